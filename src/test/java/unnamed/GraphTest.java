package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The graph plots the stored readings a page at a time. */
public class GraphTest {

    /** The dates ("day\month") under the points that the graph shows. */
    private static Set days(BloodPressureGraph graph) throws Exception {
        Set days = new HashSet();
        String[] lines = Phone.shown(graph).split("\n");
        for (int i = 0; i < lines.length; i++) {
            // March dates end in a backslash and 3, so only the date lines are kept.
            if (lines[i].endsWith("\\3")) {
                days.add(lines[i]);
            }
        }
        return days;
    }

    @Test
    public void readingsArePlottedAndPaged() throws Exception {
        Phone.openMenuItem(2);
        BloodPressureGraph empty = Phone.waitFor(BloodPressureGraph.class);
        assertTrue(Phone.shown(empty).contains("No Data Available"));
        empty.keyPressed(-4);
        Phone.waitFor(MainMenuCanvas.class);

        // Eight readings on the 1st to the 8th of March; a page at 240 pixels holds six.
        Calendar day = Calendar.getInstance();
        // Calendar.MARCH is 2, and the graph prints the month as 3.
        day.set(2024, Calendar.MARCH, 1, 9, 0);
        for (int i = 0; i < 8; i++) {
            // The record format is millis@systolic@diastolic@pulse@note@, here with an empty note.
            AppConfig.recordManager.addRecord(day.getTime().getTime() + "@" + (120 + i) + "@80@70@@");
            day.add(Calendar.DATE, 1);
        }
        MainMenuCanvas menu = Phone.openMenuItem(2);
        BloodPressureGraph graph = Phone.waitFor(BloodPressureGraph.class);
        assertTrue(Phone.shown(graph).contains("mmHg"));
        Set first = days(graph);
        // Six distinct days means the first page holds six of the eight readings.
        assertEquals(6, first.size());

        // -4 (right) moves one page on, and -3 (left) moves one page back.
        graph.keyPressed(-4);
        Set second = days(graph);
        assertEquals(2, second.size());
        second.addAll(first);
        assertEquals(8, second.size());
        // There is no third page: right stays on the last one.
        graph.keyPressed(-4);
        assertEquals(2, days(graph).size());
        graph.keyPressed(-3);
        assertEquals(first, days(graph));

        // -6 opens History from the graph, and its -7 returns to the same graph.
        graph.keyPressed(-6);
        Phone.waitFor(RecordListScreen.class).keyPressed(-7);
        assertEquals(graph, Phone.waitFor(BloodPressureGraph.class));
        graph.keyPressed(-7);
        assertEquals(menu, Phone.waitFor(MainMenuCanvas.class));
    }
}
