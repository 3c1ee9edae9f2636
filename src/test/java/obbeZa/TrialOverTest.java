package obbeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import unnamed.AppConfig;
import unnamed.Phone;
import unnamed.PhoneBrandList;

/**
 * Once the stored start date is 30 days or more old, or lies in the future, the next start
 * shows only that the trial is over, and Exit closes the app. After the first start the test
 * stores the date, closes the app and has the emulator start its MIDlet again, as its launcher
 * does.
 */
public class TrialOverTest {

    private static final long DAY = 86400000L;

    @Test
    public void anOldOrFutureStartDateStopsTheStart() throws Exception {
        Phone.start();
        Phone.waitFor(PhoneBrandList.class);
        Display appDisplay = AppConfig.display;
        long now = System.currentTimeMillis();
        // 31 days back is past the 30-day limit, and 2 days ahead counts below 0 days.
        long[] starts = {now - 31 * DAY, now + 2 * DAY};
        for (int i = 0; i < starts.length; i++) {
            EngineMidlet last = (EngineMidlet) MidletHolder.midlet;
            last.destroyApp(true);
            // Saved under the old MIDlet; stores belong to the suite, so the new start reads this
            // date.
            new DateStore(last, "intiliedate").save(String.valueOf(starts[i]));
            // On a phone each start begins in a new VM, with the static as the class sets it.
            TrialChecker.trialValid = true;
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
            // The new MIDlet replaces MidletHolder.midlet when its startApp runs. This waits up to
            // 10 s (500 × 20 ms).
            for (int wait = 0; wait < 500 && MidletHolder.midlet == last; wait++) {
                Thread.sleep(20);
            }

            Form over = (Form) shown(MidletHolder.midlet, Form.class);
            assertEquals("The trial period is over.", ((StringItem) over.get(0)).getText());
            assertFalse(TrialChecker.trialValid);
            // The display is unchanged because the app's own startup did not run.
            assertSame(appDisplay, AppConfig.display);
            Phone.command(over, "Exit");
            // Exit ends the MIDlet, so the emulator drops its context.
            assertNull(MIDletBridge.getMIDletContext(MidletHolder.midlet));
        }
    }

    /** Waits until the MIDlet shows a screen of the type, and returns it. */
    private static Displayable shown(MIDlet midlet, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Displayable current = Display.getDisplay(midlet).getCurrent();
            if (type.isInstance(current)) {
                return current;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("expected " + type.getSimpleName());
    }
}
