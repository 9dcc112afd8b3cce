/*
 * Checks MainActivity's start state and its bottom navigation under Robolectric. At start it looks
 * at the styled title and the Home tab shown first with its overlay hidden. It then checks how
 * each tab sets the window title and swaps the screen held in frameLayout.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithStyledTitleHomeTabAndHiddenOverlay() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        String appTitle = activity.getString(R.string.app_title);
        TextView title = activity.findViewById(R.id.tvTitle);
        Spanned text = (Spanned) title.getText();
        assertEquals(appTitle, text.toString());
        // Only the first ForegroundColorSpan is checked: it is the green one, and it begins at the
        // first space of app_title.
        ForegroundColorSpan green = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(activity.getResources().getColor(R.color.colorGreen), green.getForegroundColor());
        assertEquals(appTitle.indexOf(' '), text.getSpanStart(green));
        Drawable logo = title.getCompoundDrawables()[0];
        // The left compound drawable is the logo, sized to half its intrinsic width; a
        // 96-pixel-wide image would get bounds 48 wide.
        assertEquals(logo.getIntrinsicWidth() / 2, logo.getBounds().width());

        assertNotNull(activity.findViewById(R.id.inputEmail));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());

        // With the field still empty, tapping query gives the valid-address toast.
        activity.findViewById(R.id.buttonQuery).performClick();
        assertEquals(activity.getString(R.string.need_valid_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsSetTheTitleAndShowTheirScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        tap(activity, R.id.navigation_history);
        // History sets the window title to title_history and About sets title_about, while Home
        // restores app_name rather than a tab title.
        assertEquals(activity.getString(R.string.title_history), activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.list_view));

        tap(activity, R.id.navigation_about);
        assertEquals(activity.getString(R.string.title_about), activity.getTitle().toString());
        // The About screen is the frame's first child, a TextView holding about_text, so the root
        // of FragmentAbout's layout is that TextView.
        TextView about = (TextView) ((ViewGroup) activity.findViewById(R.id.frameLayout)).getChildAt(0);
        assertEquals(activity.getString(R.string.about_text), about.getText().toString());

        tap(activity, R.id.navigation_home);
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.inputEmail));
        // list_view is gone after returning Home, so the History screen was removed and not just
        // covered.
        assertNull(activity.findViewById(R.id.list_view));
    }

    private static void tap(MainActivity activity, int item) {
        activity.findViewById(item).performClick();
        // Tab switches are carried out through the main looper, so it is idled before the new
        // screen is checked.
        shadowOf(getMainLooper()).idle();
    }
}
