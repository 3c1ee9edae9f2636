package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Fetches the ad feed for the ad manager and shows the ad code's faults as alerts.
 */
public final class ParserAlerts {

    private AdManager manager;

    public ParserAlerts(AdManager manager) {
        this.manager = manager;
    }

    /** Shows the alert over the current screen, which comes back when it is dismissed. */
    public final void showAlert(String title, String text) {
        AppConfig.display.setCurrent(new Alert(title, text, null, AlertType.ERROR));
    }

    /**
     * Reads the ad XML from the feed address in the JAD ("Ad-Feed-URL") and hands it to the
     * parser, which sets the top and bottom ads.
     */
    public final void refresh() {
        HttpConnection connection = null;
        try {
            // Any failure, from opening to parsing, ends in the single alert below.
            connection = (HttpConnection) Connector.open(obbeZa.MidletHolder.midlet.getAppProperty("Ad-Feed-URL"));
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream xml = new ByteArrayOutputStream();
            int ch;
            // Read a byte at a time until -1, so the feed length need not be known.
            while ((ch = in.read()) != -1) {
                xml.write(ch);
            }
            in.close();
            // Decoded only after the whole feed is read, so multi-byte characters are never split.
            manager.startParser(new String(xml.toByteArray(), "UTF-8"));
            AdManager.adParser.parse();
        } catch (Exception e) {
            showAlert("Error Found...", "Please check your settings..");
        } finally {
            // Close errors are ignored so they do not replace the alert or the parsed ads.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
