package unnamed;

import java.util.TimerTask;

/**
 * Timer task that repaints the splash screen each time it runs.
 */
final class RepaintTask2 extends TimerTask {
	private SplashCanvas target;

	public RepaintTask2(final SplashCanvas parent) {
		this.target = parent;
	}

	@Override
	public final void run() {
		this.target.repaint();
	}
}
