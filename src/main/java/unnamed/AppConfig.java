package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * State shared by every screen: the display, fonts, line heights, header image, the title and the
 * readings store.
 */
public final class AppConfig {

    public static Display display;

    public static final String appTitle = "Blood Pressure Tracker";

    // A bold font for titles, menus and soft keys; a small plain font for text and messages.
    public static Font font, smallFont;

    // lineHeight is a short because SplashCanvas keeps it in a short.
    public static short lineHeight;
    public static int smallLineHeight;
    public static int headerHeight;

    public static Image logo;
    public static Image leftSoftkeyImage, rightSoftkeyImage;

    /** Readings, each stored as "millis@systolic@diastolic@pulse@note@". */
    public static RecordManager recordManager;

    /**
     * Loads the fonts and images and opens the readings store. Called once, before the first
     * screen is built.
     */
    public static void init() {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        lineHeight = (short) font.getHeight();
        smallLineHeight = smallFont.getHeight();

        try {
            logo = Image.createImage("/logo.png");
            leftSoftkeyImage = Image.createImage("/leftSoftkey.png");
            rightSoftkeyImage = Image.createImage("/rightSoftkey.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tall enough for the logo or a title line plus 4 pixels. A 20-pixel logo and an 18-pixel
        // line give 22.
        headerHeight = Math.max(logo.getHeight(), lineHeight + 4);

        // Screens read recordManager, so it is set here before the first screen is built.
        resetStore();
    }

    /** Opens the readings store "dataBaseName" anew, as after Delete All has deleted it. */
    public static void resetStore() {
        // This replaces the manager, so screens must read AppConfig.recordManager afresh rather
        // than keep an old reference.
        recordManager = new RecordManager("dataBaseName");
    }
}
