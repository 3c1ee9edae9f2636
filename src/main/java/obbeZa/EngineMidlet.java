package obbeZa;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.StartupScreen;

/**
 * The MIDlet that the phone starts. It sets up the engine's shared state, runs the trial check
 * and, while the trial holds, hands over to the application; once it is over, it says so. It also
 * shows the engine's own screens, App Power ! and About.
 */
public class EngineMidlet extends MIDlet implements CommandListener {

    /** The trial's length: 30 days. */
    private static final int TRIAL_DAYS = 30;
    /**
     * The 24L makes the product a long. In int, 30 days of millis (2,592,000,000) would overflow
     * 2,147,483,647.
     */
    private static final long TRIAL_MILLIS = TRIAL_DAYS * 24L * 60 * 60 * 1000;

    /**
     * The order must match APP_POWER_PAGES, because the selected index picks the page.
     */
    private static final String[] APP_POWER_ITEMS = {"Updated & Upgraded Apps", "More/Free Apps",
        "Share with Friends", "Write a Review", "Rate", "Report a Bug", "Feedback & Suggestions"};
    /** The web page of each App Power item, in the order of APP_POWER_ITEMS. */
    private static final String[] APP_POWER_PAGES = {"updates", "more", "share", "review", "rate",
        "bug", "feedback"};
    private static final String APP_POWER_ADDRESS = "http://www.vendor.example/apppower/";

    public Display display;
    private TrialChecker trial;
    private List appPowerList;
    private List aboutList;
    private Form aboutPage;
    private Canvas returnCanvas;
    private Command selectCommand = new Command("Select", Command.ITEM, 1);
    private Command backCommand = new Command("Back", Command.BACK, 2);
    private Command exitCommand = new Command("Exit", Command.EXIT, 1);

    protected void startApp() {
        // The phone calls startApp again when it resumes the app; only the first call starts it.
        if (display != null) {
            return;
        }
        // Set first, because DisplayProvider and loadSavedDate read it.
        MidletHolder.midlet = this;
        // display also marks the first start for the check at the top.
        display = DisplayProvider.getDisplay();
        EngineConfig.ids = new String[]{System.getProperty("microedition.platform")};
        EngineContext.launchMode = 1;
        EngineContext.engineActive = true;
        trial = new TrialChecker(new EngineContext(this), TRIAL_MILLIS);
        // On a first start this stores now as the start date, so it counts 0.
        long daysUsed = trial.getDaysUsed();
        // A start date in the future counts below 0 days.
        if (daysUsed < 0 || daysUsed >= TRIAL_DAYS) {
            // Only cleared here; it stays false for the rest of this VM.
            TrialChecker.trialValid = false;
        }
        if (TrialChecker.trialValid) {
            // The application proper starts only on this path.
            new StartupScreen(this).runStartup();
        } else {
            Form over = new Form("Trial");
            over.append("The trial period is over.");
            // Exit is the only command, so the user can only leave.
            over.addCommand(exitCommand);
            over.setCommandListener(this);
            display.setCurrent(over);
        }
    }

    protected void pauseApp() {
    }

    /** Closes the app; the ad code calls it when the phone must exit to open an address. */
    public void destroyApp(boolean unconditional) {
        // notifyDestroyed does not call destroyApp back, so this cannot recurse.
        notifyDestroyed();
    }

    /** Returns the trial's first start date as saved, or "Error" while none is saved. */
    public static String loadSavedDate() {
        // The store name must match the one the trial check writes.
        String date = new DateStore(MidletHolder.midlet, "intiliedate").read();
        return date == null ? "Error" : date;
    }

    /** Shows the App Power ! list; Back returns to canvas. */
    public static void showAppPower(Canvas canvas) {
        // The cast holds only for this class, so call only after startApp.
        EngineMidlet midlet = (EngineMidlet) MidletHolder.midlet;
        // Built once and reused, so the selection is kept between visits.
        if (midlet.appPowerList == null) {
            midlet.appPowerList = midlet.newList("App Power !", APP_POWER_ITEMS);
        }
        // Back returns to the canvas of the latest call.
        midlet.returnCanvas = canvas;
        midlet.display.setCurrent(midlet.appPowerList);
    }

    /** Shows the About list (About Product, About Us); Back returns to canvas. */
    public static void showAbout(Canvas canvas) {
        EngineMidlet midlet = (EngineMidlet) MidletHolder.midlet;
        if (midlet.aboutList == null) {
            midlet.aboutList = midlet.newList("About", new String[]{"About Product", "About Us"});
        }
        midlet.returnCanvas = canvas;
        midlet.display.setCurrent(midlet.aboutList);
    }

    private List newList(String title, String[] items) {
        List list = new List(title, List.IMPLICIT, items, null);
        list.setSelectCommand(selectCommand);
        list.addCommand(backCommand);
        list.setCommandListener(this);
        return list;
    }

    /**
     * Select on either list arrives as selectCommand, so any command not caught above is a
     * selection.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            destroyApp(true);
        } else if (c == backCommand) {
            // Back from an About page goes up to the About list; from either list, back to the
            // canvas that opened it.
            display.setCurrent(d == aboutPage ? aboutList : returnCanvas);
        } else if (d == appPowerList) {
            try {
                // true: the phone opens the address only once the app has exited.
                if (platformRequest(APP_POWER_ADDRESS + APP_POWER_PAGES[appPowerList.getSelectedIndex()])) {
                    destroyApp(true);
                }
            } catch (ConnectionNotFoundException e) {
                // When dismissed, the alert gives way to the screen that was current, the list.
                display.setCurrent(new Alert("Error Found...", "Please check your settings..", null, AlertType.ERROR));
            }
        } else if (d == aboutList) {
            int index = aboutList.getSelectedIndex();
            // A new page is built each time, so aboutPage is always the one Back compares with.
            aboutPage = new Form(aboutList.getString(index));
            if (index == 0) {
                // getAppProperty reads the JAD or manifest, and a missing key prints as "null".
                aboutPage.append(getAppProperty("MIDlet-Name") + "\nVersion " + getAppProperty("MIDlet-Version")
                        + "\nDays used " + trial.getDaysLabel());
            } else {
                aboutPage.append(getAppProperty("MIDlet-Vendor"));
            }
            aboutPage.addCommand(backCommand);
            aboutPage.setCommandListener(this);
            display.setCurrent(aboutPage);
        }
    }
}
