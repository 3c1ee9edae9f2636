/*
 * Advances an OptionBar's scroll animation on each timer tick, with the direction taken from the
 * bar's phase field. Phase 0 scrolls up until getScrollOffset is zero or less, and phase 1 scrolls
 * down until it reaches getTotalHeight. Each step in between repaints the canvas, the task cancels
 * itself at the end, and any other phase does nothing.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

final class AnimationTask extends TimerTask {
	
	private OptionBar owner;
	private Canvas canvas;
	
	AnimationTask(OptionBar menu, Canvas canvas){
		this.owner=menu;
		this.canvas=canvas;
	}
	
	public final void run() {
		switch (this.owner.phase) {
		case 0:
                    if (this.owner.getScrollOffset() <= 0) {
                            this.cancel();
                    } else {
                            this.owner.scrollUp();
                            this.canvas.repaint();
                    }
			break;
		case 1:
                    if (this.owner.getScrollOffset() >= this.owner
                                    .getTotalHeight()) {
                            // Reaching the bottom still takes one last scrollDown before
                            // cancelling, and then the bar's done flag is cleared.
                            this.owner.scrollDown();
                            this.cancel();
                            this.owner.done = false;
                    } else {
                            this.owner.scrollDown();
                            this.canvas.repaint();
                    }
			break;
		default:
			break;
		}
	}

}
