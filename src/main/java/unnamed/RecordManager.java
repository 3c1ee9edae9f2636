/*
 * Wraps one RMS record store, opened by name and created if needed, and stores strings as their
 * default-encoded bytes. A single enumeration, kept updated by the store, serves both readers.
 * readAllRecords saves each record ID by position in recordIds, and deleteRecord takes such a
 * position. A delete therefore needs a prior readAllRecords and uses the IDs from the latest one.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

public final class RecordManager {

    RecordStore recordStore = null;
    RecordEnumeration recordEnum;
    private short[] recordIds;

    /**
     * If the store fails to open, recordStore stays null and later calls fail inside their own
     * catch blocks.
     */
    public RecordManager(String recordStoreName) {

        try {
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
            // With no filter or comparator, the enumeration visits every record in whatever order
            // the store gives, and true keeps it current after adds and deletes.
            recordEnum = recordStore.enumerateRecords(null, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns true when the record store is full
    public final boolean addRecord(String data) {
        // Only a full store gives true; any other failure is printed and also returns false.
        boolean storeFull = false;
        try {
            byte[] rec = data.getBytes();
            recordStore.addRecord(rec, 0, rec.length);
            System.out.println("Added Successfully");
        } catch (RecordStoreFullException rsfe) {
            storeFull = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("INTO ADD :");
        return storeFull;
    }

    public final String[] readAllRecords() {
        // Returns null when the store is empty or the read fails before the array is created; a
        // null record reads as an empty string.
        recordIds = null;
        String[] data = null;

        System.gc();

        try {
            recordEnum.reset();  // resets the enumeration to the first element.

            int n = recordEnum.numRecords(); // Get the number of records in this...
            if (n != 0) {
                System.out.println("No. of Records: " + n);
                data = new String[n];
                recordIds = new short[n];
                int index = 0;

                while (recordEnum.hasNextElement()) {
                    byte[] b;
		    recordIds[index] = (short) recordEnum.nextRecordId();
                    b = recordStore.getRecord(recordIds[index]);
                    String st = (b == null) ? "" : new String(b);
                    data[index] = st;
                    System.out.print("Record id: " + recordIds[index] + ", record: " + st);
                    index++;
                }

            }
            else {
                System.out.println("No records found");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    public final Vector readRecordRange(int offset, int limit) {
        Vector data = null;

        System.gc();

        try {
            recordEnum.reset();  // resets the enumeration to the first element.

            int n = recordEnum.numRecords(); // Get the number of records in this...
            if (n == 0) {
                System.out.println("No records found");
                return data;
            }

            System.out.println("No. of Records: " + n);
            data = new Vector();

            // Skips offset records, then reads up to limit. With 12 records, offset 10 and limit 5
            // give 2 strings; limit 0 gives an empty vector, and a negative limit reads all the
            // rest.
            for (int i = 0; recordEnum.hasNextElement() && i != offset; i++) {
                recordEnum.nextRecord();
            }

            for (int i = 0; recordEnum.hasNextElement() && i != limit; i++) {
                byte[] b;
                int id = recordEnum.nextRecordId();


                b = recordStore.getRecord(id);
                String st = (b == null) ? "" : new String(b);
                data.addElement(st);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    public final void deleteRecord(int index) {

        try {
	        // A position past the last read, or a call before any read, throws and is only
	        // printed. The deleted ID stays in recordIds until the next readAllRecords.
	        recordStore.deleteRecord(recordIds[index]);
	    } catch (Exception exception) {
	        exception.printStackTrace();
	        System.out.println("into delete Selected record " + exception.getMessage());
	    }
    }
}
