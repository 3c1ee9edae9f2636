/*
 * Tests the My Details canvas through Phone.edit, which opens a row's form, fills it and presses
 * Done. Values that pass show on the canvas, while out-of-range ones give an "Incorrect value"
 * alert. Save insists on a name, and Back with unsaved changes asks whether to save.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** My Details are edited, checked, saved in "MyDetailsRecord" and shown again. */
public class MyDetailsTest {

    /**
     * Indexes into the weight form's unit choice.
     */
    private static final int LBS = 0, KG = 1;

    /**
     * Throws ClassCastException if Done led anywhere but an Alert.
     */
    private static void assertRefused(Displayable after) {
        assertEquals("Incorrect value", ((Alert) after).getString());
    }

    private static PersonalDetailsCanvas open() throws Exception {
        // A new canvas shows what is stored, not what an earlier test typed.
        PersonalDetailsCanvas canvas = new PersonalDetailsCanvas(Phone.mainMenu());
        AppConfig.display.setCurrent(canvas);
        return Phone.waitFor(PersonalDetailsCanvas.class);
    }

    @Test
    public void detailsAreSavedAndReadBack() throws Exception {
        // Item 5 is My Details, the sixth type in MainMenuTest's list.
        MainMenuCanvas menu = Phone.openMenuItem(5);
        PersonalDetailsCanvas canvas = Phone.waitFor(PersonalDetailsCanvas.class);
        Phone.edit(canvas, 0, "Ann Lee");
        Phone.edit(canvas, 1, "54");
        // Gender is a choice; index 1 shows as Female below.
        Phone.edit(canvas, 2, Integer.valueOf(1));
        // The height form has two text fields, feet then inches.
        Phone.edit(canvas, 3, "5", "6");
        // Done returning to the canvas means the weight was accepted.
        assertEquals(canvas, Phone.edit(canvas, 4, "99.5", Integer.valueOf(LBS)));
        // -6 saves and paints a confirmation on the canvas; fire then dismisses it to the menu.
        canvas.keyPressed(-6);
        assertTrue(Phone.shown(canvas).contains("Details Saved ! "));
        canvas.keyPressed(-5);
        assertEquals(menu, Phone.waitFor(MainMenuCanvas.class));

        // A fresh canvas reads the details back from storage.
        String shown = Phone.shown(new PersonalDetailsCanvas(menu));
        assertTrue(shown, shown.contains("Name : Ann Lee\nAge : 54\nGender : Female\n"
                + "Height : 5 Feet 6 Inches\nWeight : 99.5 lbs\n"));
        // Record 5 holds the weight text together with its unit.
        assertEquals("99.5 lbs", new String(RecordStore.openRecordStore("MyDetailsRecord", false).getRecord(5)));
    }

    @Test
    public void ageHeightAndWeightLimits() throws Exception {
        PersonalDetailsCanvas canvas = open();
        // 131 is refused and 130 accepted, so the age limit is 130.
        assertRefused(Phone.edit(canvas, 1, "131"));
        assertEquals(canvas, Phone.edit(canvas, 1, "130"));

        // 11 feet or 13 inches is refused, while 10 feet 12 inches passes.
        assertRefused(Phone.edit(canvas, 3, "11", "0"));
        assertRefused(Phone.edit(canvas, 3, "5", "13"));
        assertEquals(canvas, Phone.edit(canvas, 3, "10", "12"));
        // Empty inches count as 0, as the shown height confirms.
        assertEquals(canvas, Phone.edit(canvas, 3, "6", ""));
        assertTrue(Phone.shown(canvas).contains("Height : 6 Feet 0 Inches"));

        // The limit is 250 kg, in either unit.
        assertRefused(Phone.edit(canvas, 4, "251", Integer.valueOf(KG)));
        assertEquals(canvas, Phone.edit(canvas, 4, "70.5", Integer.valueOf(KG)));
        assertRefused(Phone.edit(canvas, 4, "551", Integer.valueOf(LBS)));
        assertEquals(canvas, Phone.edit(canvas, 4, "300", Integer.valueOf(LBS)));
        // The weight is shown in the unit it was entered in.
        assertTrue(Phone.shown(canvas).contains("Weight : 300 lbs"));
        // Done on an empty weight goes back and keeps the weight.
        assertEquals(canvas, Phone.edit(canvas, 4, ""));
        assertTrue(Phone.shown(canvas).contains("Weight : 300 lbs"));
    }

    @Test
    public void saveNamesAnEmptyField() throws Exception {
        PersonalDetailsCanvas canvas = open();
        // With the name cleared, save stops and asks for it.
        Phone.edit(canvas, 0, "");
        canvas.keyPressed(-6);
        assertTrue(Phone.shown(canvas).contains("Please Enter Name "));
        // Fire dismisses the prompt but leaves My Details open, unlike after a successful save.
        canvas.keyPressed(-5);
        assertEquals(canvas, AppConfig.display.getCurrent());
    }

    @Test
    public void backWithChangesAsksToSave() throws Exception {
        PersonalDetailsCanvas canvas = open();
        Phone.edit(canvas, 0, "Bo");
        // -7 is Back; with an unsaved change it asks before leaving.
        canvas.keyPressed(-7);
        assertTrue(Phone.shown(canvas).contains("Do you want to save"));
        // -4 moves to the other answer and fire picks it, which leaves the change unsaved.
        canvas.keyPressed(-4);
        canvas.keyPressed(-5);
        assertTrue(Phone.shown(canvas).contains("Details Not Saved !"));
        canvas.keyPressed(-5);
        Phone.waitFor(MainMenuCanvas.class);
        // A reopened canvas lacks "Bo", so the discarded name was never stored.
        assertFalse(Phone.shown(open()).contains("Name : Bo\n"));
    }
}
