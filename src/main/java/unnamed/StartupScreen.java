/*
 * Runs the start-up sequence. The constructor keeps the midlet and fills AppConfig with the
 * display. runStartup then starts a DumpLoader thread, waits half a second, and picks the first
 * screen from a flag stored in the "DisplayNoteManager" record store. That screen is shown only
 * when AdManager.adsEnabled is set.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

import obbeZa.EngineMidlet;

public final class StartupScreen extends obbeZa.AppLauncher {

    public EngineMidlet midlet;

    public StartupScreen(EngineMidlet midlet) {
        this.midlet = midlet;
        AppConfig.display = obbeZa.DisplayProvider.getDisplay();
        AppConfig.init();
    }

    public final void runStartup() {
        DumpLoader loader = new DumpLoader(this);
        // The loader runs at the same time as this method. The 500 ms sleep only delays what
        // follows and does not wait for the loader to finish.
        loader.start();
        try {
            Thread.sleep(500);
        } catch (Exception e) {
        }
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(
                    "DisplayNoteManager", true);
            int recordNum = store.getNumRecords();
            System.out.println(new StringBuffer(
                    "number of records: ").append(recordNum).toString());

            // An empty store means a first launch: "yes" is written, which becomes record 1
            // because RMS numbers records from 1, and the brand list is shown. On later launches
            // record 1 is read back. "yes" in any letter case leads to the brand list and anything
            // else to the splash screen.
            if (recordNum == 0) {
                String string = "yes";
                byte[] test = string.getBytes();
                store.addRecord(test, 0, test.length);
                PhoneBrandList list = new PhoneBrandList();
                if (AdManager.adsEnabled) {
                    AppConfig.display.setCurrent(list);
                }
            } else {
                byte[] rec = store.getRecord(1);
                String sav;
                if ((sav = new String(rec)).equalsIgnoreCase("yes")) {
                    PhoneBrandList list = new PhoneBrandList();
                    if (AdManager.adsEnabled) {
                        AppConfig.display.setCurrent(list);
                    }
                } else {
                    SplashCanvas splashCanvas = new SplashCanvas();
                    if (AdManager.adsEnabled) {
                        AppConfig.display.setCurrent(splashCanvas);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The store is closed in its own try, so closing is still tried after a failed read.
        // Errors here are only printed.
        try {
            if (store != null) {
                store.closeRecordStore();
            }
            System.out.println("record store closed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
