/*
 * Walks the first-run help flow from the phone brand list. A brand row opens a BackTextBox of
 * instructions titled with the brand, while the Nokia row opens a four-entry platform list
 * instead. Back goes up one level each time. Skip passes through the splash screens to My Details
 * and then the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A brand's instructions, Nokia's platforms, and Skip on to the main menu. */
public class PhoneSettingsHelpTest {

    @Test
    public void brandInstructionsNokiaPlatformsAndSkip() throws Exception {
        Phone.start();
        PhoneBrandList brands = Phone.waitFor(PhoneBrandList.class);
        // Row 2 is Samsung, as the box's title shows.
        Phone.select(brands, 2);
        BackTextBox box = Phone.waitFor(BackTextBox.class);
        assertEquals("Samsung", box.getTitle());
        assertTrue(box.getString().startsWith("Go to Menu -> Installed Applications"));
        Phone.command(box, "Back");
        assertEquals(brands, Phone.waitFor(PhoneBrandList.class));

        // Row 0, Nokia, leads to a list of platforms rather than text.
        Phone.select(brands, 0);
        AccessHelpList nokia = Phone.waitFor(AccessHelpList.class);
        assertEquals(4, nokia.size());
        // Row 3, the last of the four, is S60 5th Edition.
        Phone.select(nokia, 3);
        box = Phone.waitFor(BackTextBox.class);
        assertEquals("S60 5th Edition", box.getTitle());
        assertTrue(box.getString().startsWith("*Go to Settings -> Application Manager"));
        Phone.command(box, "Back");
        Phone.command(Phone.waitFor(AccessHelpList.class), "Back");

        Phone.command(Phone.waitFor(PhoneBrandList.class), "Skip");
        // Skip shows a SplashCanvas first, then a SplashScreen.
        assertTrue(Phone.shown(Phone.waitFor(SplashCanvas.class)).contains("This is free application"));
        Phone.waitFor(SplashScreen.class);
        // No details are stored yet: My Details shows over the main menu, and Back goes to it.
        Phone.waitFor(PersonalDetailsCanvas.class).keyPressed(-7);
        assertTrue(Phone.shown(Phone.waitFor(MainMenuCanvas.class)).contains("Log Entry"));
    }
}
