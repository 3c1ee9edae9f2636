package unnamed;

import java.util.TimerTask;

/**
 * Timer task of the splash screen: its first run comes at once and lets a key end the splash, the
 * next one a period later ends the splash and opens the next screen.
 */
final class SplashTask extends TimerTask {
	private SplashScreen splash;
	private int runs;

	SplashTask(SplashScreen splash) {
		this.splash = splash;
	}

	public final void run() {
		runs++;
		// The first run sets the flag as well, so a key can end the splash at once.
		splash.isSplashDone = true;
		if (runs == 2) {
			// Cancelled on the second run, so openNextScreen runs only once.
			cancel();
			splash.openNextScreen();
		}
	}
}
