/*
 * Background thread that creates the AdManager, places static ads, starts the ad background task
 * and, only when ads are enabled, switches the display to a please-wait canvas.
 */
package unnamed;

final class DumpLoader extends Thread {

	private StartupScreen s;
	
	DumpLoader(StartupScreen s) {
        this.s = s;
    }
    
	public final void run() {
		PleaseWaitCanvas pwc = new PleaseWaitCanvas(s);
		
		new AdManager(s.midlet, obbeZa.EngineConfig.ids[0], "903");
		AdManager.showStaticAds(240, 320, AppConfig.headerHeight + 2 + 3, 290);
		AdManager.startBackgroundTask();
		if (AdManager.adsEnabled) {
		    AppConfig.display.setCurrent(pwc);
		}
		
		System.out.println("Displaying dump screen");
   }
}
