package obbeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.Phone;
import unnamed.PhoneBrandList;

/** A first start stores the trial's start date and counts 0 days; later days count from it. */
public class TrialTest {

    private static final long DAY = 86400000L;
    private static final long TRIAL = 30 * DAY;

    private static TrialChecker checker() {
        // A new checker each time reads the stored date afresh.
        return new TrialChecker(new EngineContext(MidletHolder.midlet), TRIAL);
    }

    private static void store(long start) {
        new DateStore(MidletHolder.midlet, "intiliedate").save(String.valueOf(start));
    }

    @Test
    public void firstStartReachesTheBrandListWithNoDaysUsed() throws Exception {
        // The JVM's start time is a lower bound for the date stored on the first start.
        long before = ManagementFactory.getRuntimeMXBean().getStartTime();
        Phone.start();
        Phone.waitFor(PhoneBrandList.class);
        long start = Long.parseLong(EngineMidlet.loadSavedDate());
        assertTrue(start >= before && start <= System.currentTimeMillis());
        assertEquals(0, checker().getDaysUsed());
    }

    @Test
    public void trialBranches() throws Exception {
        Phone.start();
        Phone.waitFor(PhoneBrandList.class);
        String firstStart = EngineMidlet.loadSavedDate();

        // No date stored yet: the check stores now and counts from it.
        RecordStore.deleteRecordStore("intiliedate");
        assertEquals("Error", EngineMidlet.loadSavedDate());
        long before = System.currentTimeMillis();
        assertEquals(0, checker().getDaysUsed());
        long saved = Long.parseLong(EngineMidlet.loadSavedDate());
        assertTrue(saved >= before && saved <= System.currentTimeMillis());

        // A stored date: the days since it are counted, and it is kept.
        long start = System.currentTimeMillis() - 3 * DAY - 3600000L;
        store(start);
        assertEquals(3, checker().getDaysUsed());
        // The label is the day count in parentheses.
        assertEquals("(3)", checker().getDaysLabel());
        assertEquals(String.valueOf(start), EngineMidlet.loadSavedDate());

        // A stored date in the future is not replaced.
        long future = System.currentTimeMillis() + 2 * DAY;
        store(future);
        // Below 0 days, which is what startApp treats as an ended trial.
        assertTrue(checker().getDaysUsed() < 0);
        assertEquals(String.valueOf(future), EngineMidlet.loadSavedDate());
        // Puts back the first start's date so later tests see the same trial.
        new DateStore(MidletHolder.midlet, "intiliedate").save(firstStart);
    }
}
