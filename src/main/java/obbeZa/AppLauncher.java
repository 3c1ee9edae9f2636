package obbeZa;

/**
 * The application's entry point as the engine sees it: the engine creates it once the trial check
 * lets the app start, and calls runStartup.
 */
public abstract class AppLauncher {

    /**
     * Runs from the MIDlet's first startApp, and only while the trial still holds.
     */
    public abstract void runStartup();
}
