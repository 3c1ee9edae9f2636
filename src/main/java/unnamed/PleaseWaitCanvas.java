/*
 * Full-screen black canvas that centers a white wait message and stores the canvas width in
 * LayoutState.lastWidth on creation and on every paint. When the size changes,
 * LayoutState.widthChanged is set by comparing the new width against that stored value, and other
 * screens read the flag.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class PleaseWaitCanvas extends Canvas {



	public PleaseWaitCanvas(StartupScreen s) {
		setFullScreenMode(true);
		
		LayoutState.lastWidth = getWidth(); 
		
		System.out.println("Initial Width: " + LayoutState.lastWidth);
		
	}

	public final void sizeChanged(int w, int h) {

		if (LayoutState.lastWidth != getWidth()) {
			LayoutState.widthChanged = true;
		} else {
			LayoutState.widthChanged = false;
		}
		repaint();
	}


   public final void paint(Graphics g) {
	   
	   setFullScreenMode(true);
	   LayoutState.lastWidth = getWidth(); 
		
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255,255,255);
		g.drawString("Please  Wait..", getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.TOP);
		System.out.println("Initial Width: " + LayoutState.lastWidth);

   }
}
