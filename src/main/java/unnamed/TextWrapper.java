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

        // A space is added so that the last word is taken as well.
        this.text = text + " ";
        maxWidth = width;
        this.font = font;

        String temp;
        String word;
        int pos;
        lines = new Vector();

        // Words are taken up to each space. A line break must be written as a lone "\n" token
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
        // The words of the last line, unless only spaces are left.
        if (temp.trim().length() > 0)
            lines.addElement(temp);
    }

    public final Vector getLines() {
        return lines;
    }


}
