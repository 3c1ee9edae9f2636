package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Collects text of src, link, error and id elements in document order and maps them positionally:
 * entries 0 to 2 for the top ad, entries 3 to 5 for the bottom ad.
 */
public final class AdXmlParser {

    private String xmlSource; // Raw XML data
    private Vector resolvedUrls; // values read from XML, with http urls resolved through a redirect
    private Vector rawValues; // Vector containing urls as they occur in the XML without any url resolution
    boolean inSrc=false; // To indicate current token is that of tag 'src'
    boolean inLink = false; // To indicate current token is that of tag 'link' 
    boolean inError = false; //To indicate current token is that of tag 'Error'
    boolean inId = false;
    public static String topValue="0"; // third parsed value, set by applyTopAd
    public static String bottomValue="0"; // sixth parsed value, set by applyBottomAd

    /**
     * The alerts and manager arguments are not stored; errors are reported through
     * AdManager.alerts.
     */
    public AdXmlParser(String xmlSource, ParserAlerts pp, AdManager am) {
        resolvedUrls = new Vector();
        rawValues = new Vector();
        this.xmlSource = new String(xmlSource);
    }

    /**
     * We may get urls with redirection. If the url answers with a temporary
     * redirect, the redirect location is returned; otherwise the url itself.
     */
    private static String resolveUrl(String adUrl) {
        HttpConnection hc = null;
        try {
            if (!adUrl.startsWith("http")) {
                return adUrl;
            }

            hc = (HttpConnection) Connector.open(adUrl);
            // Only a 302 is followed, and only one hop; other redirects return the original url.
            if (hc.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP) {
                System.out.println("OldUrl = " + adUrl);
                String newUrl = hc.getHeaderField("location");
                hc.close();
                return newUrl;
            }
            hc.close();
        } catch (Exception e) {
            System.out.println("Exception in ActualUrlOfAdd = " + e);
            try {
                if (hc != null) hc.close();
            } catch (Exception closeError) {
            }
        }
        return adUrl;
    }


    /** 
     * Parses the raw XML data with a SAX parser and applies the top and bottom ads
     */
    public synchronized void parse() {
        try {
            SAXParser parser;
            SAXParserFactory spf = SAXParserFactory.newInstance();
            parser = spf.newSAXParser();

            /* Empty collection vectors */
            resolvedUrls.removeAllElements();
            rawValues.removeAllElements();
    
            inSrc=false;
            inLink = false;
            inError = false;
            inId = false;
            

            /* Get XML into stream */

            AdXmlHandler saxHandler = new AdXmlHandler(this);
            // Uses the platform default encoding for the bytes handed to the parser.
            byte[] stream = xmlSource.getBytes();
            ByteArrayInputStream bais = new ByteArrayInputStream(stream);
            parser.parse(new InputSource(bais), saxHandler);
            this.applyTopAd();
            this.applyBottomAd();

        } catch (Exception e) {
            System.out.println("Exception in characters Stautus parser " + e);
            System.out.println(e.getMessage());
            e.printStackTrace();
            AdManager.alerts.showAlert("Exception in parsing ",e.toString());
        }
    }

    /**
     * Uses the first three parsed values for the top ad image/text and url
     */    
    private void applyTopAd() {
        try {        	
	    	if (resolvedUrls.size()<3) return;	//return if no top ad
	    	String adI = resolvedUrls.elementAt(0).toString();
	    	AdXmlParser.topValue = resolvedUrls.elementAt(2).toString();
	    	// An image url that fails to load falls back to the text "VIEW ADS". "No Image" leaves
	    	// the previous image or text in place.
	    	if (adI.startsWith("http:")) {
	    		Image img = AdXmlParser.loadImage(adI);
	    		if (img != null) {
	    			AdManager.topAdImage = img;
	    		} else {
	    			AdManager.topAdImage = null;
	    			AdManager.topAdText = "VIEW ADS";
	    		}
	    	} else {
	    	    if (!adI.equals("No Image")) {
	    			AdManager.topAdImage = null;
	    			AdManager.topAdText = adI;
	    	    }
	    	}
	    	// Raw, unresolved link value, so the click target is the url as written in the XML.
	    	AdManager.topAdUrl = rawValues.elementAt(1).toString();
            } catch (Exception e) {
	    	AdManager.alerts.showAlert("Exception in setTopAdd ",e.toString());
        }
    }

    /**
     * Uses the parsed values four to six for the bottom ad image/text and url
     */        
    private void applyBottomAd() {
        try {
	    	if (resolvedUrls.size()<6) return; //return if no ad
	    	String adI = resolvedUrls.elementAt(3).toString();
	    	AdXmlParser.bottomValue = resolvedUrls.elementAt(5).toString();

	    	if (adI.startsWith("http:")) {
	    		Image img = AdXmlParser.loadImage(adI);
	    		if (img != null) {
	    			AdManager.bottomAdImage = img;
	    		} else {
	    			AdManager.bottomAdImage = null;
	    			AdManager.bottomAdText = "VIEW ADS";
	    		}
	    	} else {
	    	    if (!adI.equals("No Image")) {
	    			AdManager.bottomAdImage = null;
	    			AdManager.bottomAdText = adI;
	    	    }
	    	}
	    	AdManager.bottomAdUrl = rawValues.elementAt(4).toString();
	    }catch (Exception e) {
	    	AdManager.alerts.showAlert("Exception in setBottomAdd ",e.toString());
        }
    }
    
    /*
     * Convenience method to load an image from a given string url
     */
    private static Image loadImage(String url)
    {
       try
       {
          ContentConnection conn = (ContentConnection)Connector.open(url);
          DataInputStream dd = null;
          ByteArrayOutputStream bb = null;
          Image 		im 	= null;
          long 			len	= 0L;
          byte[] 		data	= null;
          int 			ch	= 0;

          try
          {
             dd = conn.openDataInputStream();
             len = conn.getLength();

             // A length of -1 means unknown, so the data is read byte by byte until end of stream.
             if (len == -1)
             {
                bb = new ByteArrayOutputStream();

                while ((ch = dd.read()) != -1)
                    bb.write(ch);

                data = bb.toByteArray();
                bb.close();
             }
             else
             {
                bb = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                long remaining = len;

                while (remaining > 0)
                {
                    // Reads at most 1 KB per call and throws if the stream ends before the
                    // declared length.
                    int n = dd.read(chunk, 0, (int)Math.min((long)chunk.length, remaining));
                    if (n == -1)
                        throw new EOFException();
                    bb.write(chunk, 0, n);
                    remaining -= n;
                }

                data = bb.toByteArray();
                bb.close();
             }

             im = Image.createImage(data, 0, data.length);
          }
          finally
          {
             if (dd != null)
                dd.close();

             if (conn != null)
               conn.close();

             if (bb != null)
                bb.close();
          }

          // Returns null on any failure, and callers substitute text.
          return (im == null ? null : im);
       }
       catch(IOException ioe)
       {
          ioe.printStackTrace();
       }
       catch(Exception e)
       {
          e.printStackTrace();
       }

       return null;
    }


  /**
   * Adds an XML element value to the two lookup vectors, once as is and once resolved
   * @param ap parser holding the vectors
   * @param value Element value 
   */
   static void addEntry(AdXmlParser ap, String value) {
        try {
         // The '*' is restored to '?', so urls can carry query strings in the XML.
         value = value.replace('*', '?');
         ap.rawValues.addElement(value);
         ap.resolvedUrls.addElement(resolveUrl(value));
        } catch (Exception e) {
            System.out.println("Exception in  addInVector ------------------    = " + e);
        }
    }    
}
