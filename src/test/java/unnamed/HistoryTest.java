package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** History lists the stored readings, shows one, graphs them, deletes one and all. */
public class HistoryTest {

    /**
     * Opens Options (pressed again while the menu still slides shut), moves down to the option and
     * selects it.
     */
    private static void option(RecordListScreen list, int downs) throws Exception {
        // Retries for up to 2 s until the menu shows Cancel, that is, until it is open.
        for (int i = 0; i < 100 && !Phone.shown(list).contains("Cancel"); i++) {
            list.keyPressed(-6);
            Thread.sleep(20);
        }
        for (int i = 0; i < downs; i++) {
            list.keyPressed(-2);
        }
        list.keyPressed(-6);
    }

    @Test
    public void readingsAreListedShownGraphedAndDeleted() throws Exception {
        Phone.mainMenu();
        for (int i = 1; i <= 3; i++) {
            // Reading i is 1i0/8i/7i with note i, one day apart. Reading 2 is 120/82/72 with "note
            // 2".
            AppConfig.recordManager.addRecord((1700000000000L + i * 86400000L) + "@1" + i + "0@8" + i + "@7" + i + "@note " + i + "@");
        }
        MainMenuCanvas menu = Phone.openMenuItem(0);
        RecordListScreen list = Phone.waitFor(RecordListScreen.class);
        assertTrue(Phone.shown(list).contains("Total Logs: 3"));
        // One down selects the second log.
        list.keyPressed(-2);
        assertTrue(Phone.shown(list).contains("Log: 2"));
        list.keyPressed(-5);
        TextViewer details = Phone.waitFor(TextViewer.class);
        String shown = Phone.shown(details);
        assertTrue(shown, shown.contains("Systolic: 120 mmHg") && shown.contains("Note: note 2"));
        details.keyPressed(-7);
        Phone.waitFor(RecordListScreen.class);

        // Option 0 is View Details, and option 1 is View Graph.
        option(list, 0);
        Phone.waitFor(TextViewer.class).keyPressed(-7);
        Phone.waitFor(RecordListScreen.class);
        option(list, 1);
        BloodPressureGraph graph = Phone.waitFor(BloodPressureGraph.class);
        graph.keyPressed(-7);
        Phone.waitFor(RecordListScreen.class);

        // The options menu keeps its place: Delete is one further down from View Graph.
        option(list, 1);
        // Delete removed the selected log, number 2.
        assertTrue(Phone.shown(list).contains("Total Logs: 2"));
        String[] left = AppConfig.recordManager.readAllRecords();
        assertEquals(2, left.length);
        assertFalse(Arrays.toString(left).contains("note 2"));

        // One further down again is Delete All.
        option(list, 1);
        assertTrue(Phone.shown(list).contains("No Data Available"));
        // The store is open in the app: the emulator would close it for the app too.
        assertEquals(0, RecordStore.openRecordStore("dataBaseName", false).getNumRecords());
        // An empty store reads as null, not as an empty array.
        assertNull(AppConfig.recordManager.readAllRecords());
        assertTrue(Phone.shown(new BloodPressureGraph(menu)).contains("No Data Available"));
        list.keyPressed(-5);
        assertEquals(menu, Phone.waitFor(MainMenuCanvas.class));

        // After Delete All the store has been reopened, so adding works again.
        AppConfig.recordManager.addRecord("1700000000000@120@80@70@@");
        assertEquals(1, AppConfig.recordManager.readAllRecords().length);

        // Past 127 readings the selection goes on down to the last one.
        for (int i = 2; i <= 130; i++) {
            AppConfig.recordManager.addRecord((1700000000000L + i) + "@120@80@70@@");
        }
        Phone.openMenuItem(0);
        list = Phone.waitFor(RecordListScreen.class);
        for (int i = 1; i < 130; i++) {
            list.keyPressed(-2);
        }
        assertTrue(Phone.shown(list).contains("Log: 130"));
        list.keyPressed(-5);
        Phone.waitFor(TextViewer.class);
    }

    @Test
    public void optionsMenuKeepsItsLeftEdgeWithOrWithoutAFont() throws Exception {
        MainMenuCanvas menu = Phone.mainMenu();
        String[] options = {"View Details"};
        // With the bar at x 20, the item's text starts at x 26.
        assertTrue(Phone.shownAt(new OptionBar(20, 200, options, AppConfig.font, menu)).startsWith("View Details@26,"));
        // A menu made without a font is built as well.
        new OptionBar(20, 200, options, null, menu);
    }
}
