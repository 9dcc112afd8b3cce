/*
 * Checks the History tab end to end. Rows written through DBManager appear newest first, each
 * showing its id, address and date. Tapping a row starts BreachActivity with that row's values as
 * its extras.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentHistoryTest {

    @Test
    public void historyListsNewestFirstAndReopensATappedRow() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A second DBManager on the activity's context writes to the same database the tab reads,
        // before the tab is opened.
        DBManager dbManager = new DBManager(activity).open();
        dbManager.insert("old@example.com", "[]", "Dec 1, 2026");
        dbManager.insert("new@example.com", "[{}]", "Dec 2, 2026");

        activity.findViewById(R.id.navigation_history).performClick();
        // The tab switch is carried out through the main looper, so the looper is idled before the
        // list is looked up.
        shadowOf(getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getCount());
        View newer = list.getAdapter().getView(0, null, list);
        // pid shows the row id; the second insert into this test's fresh database gets id 2.
        assertEquals("2", ((TextView) newer.findViewById(R.id.pid)).getText().toString());
        assertEquals("new@example.com", ((TextView) newer.findViewById(R.id.bemail)).getText().toString());
        assertEquals("Dec 2, 2026", ((TextView) newer.findViewById(R.id.intime)).getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BreachActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("old@example.com", intent.getStringExtra("bemail"));
        assertEquals("[]", intent.getStringExtra("bdata"));
        assertEquals("Dec 1, 2026", intent.getStringExtra("bdate"));
    }
}
