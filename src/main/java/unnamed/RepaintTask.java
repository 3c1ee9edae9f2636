/*
 * Forces the canvas to repaint and finish painting on every tick. After every 300 ticks it starts
 * AdManager's background task and resets the count.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

final class RepaintTask extends TimerTask {

    private Canvas canvas;
    private int tickCount = 0;

    public RepaintTask(Canvas menu, Canvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        this.canvas.repaint();
        this.canvas.serviceRepaints();
        tickCount++;
        if (tickCount == 300) {
            AdManager.startBackgroundTask();
            System.out.println("Calling Tprocess in timer task");
            tickCount = 0;
        }
    }
}
