/*
 * Checks the text pages. Symptoms opens from menu item 3 showing only its start, scrolls to its
 * end with down keys and back up with up keys, and Back returns to the menu. TextWrapper must
 * split text into lines that fit a given pixel width.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;

/** Symptoms, Useful Tips and Help are wrapped to the screen and scroll. */
public class TextPagesTest {

    @Test
    public void symptomsWrapAndScroll() throws Exception {
        MainMenuCanvas menu = Phone.openMenuItem(3);
        TextViewer page = Phone.waitFor(TextViewer.class);
        String first = Phone.shown(page);
        assertTrue(first.contains("SYMPTOMS OF HIGH BLOOD PRESSURE"));
        assertFalse(first.contains("4. Race"));
        // Sixty downs go far enough that only the page's closing lines remain.
        for (int i = 0; i < 60; i++) {
            page.keyPressed(-2);
        }
        String last = Phone.shown(page);
        assertFalse(last.contains("SYMPTOMS OF HIGH BLOOD PRESSURE"));
        assertTrue(last.contains("for high blood pressure."));
        for (int i = 0; i < 60; i++) {
            page.keyPressed(-1);
        }
        assertTrue(Phone.shown(page).contains("SYMPTOMS OF HIGH BLOOD PRESSURE"));
        page.keyPressed(-7);
        assertEquals(menu, Phone.waitFor(MainMenuCanvas.class));
    }

    @Test
    public void wrapperBreaksAtSpacesWithinTheWidth() throws Exception {
        // Starts the phone so Font can be used in this JVM.
        Phone.start();
        Font font = Font.getDefaultFont();
        TextWrapper wrapper = new TextWrapper();
        // The width fits "aa bb " plus one pixel, so no three words fit on a line and each line
        // holds two, trailing spaces included.
        wrapper.wrapText("aa bb cc dd \n aa bb", font.stringWidth("aa bb ") + 1, font);
        Vector lines = wrapper.getLines();
        assertEquals("aa bb ", lines.elementAt(0));
        // A lone "\n" ends a line; the last line is kept up to its last word.
        assertEquals("cc dd ", lines.elementAt(1));
        // The space after "\n" does not begin the third line, and its last word keeps a trailing
        // space like the others.
        assertEquals("aa bb ", lines.elementAt(2));
        // The "\n" ends the second line without adding an empty one.
        assertEquals(3, lines.size());
    }
}
