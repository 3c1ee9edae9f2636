package obbeZa;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * A record store of the owner's suite that keeps one string in its single record.
 */
final class DateStore {

    private String name;

    /**
     * owner is not kept, because a MIDlet's record stores belong to its suite and the name alone
     * finds the store.
     */
    DateStore(MIDlet owner, String name) {
        this.name = name;
    }

    /** Writes value as the store's only record, creating the store if needed. */
    final void save(String value) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
            byte[] data = value.getBytes();
            // The first record added to a new store gets id 1, so each later save overwrites that
            // same record.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    /** Returns the stored string, or null while the store holds none. */
    final String read() {
        RecordStore store = null;
        try {
            // false: a missing store throws, and read turns that into null instead of creating an
            // empty store.
            store = RecordStore.openRecordStore(name, false);
            return new String(store.getRecord(1));
        } catch (Exception e) {
            return null;
        } finally {
            close(store);
        }
    }

    /**
     * Close errors are swallowed so they cannot replace the try's result or exception.
     */
    private static void close(RecordStore store) {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
