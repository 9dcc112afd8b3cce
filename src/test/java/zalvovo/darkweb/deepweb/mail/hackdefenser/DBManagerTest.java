/*
 * Drives DBManager against Robolectric's database through one life cycle: open, two inserts,
 * fetch, update, delete, fetch again, close.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void storesFetchesNewestFirstUpdatesDeletesAndCloses() {
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication()).open();
        dbManager.insert("old@example.com", "[]", "Dec 1, 2026");
        dbManager.insert("new@example.com", "[{}]", "Dec 2, 2026");

        // fetch returns rows newest first, with the cursor already on the first row; its columns
        // are id, address, breach data and date.
        Cursor rows = dbManager.fetch();
        assertEquals(2, rows.getCount());
        assertEquals("new@example.com", rows.getString(1));
        long newer = rows.getLong(0);
        rows.moveToNext();
        long older = rows.getLong(0);
        assertEquals("[]", rows.getString(2));

        assertEquals(1, dbManager.update(older, "changed@example.com", "[{}]", "Dec 3, 2026"));
        // newer + 1 names no row here, so update reports zero rows changed instead of failing.
        assertEquals(0, dbManager.update(newer + 1, "none@example.com", "[]", "Dec 3, 2026"));
        dbManager.delete(newer);
        rows = dbManager.fetch();
        assertEquals(1, rows.getCount());
        assertEquals("changed@example.com", rows.getString(1));
        assertEquals("Dec 3, 2026", rows.getString(3));

        dbManager.close();
        // The manager can't be used after close; fetch then throws IllegalStateException.
        assertThrows(IllegalStateException.class, dbManager::fetch);
    }
}
