/*
 * Builds BreachActivity under Robolectric from the three extras it reads (bemail, bdata and
 * bdate). It then checks what the text views show for a normal list, for inputs that mean no
 * breach, and for a list whose later entry is incomplete.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BreachActivityTest {

    private static final String FIRST = "{\"Description\":\"<b>Shopfront</b> lost accounts\","
            + "\"BreachDate\":\"2019-03-14\",\"Domain\":\"shopfront.example\"}";
    /**
     * Expected rendering of FIRST: the description with its HTML tags stripped, then the date and
     * the domain, each in brackets on its own line, then a blank line that separates one entry
     * from the next.
     */
    private static final String FIRST_SHOWN =
            "Shopfront lost accounts\n[Breach date: 2019-03-14]\n[Domain: shopfront.example]\n\n";

    private static BreachActivity show(String bdata) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BreachActivity.class)
                .putExtra("bemail", "alice@example.com").putExtra("bdata", bdata).putExtra("bdate", "Dec 2, 2026");
        return Robolectric.buildActivity(BreachActivity.class, intent).setup().get();
    }

    private static String breaches(String bdata) {
        return ((TextView) show(bdata).findViewById(R.id.tvBreach)).getText().toString();
    }

    @Test
    public void showsEachBreachNoBreachAndWhatWasReadBeforeABrokenEntry() {
        BreachActivity activity = show("[" + FIRST + "," + FIRST.replace("Shopfront", "Gamehall") + "]");
        assertEquals("alice@example.com", ((TextView) activity.findViewById(R.id.tvEmail)).getText().toString());
        assertEquals("Dec 2, 2026", ((TextView) activity.findViewById(R.id.tvDate)).getText().toString());
        assertEquals(FIRST_SHOWN + FIRST_SHOWN.replace("Shopfront", "Gamehall"),
                ((TextView) activity.findViewById(R.id.tvBreach)).getText().toString());

        String noBreach = activity.getString(R.string.desc_no_breach);
        // An empty array, an array holding one empty object and an empty string all give the
        // no-breach message rather than an error.
        for (String empty : new String[] {"[]", "[{}]", ""}) {
            assertEquals(noBreach, breaches(empty));
        }
        // The second entry has no Domain: the first entry is still shown in full and nothing of
        // the broken one appears.
        assertEquals(FIRST_SHOWN, breaches("[" + FIRST + ",{\"Description\":\"x\",\"BreachDate\":\"2020\"}]"));
    }
}
