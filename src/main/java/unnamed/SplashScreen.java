package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Splash screen shown at startup.
 */
public final class SplashScreen extends Canvas 
{    
    private Image splashImage;
    private MainMenuCanvas mainMenu;
    private Timer timer;
    private SplashTask task;
    boolean isSplashDone;

    public SplashScreen() 
    {
		setFullScreenMode(true);	
		try{
        splashImage = Image.createImage("/splash_top.png");
		}catch(Exception e){e.printStackTrace();}   

        timer = new Timer();
        task = new SplashTask(this);

        // Run the splash task right away and then every two seconds
        timer.schedule(task, 0L, 2000L);
    }
    
    public final void paint(Graphics g) 
    {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF); 

        // Draw splash image at correct position (center)
        g.drawImage(splashImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
    }

    public final void sizeChanged(int lastW, int lastH)
    {	
	if(LayoutState.lastWidth != getWidth())
	{
	 LayoutState.widthChanged = true;	   
	}
	else{
	LayoutState.widthChanged = false;
	}
	System.out.println("size changed..."+lastW+", "+lastH);
	repaint();
	}
    
    public final void keyPressed(int keyCode) 
    {
        // Keys are ignored until the splash task has first run; then a key ends the splash.
        if (isSplashDone) 
        {
            // Only the first key opens the next screen.
            isSplashDone = false;
            task.cancel();
            openNextScreen();
        }
    }

    /**
     * Opens the next screen after splash completes
     */
    public final void openNextScreen() 
    {
        timer.cancel();
        mainMenu = new MainMenuCanvas();
        
        if (unnamed.AdManager.adsEnabled) {
            // The main menu is shown only when ads are enabled. The details form below can still
            // replace it.
            AppConfig.display.setCurrent(mainMenu);
        }

        // Ask for personal details if none are stored yet
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("MyDetailsRecord", true);
            // No stored details means the details form is shown, with the main menu as the screen
            // it returns to.
            if (store.getNumRecords() == 0) {
                PersonalDetailsCanvas detailsForm = new PersonalDetailsCanvas(mainMenu);
                AppConfig.display.setCurrent(detailsForm);
            } else {
                byte[] record = store.getRecord(1);
                if (record != null) {
                    // The decoded record is discarded, so this only reads record 1.
                    new String(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always closes the store, even when opening or reading fails. Close errors are
            // ignored.
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e) {}
        }
        
        mainMenu.repaint();
    }
    
    
}
