/*
 * Keeps the menu screen's ad state in static fields. showStaticAds loads two bundled banner images
 * once and records where they go, and paintTopAd and paintBottomAd draw an image, or else a text
 * line, at those positions. The visibility flags mark which ad is highlighted. A click builds a
 * redirect URL from the parser's top or bottom value and hands it to openUrl. The constructor must
 * run first, because openUrl, startParser and refreshAlerts read the midlet and alerts fields it
 * sets.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import obbeZa.EngineMidlet;
import obbeZa.VservManager;

public final class AdManager {
    
    public Display display;
    private static Font adFont;
    public static ParserAlerts alerts;
    public static AdXmlParser adParser;
    
    public static String topAdText = null;
    public static String bottomAdText = null;
    public static Image topAdImage = null;
    public static Image bottomAdImage = null;
    /**
     * These are the loaded banners before any display use. topAdSource also serves as the loaded
     * marker, because showStaticAds loads only while it is null.
     */
    public static Image topAdSource, bottomAdSource;
    public static String topAdUrl = null;
    public static String bottomAdUrl = null;
    /**
     * Highlight flags set by the menu's key handling. When one is true, the paint methods put a
     * red band behind that ad, and the menu's select key opens it.
     */
    public static boolean topAdVisible = false;
    public static boolean bottomAdVisible = false;

    public static String defaultAdUrl = "http://wap.vendor.example";

    private static EngineMidlet midlet;
    /**
     * Set by each showStaticAds call and read by both paint methods; all three stay 0 until the
     * first call.
     */
    private static int adWidth;
    private static int topAdY;
    private static int bottomAdY;
    private static int highlightColor = 0x00ff0000;

    public static String deviceId = "";
    public static String appId;

    public static boolean adsEnabled = true;

    /**
     * Stores the midlet and IDs in static fields, so the instance built last supplies them to
     * every static method.
     */
    public AdManager(EngineMidlet mid, String deviceId, String appId) {
        midlet = mid;
        AdManager.deviceId = deviceId;
        AdManager.appId = appId;
        adFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        display = mid.display;

        alerts = new ParserAlerts(this);
    }

    public static void showStaticAds(int scrWidth, int scrHeight, int topY, int bottomY) {

        // The width is fixed at 240 pixels; scrWidth and scrHeight are not read.
        adWidth = 240;
        topAdY = topY;
        bottomAdY = bottomY;

        // The menu calls this on every paint, so this guard keeps the images from being reloaded
        // each frame.
        if (topAdSource == null) {

            try {

                topAdSource = Image.createImage("/staticAddTop.png");
                bottomAdSource = Image.createImage("/staticAddBottom.png");

                // Only the top image's width decides whether both images are scaled. Each keeps
                // its own height, so only the width shrinks to 240.
                if (topAdSource.getWidth() > adWidth) {
                    topAdSource = scaleImage(topAdSource, adWidth, topAdSource.getHeight());
                    bottomAdSource = scaleImage(bottomAdSource, adWidth, bottomAdSource.getHeight());
                }

                topAdImage = topAdSource;
                bottomAdImage = bottomAdSource;

                topAdUrl = defaultAdUrl;
                bottomAdUrl = defaultAdUrl;

            } catch (IOException ioexception) {
                // Clearing topAdSource makes the next call try the load again.
                topAdSource = null;
                System.out.println("Exception in load static add" + ioexception);
            }
        }
    }

    // Nearest-neighbour resize of the source image
    private static Image scaleImage(Image source, int targetWidth, int targetHeight) {

        Image target;
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int pixels[] = new int[sourceWidth * sourceHeight];

        source.getRGB(pixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int output[] = new int[targetWidth * targetHeight];

        for (int y = 0; y < targetHeight; y++) {

            int outRow = y * targetWidth;
            // Each output row takes source row y*sourceHeight/targetHeight, and each column takes
            // source column x*sourceWidth/targetWidth. Scaling 320 wide to 240, x 239 reads column
            // 239*320/240 = 318, and with equal heights row y reads row y.
            int sourceRow = y * sourceHeight / targetHeight * sourceWidth;

            for (int x = 0; x < targetWidth; x++) {

                output[outRow + x] = pixels[sourceRow + x * sourceWidth / targetWidth];
            }
        }

        target = Image.createRGBImage(output, targetWidth, targetHeight, true);

        return target;
    }

    public static void paintTopAd(Graphics g) {

        if (topAdImage != null) {

            if (topAdVisible == true) {

                // The band is 2 pixels taller than the image and as wide as adWidth. Red therefore
                // shows below the image, and also at its sides when the image is narrower than
                // adWidth.
                g.setColor(highlightColor);
                g.fillRect(0, topAdY, adWidth, topAdImage.getHeight() + 2);

            }

            g.drawImage(topAdImage, adWidth / 2, topAdY, Graphics.HCENTER | Graphics.TOP);

            // An image takes precedence, so text is drawn only when no top image is set.
            return;

        }

        if (topAdText != null) {

            g.setColor(0x00ffffff);
            g.fillRect(0, topAdY, adWidth, adFont.getHeight());

            if (topAdVisible == true) {
                g.setColor(highlightColor);
                g.fillRect(0, topAdY, adWidth, adFont.getHeight() + 2);
            }

            g.setColor(0x00000000);
            g.drawString(topAdText, adWidth / 2, topAdY, Graphics.HCENTER | Graphics.TOP);

        }
    }

    /**
     * Mirrors paintTopAd, but bottomAdY is the ad's bottom edge, so each rectangle starts one ad
     * height above it.
     */
    public static void paintBottomAd(Graphics g) {

        if (bottomAdImage != null) {

            if (bottomAdVisible == true) {

                g.setColor(highlightColor);
                g.fillRect(0, bottomAdY - bottomAdImage.getHeight(), adWidth, bottomAdImage.getHeight() + 2);

            }

            g.drawImage(bottomAdImage, adWidth / 2, bottomAdY, Graphics.HCENTER | Graphics.BOTTOM);

            return;

        }

        if (bottomAdText != null) {

            g.setColor(0x00ffffff);
            g.fillRect(0, bottomAdY - adFont.getHeight(), adWidth, adFont.getHeight());

            if (bottomAdVisible == true) {

                g.setColor(highlightColor);
                g.fillRect(0, bottomAdY - adFont.getHeight(), adWidth, adFont.getHeight() + 2);

            }

            g.setColor(0x00000000);
            // Anchored at its bottom edge, as the bottom image is.
            g.drawString(bottomAdText, adWidth / 2, bottomAdY, Graphics.HCENTER | Graphics.BOTTOM);

        }
    }


    /**
     * The guard flag is only ever set to true in this class. After the first call, only the
     * collection and the midlet assignment run.
     */
    public static void showVservAd() {
	   System.gc();
       vservMidlet= midlet;
		if (isEndInstanceRunning) {
		    return;
		}

		isEndInstanceRunning = true;

		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdTemplate", "staticAd_end.txt");
		configHashTable.put("showAds", "true");

		VservManager vservManager = new VservManager(vservMidlet, configHashTable);
		vservManager.showAtEnd();
			
        }

    public static void setTopAdVisible(boolean b) {

        topAdVisible = b;

    }

    public static void setBottomAdVisible(boolean b) {

        bottomAdVisible = b;

    }


    /**
     * Any exception is shown as an alert, so alerts must already have been set by the constructor.
     */
    public final void startParser(String uri) {
        try {

            adParser = new AdXmlParser(uri, alerts, this);

        } catch (Exception ex) {
            alerts.showAlert("",  "Exception in startParser" + ex);

        }
    }

    public static void refreshAlerts() {

        alerts.refresh();

    }

    /**
     * When AdXmlParser.topValue equals "0", the URL also carries deviceId and appId; otherwise it
     * carries only the value and topAdUrl as target.
     */
    public static void clickTopAd() {

        String url;
        if (AdXmlParser.topValue.equals("0"))
            url = "http://www.vendor.example/MAPS/Redirect2URL.aspx?Id=" + AdXmlParser.topValue + "&Duc=" + deviceId + "&AppId=" + appId + "&Target=" + topAdUrl;
        else
            url = "http://www.vendor.example/MAPS/Redirect2URL.aspx?Id=" + AdXmlParser.topValue + "&Target=" + topAdUrl;
        openUrl(url);

    }

    public static void clickBottomAd() {

        String url;
        if (AdXmlParser.bottomValue.equals("0"))
            url = "http://www.vendor.example/MAPS/Redirect2URL.aspx?Id=" + AdXmlParser.bottomValue + "&Duc=" + deviceId + "&AppId=" + appId + "&Target=" + bottomAdUrl;
        else
            url = "http://www.vendor.example/MAPS/Redirect2URL.aspx?Id=" + AdXmlParser.bottomValue + "&Target=" + bottomAdUrl;
        System.out.println("clickOnBottomAdd");
        openUrl(url);

    }

    private static void openUrl(String url) {

        boolean flag = false;

        try {
            System.out.println(url);
            flag = midlet.platformRequest(url);

            // In MIDP a true result means the MIDlet must exit before the request can be served,
            // so the app is destroyed; false means the request is handled while the app runs.
            if (flag == false)
                return;
            else
                midlet.destroyApp(true);

        } catch (ConnectionNotFoundException connectionnotfoundexception) {

            alerts.showAlert("Error Found...", "Please check your settings..");
        } catch (SecurityException securityexception) {
            alerts.showAlert("Error Found...", "Please check your settings..");
        } catch (Exception exception) {
            alerts.showAlert("Error Found...", "Please check your settings..");
        }

    }

    public static void startBackgroundTask() {

        try {

            Thread backgroundTimerthread = new Thread(new StartupRunnable());
            backgroundTimerthread.start();

        } catch (Exception exception) {

            System.out.println("Tinvokeapp: Exception Found = " + exception);

        }
    }


    static Hashtable configHashTable;
	static MIDlet vservMidlet;
    static boolean isEndInstanceRunning;
}
