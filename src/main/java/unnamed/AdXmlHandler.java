package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Marks the text of a known tag and adds it to the parser's vectors when the tag ends.
 */
final class AdXmlHandler extends DefaultHandler {
	
	private AdXmlParser parser;
	private StringBuffer text = new StringBuffer();

	AdXmlHandler(AdXmlParser parser){
		this.parser = parser;
	}

    /**
     * Called when an XML tag starts. Marks which of the known tags
     * (src, link, error, id) the following text belongs to.
     */    
    public final void startElement(String namespaceURI,String localName,String qName, Attributes atts ) {	    			
				
			// Both capitalised and lowercase tag names are accepted; other case forms are ignored.
			if (qName.equals("Src") || qName.equals("src")) {
				
				parser.inSrc = true;
			
			} else if (qName.equals("Link") || qName.equals("link")) {
				
				parser.inLink = true;
				
			} else if (qName.equals("Error") || qName.equals("error")) {
				
				parser.inError = true;
				
			} else if (qName.equals("Id") || qName.equals("id"))	{
				
				parser.inId = true;    
			}			
	}
   
    /** 
    Called with the text content of a tag, possibly in several chunks; the text of a marked tag
    is collected until the tag ends */
    public final void characters (char buf [], int offset, int len)  {
		if (parser.inSrc || parser.inLink || parser.inError || parser.inId) {
			text.append(buf, offset, len);
		}
    }

    /** Called when an XML tag ends; the text of a marked tag is inserted into the two vectors
    maintained by AdXmlParser */
    public final void endElement(String namespaceURI, String localName, String qName) {
		if (parser.inSrc || parser.inLink || parser.inError || parser.inId) {
			AdXmlParser.addEntry(parser, text.toString());
			text.setLength(0);
			parser.inSrc = parser.inLink = parser.inError = parser.inId = false;
		}
    }
}
