package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Splits text into lines no wider than a given pixel width, breaking only at spaces.
 */
public final class TextWrapper {
    private String text = "";
    private Font font;
    private int maxWidth;
    private Vector lines;

    public final void wrapText(String text, int width, Font font) {

        this.text = text;
        maxWidth = width;
        this.font = font;

        String temp;
        String word;
        int pos;
        lines = new Vector();

        // Only words followed by a space are taken, so text after the last space is dropped, and
        // so are the words still in temp. A line break must be written as a lone "\n" token
        // between spaces.
        pos = this.text.indexOf(' ');
        temp = "";

        while(pos != -1) {
            word = this.text.substring(0, pos);
            this.text = this.text.substring(pos+1);
            if (word.equalsIgnoreCase("\n")) {
                lines.addElement(temp);
                temp = "";
             }
            else if (font.stringWidth(temp + word + " ") < maxWidth) {
                temp += word + " ";
             }
            else {
                lines.addElement(temp);
                temp = "";
                // A single word too wide to fit on an empty line is dropped.
                if (font.stringWidth(temp + word + " ") < maxWidth)
                    temp += word + " ";
            }
            pos = this.text.indexOf(' ');
        }
    }

    public final Vector getLines() {
        return lines;
    }


}
