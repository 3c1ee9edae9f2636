/*
 * Drives the engine's App Power ! and About screens from the main menu on the emulated phone. It
 * checks the lists they show, the address a selection hands to the phone and the text of each
 * About page. It also checks that Back goes from a page to its list and from a list to the menu
 * that opened it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** The engine's App Power ! list and About, opened from the main menu. */
public class EngineScreensTest {

    @Test
    public void appPowerHandsTheItemsAddressToThePhone() throws Exception {
        MainMenuCanvas menu = Phone.openMenuItem(6);
        List appPower = Phone.waitFor(List.class);
        assertEquals("App Power !", appPower.getTitle());
        assertEquals(7, appPower.size());
        assertEquals("Report a Bug", appPower.getString(5));
        Phone.select(appPower, 5);
        // Item 5 joins the App Power address with the sixth page name, "bug".
        assertEquals("http://www.vendor.example/apppower/bug", Phone.nextRequest());
        Phone.command(appPower, "Back");
        // Back on an engine list returns to the canvas that opened it.
        assertEquals(menu, Phone.waitFor(MainMenuCanvas.class));
    }

    @Test
    public void aboutShowsProductAndVendor() throws Exception {
        MainMenuCanvas menu = Phone.openMenuItem(7);
        List about = Phone.waitFor(List.class);
        Phone.select(about, 0);
        Form product = Phone.waitFor(Form.class);
        assertEquals("About Product", product.getTitle());
        // The days label puts the days counted since the stored start date in brackets, 0 on this
        // start.
        assertEquals("Blood Pressure Tracker\nVersion 1.0.0\nDays used (0)",
                ((StringItem) product.get(0)).getText());
        Phone.command(product, "Back");
        // Back on an About page returns to the About list, not to the menu.
        assertEquals(about, Phone.waitFor(List.class));
        Phone.select(about, 1);
        Form us = Phone.waitFor(Form.class);
        assertEquals("Blood Pressure Tracker Developers", ((StringItem) us.get(0)).getText());
        Phone.command(us, "Back");
        Phone.command(Phone.waitFor(List.class), "Back");
        assertEquals(menu, Phone.waitFor(MainMenuCanvas.class));
    }
}
