package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.BindException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

import adserver.AdServer;

/**
 * Runs the app as the phone does, headless in the test JVM, with the ad server stand-in that the
 * JAD's feed address names; and presses keys and soft keys and reads screens as a user would.
 */
public final class Phone {

    /**
     * Set on the first start(), so the MIDlet and the ad server are never started twice in one
     * JVM.
     */
    private static boolean started;
    /**
     * The menu reached by the first mainMenu() call, reused after.
     */
    private static MainMenuCanvas menu;
    /**
     * Filled from the phone's message thread and emptied by nextRequest(); Vector's methods are
     * synchronized.
     */
    private static final Vector requests = new Vector();

    /** Starts the ad server stand-in and the MIDlet, once per JVM. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        try {
            // Port 8090 must match the feed address in the JAD.
            AdServer.start(8090, new File("stubs/adserver/feed"));
        } catch (BindException e) {
            // The stand-in started as the README says is serving the same feed already.
        }
        // The headless phone reports each platformRequest as a message.
        Message.addListener((level, title, text, error) -> {
            if (text.startsWith("MIDlet requests")) {
                // Keeps the address from its "http" on, dropping the message's wording.
                requests.addElement(text.substring(text.indexOf("http")));
            }
        });
        // In-memory records make every JVM a first run. The system class loader lets the tests
        // share the app's AppConfig statics. The 240 by 320 screen can be resized later, and the
        // JAD path comes from the "jad" system property.
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240",
            "320", "--propertiesjad", System.getProperty("jad"), "obbeZa.EngineMidlet"});
    }

    /**
     * Starts the app and goes on to the main menu as a new user does: Skip, the splashes, and Back
     * on My Details. Later calls show the same menu again.
     */
    public static synchronized MainMenuCanvas mainMenu() throws Exception {
        start();
        // Only the first call walks the first-run path, which needs the brand list still showing.
        if (menu == null) {
            command(waitFor(PhoneBrandList.class), "Skip");
            key(waitFor(PersonalDetailsCanvas.class), -7);
            menu = waitFor(MainMenuCanvas.class);
        }
        // Brings the menu back from whatever screen is showing.
        AppConfig.display.setCurrent(menu);
        return waitFor(MainMenuCanvas.class);
    }

    /** Waits until no background fetch of the ad feed is running, so the ads stay as they are. */
    public static void feedFetched() throws InterruptedException {
        // Polls every 20 ms for up to 500 rounds, about 10 s, then returns anyway.
        for (int i = 0; i < 500 && fetching(); i++) {
            Thread.sleep(20);
        }
    }

