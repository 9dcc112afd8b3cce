/*
 * Unit-checks three helpers in Common: the range of the random numbers, the address check and the
 * form of the alert toast.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void randomNumbersStayInRangeAndEmailsAreChecked() {
        Set<Integer> seen = new HashSet<>();
        // Over 300 draws from (1, 4) the results are exactly 1, 2 and 3, so the lower bound is
        // included and the upper one excluded.
        for (int i = 0; i < 300; i++) {
            seen.add(Common.getRandomNumber(1, 4));
        }
        assertEquals(Set.of(1, 2, 3), seen);

        assertTrue(Common.isValidEmail("user@example.com"));
        assertFalse(Common.isValidEmail("user@"));
        assertFalse(Common.isValidEmail(""));
        // A null address gives false rather than an exception.
        assertFalse(Common.isValidEmail(null));
    }

    @Test
    public void alertIsALongToastAtTheTop() {
        Common.alert(RuntimeEnvironment.getApplication(), "hello");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // alert must give a long toast pinned to the top edge, 150 pixels down.
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Gravity.TOP, toast.getGravity());
        assertEquals(150, toast.getYOffset());
    }
}
