/*
 * Timer task that makes the given splash canvas repaint whenever the timer runs it.
 */
package unnamed;

import java.util.TimerTask;

final class SplashRepaintTask extends TimerTask {
	private SplashCanvas target;

	public SplashRepaintTask(final SplashCanvas parent) {
		this.target = parent;
	}

	@Override
	public final void run() {
		this.target.repaint();
	}
}
