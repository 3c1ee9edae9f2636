package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

import obbeZa.MidletHolder;

/** The right soft key on the main menu ends the app, through the end-ad stand-in. */
public class ExitTest {

    @Test
    public void exitClosesTheApp() throws Exception {
        MainMenuCanvas menu = Phone.mainMenu();
        assertNotNull(MIDletBridge.getMIDletContext(MidletHolder.midlet));
        menu.keyPressed(-7);
        // The context goes only once notifyDestroyed has run. This waits up to 5 s (250 × 20 ms).
        for (int i = 0; i < 250 && MIDletBridge.getMIDletContext(MidletHolder.midlet) != null; i++) {
            Thread.sleep(20);
        }
        assertNull(MIDletBridge.getMIDletContext(MidletHolder.midlet));
    }
}
