/*
 * Reuses FragmentHomeTest's helpers, so this run goes through the same typing, tap and overlay
 * wait as the tests. It asserts only what awaitLookup itself checks.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import breach.BreachService;

/**
 * Starts the app in Robolectric, its host here, against the breach service's stand-in, and prints
 * what it shows. With -Demail=ADDRESS that address is typed into the Home tab and looked up.
 * Surefire runs it only when named: mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        HttpServer service = BreachService.start(0, Paths.get("stubs/breaches.txt"));
        MainActivity activity = FragmentHomeTest.startAgainst(service);
        System.out.println("Started " + activity.getTitle() + ": " + FragmentHomeTest.text(activity, R.id.tvTitle));
        String email = System.getProperty("email");
        if (email != null) {
            FragmentHomeTest.tapQuery(activity, email);
            FragmentHomeTest.awaitLookup(activity);
            // No started activity means the lookup ended in an alert, either a failed request or
            // an address rejected before sending; the latest toast says which.
            Intent breach = shadowOf(activity).getNextStartedActivity();
            if (breach == null) {
                System.out.println("Alert: " + ShadowToast.getTextOfLatestToast());
            } else {
                // Otherwise the intent is replayed into a real BreachActivity, so the printed
                // address, date and breach list are exactly what the app would show.
                BreachActivity shown = Robolectric.buildActivity(BreachActivity.class, breach).setup().get();
                System.out.println(FragmentHomeTest.text(shown, R.id.tvEmail) + ", " + FragmentHomeTest.text(shown, R.id.tvDate)
                        + "\n" + FragmentHomeTest.text(shown, R.id.tvBreach));
            }
        }
        service.stop(0);
    }
}
