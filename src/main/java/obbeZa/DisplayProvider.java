package obbeZa;

import javax.microedition.lcdui.Display;

/**
 * Hands out the running MIDlet's display.
 */
public final class DisplayProvider {

    /**
     * Call only after startApp has set MidletHolder.midlet.
     */
    public static Display getDisplay() {
        return Display.getDisplay(MidletHolder.midlet);
    }
}
