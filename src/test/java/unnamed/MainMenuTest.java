/*
 * Drives the shared main menu through Phone's helpers. Each of the nine items is opened with fire
 * (-5) and closed with Back, and the same menu must come back each time. Moving past either end
 * then brings up an ad. On a 240x220 screen, the last row must still be drawn above the soft-key
 * line.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** The main menu moves up and down and opens each of its nine items. */
public class MainMenuTest {

    @Test
    public void eachItemOpensItsScreenAndComesBack() throws Exception {
        MainMenuCanvas menu = Phone.mainMenu();
        // One expected screen type per menu item, in menu order; its length, nine, also sets how
        // many up presses the ad check makes.
        Class[] opens = {RecordListScreen.class, BloodPressureCanvas.class, BloodPressureGraph.class,
            TextViewer.class, TextViewer.class, PersonalDetailsCanvas.class, List.class, List.class,
            TextViewer.class};
        for (int item = 0; item < opens.length; item++) {
            // Each pass after the first moves down one row before fire, so pass i opens item i
            // from the row the previous pass left selected.
            if (item > 0) {
                menu.keyPressed(-2);
            }
            menu.keyPressed(-5);
            Displayable screen = (Displayable) Phone.waitFor(opens[item]);
            // Lists are closed by firing their Back command; the canvases by the -7 soft key.
            if (screen instanceof List) {
                Phone.command(screen, "Back");
            } else {
                Phone.key((Canvas) screen, -7);
            }
            assertEquals(menu, Phone.waitFor(MainMenuCanvas.class));
        }
        // Down on the last item and up on the first focus the ads.
        menu.keyPressed(-2);
        assertTrue(AdManager.bottomAdVisible);
        // Nine up presses from the bottom ad pass back over every item to the top.
        for (int item = 0; item < opens.length; item++) {
            menu.keyPressed(-1);
        }
        assertFalse(AdManager.bottomAdVisible);
        assertTrue(AdManager.topAdVisible);
    }

    @Test
    public void lastRowStaysAboveTheSoftKeysOnASmallerScreen() throws Exception {
        MainMenuCanvas menu = Phone.mainMenu();
        // 100 pixels shorter than the 240x320 screen the phone starts with.
        Phone.resize(240, 220);
        try {
            // Nine ups bring the selection to the top and eight downs then reach Help, the last
            // item, so the menu has scrolled as far as it goes.
            for (int item = 0; item < 9; item++) {
                menu.keyPressed(-1);
            }
            for (int item = 0; item < 8; item++) {
                menu.keyPressed(-2);
            }
            String shown = Phone.shownAt(menu);
            // Picks y out of the recorded line "Help@x,y"; (?s) lets .* span the other lines, so
            // "Help@20,180" gives 180. With no Help line, parseInt throws.
            int y = Integer.parseInt(shown.replaceAll("(?s).*\nHelp@\\d+,(\\d+)\n.*", "$1"));
            // The row's bottom must stay above a strip one line plus 2 pixels high; with a line
            // height of 20, y+20 <= 198, so y may be at most 178.
            assertTrue(shown, y + AppConfig.lineHeight <= 220 - AppConfig.lineHeight - 2);
        } finally {
            // The menu is shared by later tests, so the size and the top position are put back
            // even when the check fails.
            Phone.resize(240, 320);
            for (int item = 0; item < 8; item++) {
                menu.keyPressed(-1);
            }
        }
    }
}
