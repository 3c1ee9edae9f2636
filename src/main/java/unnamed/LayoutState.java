package unnamed;

/**
 * Shared layout state used when the canvas width changes.
 */
public final class LayoutState {

    /**
     * Set in MainMenuCanvas.sizeChanged; when true, paint draws Exit at the top right.
     */
    public static boolean widthChanged;
    public static int lastWidth;
}
