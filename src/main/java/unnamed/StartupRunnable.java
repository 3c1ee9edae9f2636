/*
 * Calls AdManager.refreshAlerts on whichever thread runs it.
 */
package unnamed;

final class StartupRunnable implements Runnable{
	
	public final void run() {
		AdManager.refreshAlerts();
	}

}
