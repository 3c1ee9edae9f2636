package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas {



	private Timer timer;
	private SplashRepaintTask task;
	
	private SplashScreen nextScreen;
	
	//splash screen frame number
	private int frame=1;
	
	//the number of vertical pixels between the start of consecutive lines
	private short lineSpacing;

	//the lines that are printed at the center of the screen
	private String[] lines = {"This is free application","it can run only when a"," proper connectivity","is found."};

	/**
	 * Four frames at 300 ms each give a short notice before the next splash screen.
	 */
	public SplashCanvas() {
        setFullScreenMode(true);
        timer = new Timer();
        task = new SplashRepaintTask(this);
        timer.schedule(task, 0, 300);
        
        lineSpacing = AppConfig.lineHeight;
    }

    public final void paint(Graphics g) {
    	
    	// The twelfth paint cancels the timer and hands over; an extra repaint after this point
    	// only creates another SplashScreen.
    	if (frame >= 12) {
    		timer.cancel();
    		nextScreen = new SplashScreen();
    		AppConfig.display.setCurrent(nextScreen); 
    		return;
    		
    	}
        int y = getHeight() / 3;

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        
        g.setColor(255, 0, 0);

        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP);
            y += lineSpacing;
        }
       
        frame++;
    }
}
