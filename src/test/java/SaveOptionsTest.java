/*
 * Unit tests for SaveOptions that run against an in-memory record store, installed once before all
 * tests, so no device storage is needed. Each test opens a store under its own name and then
 * checks saving, overwriting, counting, reading missing ids, closing and deleting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;

public class SaveOptionsTest
{
    @BeforeClass
    public static void startHost()
    {
        // This runs once for the class, so every test shares this manager. The tests stay apart
        // only because each one uses a different store name.
        new Common(null).setRecordStoreManager(new MemoryRecordStoreManager());
    }

    @Test
    public void openingAnExistingStoreSeesItsRecords()
    {
        SaveOptions first = new SaveOptions("open");
        assertTrue(first.setRecordInt(1, 7));
        assertTrue(first.closeRecords());
        // Reopening the same name after closing must still find the record written earlier: a
        // count of 1 and the value 7.
        SaveOptions again = new SaveOptions("open");
        assertEquals(1, again.getNumRecords());
        assertEquals(7, again.getRecordInt(1));
    }

    @Test
    public void intOptionIsSavedOverwrittenAndKeptAtItsOwnId()
    {
        SaveOptions options = new SaveOptions("int");
        assertTrue(options.setRecordInt(1, 42));
        assertEquals(42, options.getRecordInt(1));
        assertTrue(options.setRecordInt(1, -5));
        assertEquals(-5, options.getRecordInt(1));
        // Id 3 is refused while only id 1 exists. A write must go to an existing id or to the next
        // one, as id 2 shows below, and a refused write adds no record.
        assertFalse(options.setRecordInt(3, 9));
        assertEquals(1, options.getNumRecords());
        assertTrue(options.setRecordInt(2, 3));
        assertEquals(3, options.getRecordInt(2));
    }

    @Test
    public void textOptionIsSavedOverwrittenAndReadBack()
    {
        SaveOptions options = new SaveOptions("text");
        assertTrue(options.setRecord(1, "old"));
        // Checks that characters outside ASCII, written over an earlier value, come back
        // unchanged.
        assertTrue(options.setRecord(1, "Grüße, Ω €"));
        assertEquals("Grüße, Ω €", options.getRecord(1));
        assertFalse(options.setRecord(3, "far"));
        assertEquals(1, options.getNumRecords());
    }

    @Test
    public void countsSavedOptions()
    {
        SaveOptions options = new SaveOptions("count");
        assertEquals(0, options.getNumRecords());
        options.setRecordInt(1, 1);
        options.setRecord(2, "two");
        assertEquals(2, options.getNumRecords());
    }

    @Test
    public void missingIdGivesMinusOneAndNull()
    {
        SaveOptions options = new SaveOptions("missing");
        options.setRecordInt(1, 1);
        // An id that was never saved reads as -1 for numbers and null for text.
        assertEquals(-1, options.getRecordInt(5));
        assertNull(options.getRecord(5));
    }

    @Test
    public void closedStoreGivesDefaultsAndRefusesWrites()
    {
        SaveOptions options = new SaveOptions("close");
        options.setRecordInt(1, 1);
        assertTrue(options.closeRecords());
        // A second close returns false. After closing, the count reads 0, reads give -1 and null,
        // and both kinds of write return false.
        assertFalse(options.closeRecords());
        assertEquals(0, options.getNumRecords());
        assertEquals(-1, options.getRecordInt(1));
        assertNull(options.getRecord(1));
        assertFalse(options.setRecordInt(1, 2));
        assertFalse(options.setRecord(1, "x"));
    }

    @Test
    public void deletesOnlyAClosedStoreThatExists()
    {
        SaveOptions options = new SaveOptions("delete");
        options.setRecordInt(1, 1);
        // Deleting fails while the store is open. After closing it succeeds once, and the same
        // name then reopens as an empty store.
        assertFalse(options.deleteAll());
        options.closeRecords();
        assertTrue(options.deleteAll());
        assertFalse(options.deleteAll());
        assertEquals(0, new SaveOptions("delete").getNumRecords());
    }
}
