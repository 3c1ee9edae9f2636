package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * State shared by every screen: the display, fonts, line heights, header images, the title and the
 * readings store. The screens name some of these under more than one name; each name is kept.
 */
public final class AppConfig {

    public static Display display;

    public static final String appTitle = "Blood Pressure Tracker";
    public static final String title = appTitle;
    public static final String titleText = appTitle;

    // Bold fonts for titles, menus and soft keys; small plain fonts for text and messages.
    public static Font boldFont, appFont, font, mainFont;
    public static Font plainFont, itemFont, smallFont, messageFont;

    // mainFontHeight is a short because SplashCanvas keeps it in a short.
    public static short mainFontHeight;
    public static int lineHeight, boldLineHeight;
    public static int itemFontHeight, smallLineHeight, messageFontHeight;
    public static int headerHeight, titleBarHeight, topBarHeight;

    public static Image logo, logoImage, headerIcon, titleIcon;
    public static Image leftSoftkeyImage, rightSoftkeyImage;

    /** Readings, each stored as "millis@systolic@diastolic@pulse@note@". */
    public static RecordManager recordManager;

    /**
     * Loads the fonts and images and opens the readings store. Called once, before the first
     * screen is built.
     */
    public static void init() {
        boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        appFont = boldFont;
        font = boldFont;
        mainFont = boldFont;
        plainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        itemFont = plainFont;
        smallFont = plainFont;
        messageFont = plainFont;

        mainFontHeight = (short) boldFont.getHeight();
        lineHeight = mainFontHeight;
        boldLineHeight = mainFontHeight;
        itemFontHeight = plainFont.getHeight();
        smallLineHeight = itemFontHeight;
        messageFontHeight = itemFontHeight;

        try {
            logo = Image.createImage("/logo.png");
            leftSoftkeyImage = Image.createImage("/leftSoftkey.png");
            rightSoftkeyImage = Image.createImage("/rightSoftkey.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        logoImage = logo;
        headerIcon = logo;
        titleIcon = logo;

        headerHeight = Math.max(logo.getHeight(), mainFontHeight + 4);
        titleBarHeight = headerHeight;
        topBarHeight = headerHeight;

        resetStore();
    }

    /** Opens the readings store "dataBaseName" anew, as after Delete All has deleted it. */
    public static void resetStore() {
        recordManager = new RecordManager("dataBaseName");
    }
}