    private static boolean fetching() {
        // A fetch counts as running while any thread has a StartupRunnable frame on its stack.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(StartupRunnable.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the next address that the app hands to the phone, and returns it. */
    public static String nextRequest() throws InterruptedException {
        // After about 10 s with no request, remove(0) throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 500 && requests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return (String) requests.remove(0);
    }

    /** Waits until the display has left the screen, and returns what it shows then. */
    public static Displayable leave(Displayable screen) throws InterruptedException {
        // Returns the same screen if the display has not moved on within about 10 s.
        for (int i = 0; i < 500 && AppConfig.display.getCurrent() == screen; i++) {
            Thread.sleep(20);
        }
        return AppConfig.display.getCurrent();
    }

    /** Shows the main menu, moves to the item and opens it with fire. */
    public static MainMenuCanvas openMenuItem(int item) throws Exception {
        MainMenuCanvas menu = mainMenu();
        // Up to the first item (and on to the top ad), then down and up again to leave the ad.
        for (int i = 0; i < 9; i++) {
            menu.keyPressed(-1);
        }
        menu.keyPressed(-2);
        menu.keyPressed(-1);
        for (int i = 0; i < item; i++) {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
        return menu;
    }

    /** Waits until the display shows a screen of the given type, and returns it. */
    public static <T> T waitFor(Class<T> type) throws InterruptedException {
        Displayable current = null;
        for (int i = 0; i < 500; i++) {
            // The display is null until the MIDlet sets it, so null counts as not shown yet.
            current = AppConfig.display == null ? null : AppConfig.display.getCurrent();
            if (type.isInstance(current)) {
                return type.cast(current);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("expected " + type.getSimpleName() + ", showing " + current);
    }

    /** Fires the command with this label on the screen, as its soft key does. */
    public static void command(Displayable screen, String label) throws Exception {
        // getCommands is not public in the emulator's Displayable, so it is called through
        // reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(screen);
        for (int i = 0; i < all.size(); i++) {
            Command c = (Command) all.elementAt(i);
            if (c.getLabel().equals(label)) {
                // The listener runs on this thread, not the display's event thread; the first
                // command with the label wins.
                listener(screen).commandAction(c, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** Picks the list's row as fire on it does: the list's select command goes to its listener. */
    public static void select(List list, int index) throws Exception {
        list.setSelectedIndex(index, true);
        // The list's private select command is what fire sends on an implicit list.
        Field select = List.class.getDeclaredField("selCommand");
        select.setAccessible(true);
        listener(list).commandAction((Command) select.get(list), list);
    }

    private static CommandListener listener(Displayable screen) throws Exception {
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        return (CommandListener) listener.invoke(screen);
    }

    /** Presses a key on any of the app's canvases. */
    public static void key(Canvas canvas, int keyCode) throws Exception {
        // Canvas.keyPressed is protected, so it is called by reflection; getMethod finds it only
        // where the screen's class makes it public.
        canvas.getClass().getMethod("keyPressed", int.class).invoke(canvas, keyCode);
    }

    /**
     * Opens the editor of a row of the canvas with the key 5, fills the form's fields in order (a
     * text, a date or a choice's index) and presses Done; returns what the display shows then.
     */
    public static Displayable edit(Canvas canvas, int row, Object... inputs) throws Exception {
        // Four ups reach row 0 from any row up to 4, wherever the focus was.
        for (int i = 0; i < 4; i++) {
            key(canvas, -1);
        }
        for (int i = 0; i < row; i++) {
            key(canvas, -2);
        }
        // 53 is the character code of '5'.
        key(canvas, 53);
        Form form = waitFor(Form.class);
        for (int i = 0; i < inputs.length; i++) {
            // Inputs fill items from index 0 in order; items past the last input keep their
            // values.
            Item field = form.get(i);
            if (field instanceof TextField) {
                ((TextField) field).setString((String) inputs[i]);
            } else if (field instanceof DateField) {
                ((DateField) field).setDate((Date) inputs[i]);
            } else {
                ((ChoiceGroup) field).setSelectedIndex(((Integer) inputs[i]).intValue(), true);
            }
        }
        command(form, "Done");
        // Gives the canvas when Done accepts the input, and an Alert when it refuses it.
        return leave(form);
    }

    /** Returns the text that the canvas paints, one drawn string a line. */
    public static String shown(Canvas canvas) throws Exception {
        return painted(canvas, false);
    }

    /** Returns the text that the canvas or menu paints, a line each: "string@x,y". */
    public static String shownAt(Object screen) throws Exception {
        return painted(screen, true);
    }

    private static String painted(Object screen, final boolean at) throws Exception {
        final StringBuffer text = new StringBuffer();
        // Only drawString is recorded, so the text comes in paint order; the 240 by 320 image
        // itself is never read.
        J2SEMutableImage image = new J2SEMutableImage(240, 320);
        Graphics recorder = new J2SEDisplayGraphics((Graphics2D) image.getImage().getGraphics(), image) {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append(at ? "@" + x + "," + y : "").append('\n');
            }
        };
        // paint is called by reflection as keyPressed is, so the screen's class must make it
        // public.
        screen.getClass().getMethod("paint", Graphics.class).invoke(screen, recorder);
        return text.toString();
    }

    /** Returns what the canvas paints, as the phone's screen shows it. */
    public static BufferedImage picture(Canvas canvas) throws Exception {
        // Sized to the canvas, not to the fixed 240 by 320 used for text.
        J2SEMutableImage image = new J2SEMutableImage(canvas.getWidth(), canvas.getHeight());
        canvas.getClass().getMethod("paint", Graphics.class).invoke(canvas, image.getGraphics());
        return (BufferedImage) image.getImage();
    }

    /** Resizes the phone's screen, as a user resizes the emulator's window. */
    public static void resize(int width, int height) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        // Lets the current screen lay itself out for the new size.
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
    }
}
