import java.io.UnsupportedEncodingException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The profiles, kept in the phone's record store as text records: each name is followed by its
 * progress record. GameView makes one of these on every frame of the profile menu, so the store
 * is opened once and shared.
 */
public final class ProfileStore {

    private static RecordStore store;

    /**
     * Number of records found by the last readAll.
     */
    public int recordCount = 0;
    /**
     * Record ids in the order of the last readAll, so removeAt names a record by that index.
     */
    private int[] recordIds = new int[0];

    public ProfileStore() {
        if (store == null) {
            try {
                store = RecordStore.openRecordStore("profiles", true);
            } catch (RecordStoreException ex) {
            }
        }
    }

    /**
     * Every record as text, in the order they were added. Ids only grow, so that order is the
     * order of the ids.
     */
    public String[] readAll() {
        String[] records = new String[0];
        try {
            int nextId = store.getNextRecordID();
            records   = new String[store.getNumRecords()];
            recordIds = new int[records.length];
            recordCount = 0;
            for (int id = 1; id < nextId && recordCount < records.length; id++) {
                try {
                    records[recordCount] = new String(store.getRecord(id), "UTF-8");
                    recordIds[recordCount] = id;
                    recordCount++;
                } catch (InvalidRecordIDException ex) {
                    // A deleted record leaves a gap in the ids.
                }
            }
        } catch (RecordStoreException ex) {
        } catch (UnsupportedEncodingException ex) {
        }
        return records;
    }

    public void add(String text) {
        try {
            byte[] data = text.getBytes("UTF-8");
            store.addRecord(data, 0, data.length);
        } catch (RecordStoreException ex) {
        } catch (UnsupportedEncodingException ex) {
        }
    }

    /**
     * Deletes the record at this index of the last readAll.
     */
    public void removeAt(int index) {
        try {
            store.deleteRecord(recordIds[index]);
        } catch (RecordStoreException ex) {
        }
    }

    public void clear() {
        readAll();
        for (int i = 0; i < recordCount; i++) {
            removeAt(i);
        }
    }
}
