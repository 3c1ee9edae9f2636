package obbeZa;

import javax.microedition.lcdui.Displayable;

/**
 * The screen that was left for an engine screen.
 */
public final class ScreenType {

    /**
     * Static, so only one screen is kept and a later one replaces it.
     */
    public static Displayable lastScreen;
}
