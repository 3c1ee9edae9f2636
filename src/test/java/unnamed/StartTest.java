/*
 * Checks the first start: the brand list appears with Nokia first, and the "DisplayNoteManager"
 * store holds "yes" in record 1. The saved trial date must be a millisecond time taken during this
 * start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import obbeZa.EngineMidlet;

/** The phone starts the MIDlet and a first run reaches the phone brand list. */
public class StartTest {

    @Test
    public void firstStartShowsTheBrandListAndStoresTheFlagAndTrialDate() throws Exception {
        // Taken before starting, so the stored time must fall between this and now.
        long before = System.currentTimeMillis();
        Phone.start();
        PhoneBrandList list = Phone.waitFor(PhoneBrandList.class);
        assertEquals("Nokia", list.getString(0));

        RecordStore flag = RecordStore.openRecordStore("DisplayNoteManager", false);
        assertEquals("yes", new String(flag.getRecord(1)));
        flag.closeRecordStore();
        // The trial date is stored as a decimal string of milliseconds.
        long trialStart = Long.parseLong(EngineMidlet.loadSavedDate());
        assertTrue(trialStart >= before && trialStart <= System.currentTimeMillis());
    }
}
