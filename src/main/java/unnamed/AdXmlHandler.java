package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Marks the next text node after a known tag and adds it to the parser's vectors.
 */
final class AdXmlHandler extends DefaultHandler {
	
	private AdXmlParser parser;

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
    Called with the text content of a tag; the text of a marked tag is
    inserted into the two vectors maintained by AdXmlParser */
    public final void characters (char buf [], int offset, int len)  {
    	if (parser.inSrc) {

    		String value = new String(buf, offset, len);
			AdXmlParser.addEntry(parser, value);
			parser.inSrc = false;
    		
		} else if (parser.inLink) {


			String value = new String(buf, offset, len);
			AdXmlParser.addEntry(parser,value);
            parser.inLink = false;
			
		} else if (parser.inError) {
			
			String value = new String(buf, offset, len);
			AdXmlParser.addEntry(parser,value);
			parser.inError = false;
			
		} else if(parser.inId) {
			
			String value = new String(buf, offset, len);
			AdXmlParser.addEntry(parser,value);
			parser.inId = false;
		}	    	
    	
    }
}
