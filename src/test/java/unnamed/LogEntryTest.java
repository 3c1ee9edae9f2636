/*
 * Enters readings on the Log Entry canvas through the emulated phone. Valid readings are saved in
 * the store's "@" format, values outside each range and future dates are refused, and a save with
 * a missing field names that field. Back with unsaved data asks whether to save.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** A reading is entered through the Log Entry forms, checked and saved. */
public class LogEntryTest {

    private static final Date DAY = new Date(1700000000000L);

    /**
     * Builds a fresh entry canvas over the main menu and waits until it shows, so each test starts
     * with empty fields.
     */
    private static BloodPressureCanvas newEntry() throws Exception {
        BloodPressureCanvas canvas = new BloodPressureCanvas(Phone.mainMenu());
        AppConfig.display.setCurrent(canvas);
        return Phone.waitFor(BloodPressureCanvas.class);
    }

    /**
     * readAllRecords gives null for an empty store, so that counts as 0.
     */
    private static int stored() {
        String[] all = AppConfig.recordManager.readAllRecords();
        return all == null ? 0 : all.length;
    }

    @Test
    public void readingIsEnteredAndSaved() throws Exception {
        MainMenuCanvas menu = Phone.openMenuItem(1);
        BloodPressureCanvas canvas = Phone.waitFor(BloodPressureCanvas.class);
        // The rows are date, systolic, diastolic, pulse and note. Phone.edit returns the screen
        // shown after the edit, which is the canvas itself when the value is accepted.
        Object[] values = {DAY, "120", "80", "72", "after lunch"};
        for (int row = 0; row < values.length; row++) {
            assertEquals(canvas, Phone.edit(canvas, row, values[row]));
        }
        canvas.keyPressed(-6);
        assertTrue(Phone.shown(canvas).contains("Record saved Successfully"));
        canvas.keyPressed(-5);
        assertEquals(menu, Phone.waitFor(MainMenuCanvas.class));
        // The stored record holds the date's millis, the three readings and the note, each
        // followed by '@'.
        assertTrue(Arrays.asList(AppConfig.recordManager.readAllRecords())
                .contains(DAY.getTime() + "@120@80@72@after lunch@"));
    }

    @Test
    public void valuesOutOfRangeAreRefused() throws Exception {
        BloodPressureCanvas canvas = newEntry();
        // Each entry holds a row number, a value just below the range, the lowest and highest
        // accepted values, and one just above. The ranges are systolic 50 to 240, diastolic 35 to
        // 140 and pulse 40 to 100.
        String[][] limits = {{"1", "49", "50", "240", "241"}, {"2", "34", "35", "140", "141"},
            {"3", "39", "40", "100", "101"}};
        for (int i = 0; i < limits.length; i++) {
            int row = Integer.parseInt(limits[i][0]);
            for (int v = 1; v < 5; v++) {
                Displayable after = Phone.edit(canvas, row, limits[i][v]);
                boolean inRange = v == 2 || v == 3;
                // Only positions 2 and 3 are in range; any other value brings up an Invalid Value
                // alert instead of the canvas.
                assertEquals(limits[i][v], inRange, after == canvas);
                if (!inRange) {
                    assertEquals("Invalid Value", ((Alert) after).getString());
                }
            }
            // The refused value after the highest accepted one does not replace it on the canvas.
            assertTrue(Phone.shown(canvas).contains(limits[i][3]));
        }
    }

    @Test
    public void futureDateIsRefused() throws Exception {
        BloodPressureCanvas canvas = newEntry();
        Displayable after = Phone.edit(canvas, 0, new Date(System.currentTimeMillis() + 86400000L));
        assertEquals("Invalid Date Entered", ((Alert) after).getString());
        // No backslash is shown, so the refused date leaves the date row unset.
        assertFalse(Phone.shown(canvas).contains("\\"));
    }

    @Test
    public void saveNamesTheMissingField() throws Exception {
        BloodPressureCanvas canvas = newEntry();
        int before = stored();
        Phone.edit(canvas, 0, DAY);
        Phone.edit(canvas, 2, "80");
        canvas.keyPressed(-6);
        // The systolic row was left empty, so the save names it and nothing is stored; fire then
        // dismisses the message and leaves the canvas current.
        assertTrue(Phone.shown(canvas).contains("Systolic Reading not Entered"));
        canvas.keyPressed(-5);
        assertEquals(canvas, AppConfig.display.getCurrent());
        assertEquals(before, stored());
    }

    @Test
    public void backWithDataAsksToSave() throws Exception {
        BloodPressureCanvas canvas = newEntry();
        int before = stored();
        Phone.edit(canvas, 1, "130");
        canvas.keyPressed(-7);
        // Data was entered, so back asks whether to save; pressing -4 before fire picks the answer
        // that discards the entry.
        assertTrue(Phone.shown(canvas).contains("Do you want to save"));
        canvas.keyPressed(-4);
        canvas.keyPressed(-5);
        assertTrue(Phone.shown(canvas).contains("Record Not Saved !"));
        canvas.keyPressed(-5);
        Phone.waitFor(MainMenuCanvas.class);
        assertEquals(before, stored());

        canvas = newEntry();
        Phone.edit(canvas, 0, DAY);
        Phone.edit(canvas, 1, "130");
        Phone.edit(canvas, 2, "85");
        canvas.keyPressed(-7);
        // Fire at once takes the default answer, which saves this complete entry and adds one
        // record.
        canvas.keyPressed(-5);
        assertTrue(Phone.shown(canvas).contains("Record saved Successfully"));
        assertEquals(before + 1, stored());
    }
}
