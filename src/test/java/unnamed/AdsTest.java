package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The ad feed sets the banners and their links, and fire on a focused banner opens it. */
public class AdsTest {

    private static final String FEED_TEXT = "Check your blood pressure today";
    private static final String SERVER = "http://127.0.0.1:8090";
    private static final String REDIRECT = "http://www.vendor.example/MAPS/Redirect2URL.aspx?Id=";

    private static void parse(String ads) {
        // Items come in Src, Link, Id triples, with the top ad first and the bottom ad second.
        new AdXmlParser("<?xml version=\"1.0\"?><Ads>" + ads + "</Ads>", AdManager.alerts, null).parse();
    }

    @Test
    public void feedSetsTheAdsAndAClickOpensTheAd() throws Exception {
        MainMenuCanvas menu = Phone.mainMenu();
        Phone.feedFetched();
        AdManager.refreshAlerts();
        assertEquals(FEED_TEXT, AdManager.topAdText);
        assertNull(AdManager.topAdImage);
        assertEquals(SERVER + "/top", AdManager.topAdUrl);
        assertEquals(240, AdManager.bottomAdImage.getWidth());
        assertEquals(SERVER + "/bottom", AdManager.bottomAdUrl);

        // Up on the first item focuses the top ad; fire opens it, and then the item as well.
        Phone.openMenuItem(0);
        // -7, the right soft key, leaves History for the menu.
        Phone.key(Phone.waitFor(RecordListScreen.class), -7);
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        // A click goes through the redirect page, with the ad's Id and its link as Target.
        assertEquals(REDIRECT + "17&Target=" + SERVER + "/top", Phone.nextRequest());
        Phone.key(Phone.waitFor(RecordListScreen.class), -7);
        Phone.waitFor(MainMenuCanvas.class);
        // Nine downs move focus past the menu items onto the bottom ad.
        for (int i = 0; i < 9; i++) {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
        assertEquals(REDIRECT + "18&Target=" + SERVER + "/bottom", Phone.nextRequest());
    }

    @Test
    public void parserTakesTextImagesAndFallsBack() throws Exception {
        MainMenuCanvas menu = Phone.mainMenu();
        Phone.feedFetched();
        Image bottom = AdManager.bottomAdImage;

        // Text on top; "No Image" keeps the bottom banner. A '*' in a link stands for '?', and an
        // entity does not cut the link short.
        parse("<Src>Hello</Src><Link>" + SERVER + "/a*x=1&amp;y=2</Link><Id>5</Id>"
                + "<Src>No Image</Src><Link>" + SERVER + "/b</Link><Id>0</Id>");
        assertEquals("Hello", AdManager.topAdText);
        assertNull(AdManager.topAdImage);
        assertEquals(SERVER + "/a?x=1&y=2", AdManager.topAdUrl);
        assertEquals(bottom, AdManager.bottomAdImage);
        // bottomValue takes the bottom Id even when the banner is kept.
        assertEquals("0", AdXmlParser.bottomValue);

        // An image from the server; an image that does not load falls back to text.
        parse("<Src>" + SERVER + "/bottom.png</Src><Link>l</Link><Id>1</Id>"
                + "<Src>" + SERVER + "/missing.png</Src><Link>l</Link><Id>2</Id>");
        // 26 is the height of the server's bottom.png, now used as the top ad.
        assertEquals(26, AdManager.topAdImage.getHeight());
        assertNull(AdManager.bottomAdImage);
        // When an image does not load, the ad shows this fallback text.
        assertEquals("VIEW ADS", AdManager.bottomAdText);

        // Fewer than three values carry no top ad: nothing changes.
        parse("<Src>Only</Src>");
        assertEquals(26, AdManager.topAdImage.getHeight());

        // A text bottom ad shows in the rows just above its line, over the soft key bar.
        parse("<Src>No Image</Src><Link>l</Link><Id>1</Id><Src>Bottom words</Src><Link>l</Link><Id>2</Id>");
        BufferedImage screen = Phone.picture(menu);
        int black = 0;
        // Rows 26 down to 19 above the bottom edge form the text ad's band over the soft key bar.
        for (int y = menu.getHeight() - 26; y < menu.getHeight() - 18; y++) {
            for (int x = 0; x < menu.getWidth(); x++) {
                black += (screen.getRGB(x, y) & 0xffffff) == 0 ? 1 : 0;
            }
        }
        assertTrue(black > 0);

        // An unclosed element makes the parse fail, and that shows this alert.
        parse("<Src>");
        assertEquals("Exception in parsing ", Phone.waitFor(Alert.class).getTitle());
    }
}
