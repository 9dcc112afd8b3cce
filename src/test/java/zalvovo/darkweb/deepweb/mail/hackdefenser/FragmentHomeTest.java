/*
 * Runs the Home tab's lookup against a BreachService that is started on a free port before each
 * test and stopped after it. Each test types an address, taps query and idles the main looper
 * until the loading overlay hides. It then reads the saved rows, the started intent and the
 * toasts. The static helpers are shared with Start.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.time.Duration;

import breach.BreachService;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    private HttpServer service;
    private MainActivity activity;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system pick a free port, which startAgainst reads back from the server.
        service = BreachService.start(0, Paths.get("stubs/breaches.txt"));
        activity = startAgainst(service);
    }

    @After
    public void stopService() {
        service.stop(0);
    }

    /** Opens the app with its serviceURL setting pointed at the server. */
    static MainActivity startAgainst(HttpServer server) {
        // Uses the port actually bound; the URL ends in PATH, after which BreachService takes the
        // rest of the path as the address.
        System.setProperty("serviceURL", "http://127.0.0.1:" + server.getAddress().getPort() + BreachService.PATH);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Types the address and taps the button; answers whether the loading overlay then shows. */
    static boolean tapQuery(MainActivity activity, String address) {
        ((EditText) activity.findViewById(R.id.inputEmail)).setText(address);
        activity.findViewById(R.id.buttonQuery).performClick();
        return activity.findViewById(R.id.loading).getVisibility() == View.VISIBLE;
    }

    /** Lets the main thread run until the lookup hides the loading overlay again. */
    static void awaitLookup(MainActivity activity) throws InterruptedException {
        View loading = activity.findViewById(R.id.loading);
        // At most 1000 rounds of a 10 ms sleep and a main-looper idle, about 10 seconds in all:
        // the sleep gives the request time and the idle runs whatever it posted.
        for (int i = 0; i < 1000 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // A lookup still running after that fails here; a rejected address never shows the
        // overlay, so this passes at once.
        assertEquals(View.INVISIBLE, loading.getVisibility());
    }

    private Cursor saved() {
        // A second DBManager on the same database, so the test sees what the lookup stored, newest
        // first.
        return new DBManager(activity).open().fetch();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lookupSavesTheAnswerAndOpensTheBreachScreen() throws Exception {
        assertTrue(tapQuery(activity, "alice@example.com"));
        awaitLookup(activity);

        Cursor row = saved();
        assertEquals(1, row.getCount());
        assertEquals("alice@example.com", row.getString(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(row.getString(2), intent.getStringExtra("bdata"));
        BreachActivity breach = Robolectric.buildActivity(BreachActivity.class, intent).setup().get();
        assertEquals("alice@example.com", text(breach, R.id.tvEmail));
        assertEquals(row.getString(3), text(breach, R.id.tvDate));
        String breaches = text(breach, R.id.tvBreach);
        // The text opens with the first listed breach's description and keeps the bracketed date
        // and domain lines of a later one.
        assertTrue(breaches, breaches.startsWith("In March 2019, Shopfront lost"));
        assertTrue(breaches, breaches.contains("[Breach date: 2021-11-02]\n[Domain: gamehall.example]"));
        assertEquals("", text(activity, R.id.inputEmail));
    }

    @Test
    public void addressThatNoBreachListsIsSavedAsNoBreach() throws Exception {
        tapQuery(activity, "nobody@example.com");
        awaitLookup(activity);

        // The service's 404 with an empty array counts as an answer, not a failure, so it is saved
        // and passed on as no breach.
        assertEquals("[]", saved().getString(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("[]", intent.getStringExtra("bdata"));
        assertEquals("nobody@example.com", intent.getStringExtra("bemail"));
    }

    @Test
    public void failedLookupAlertsAndSavesNothing() throws Exception {
        // Answers every path with status 500 and a one-byte body, so a response does arrive but it
        // is an error.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, 1);
            exchange.getResponseBody().write('!');
            exchange.close();
        });
        failing.start();
        // With the regular service stopped, neither activity below can get a good answer.
        service.stop(0);
        for (MainActivity app : new MainActivity[] {activity, startAgainst(failing)}) {
            // Cleared on each round so that the latest toast belongs to this activity's lookup.
            ShadowToast.reset();
            tapQuery(app, "alice@example.com");
            awaitLookup(app);
            assertEquals(app.getString(R.string.alert_failed), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertEquals("", text(app, R.id.inputEmail));
        }
        failing.stop(0);
        assertEquals(0, saved().getCount());
    }

    @Test
    public void invalidAddressSendsNoRequest() {
        // The address check runs before any request, so the overlay never shows and the field
        // keeps its text.
        assertFalse(tapQuery(activity, "a@b"));
        assertEquals(activity.getString(R.string.need_valid_email), ShadowToast.getTextOfLatestToast());
        assertEquals("a@b", text(activity, R.id.inputEmail));
    }

    @Test
    public void loadedAdIsShownAndTheLookupStartsAfterItsReward() throws Exception {
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(activity);
        // MobileAds hands out one shared ad; once it is marked loaded, the tap shows it, and this
        // stub's show() plays opened, rewarded and closed in turn.
        ad.markLoaded();
        assertTrue(tapQuery(activity, "alice@example.com"));
        assertFalse(ad.isLoaded());
        awaitLookup(activity);
        assertEquals(1, saved().getCount());
    }

    @Test
    public void adClosedEarlyStartsNoLookupAndFailedLoadIsRetriedWhileShown() {
        FragmentHome home = (FragmentHome) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(activity);
        ((EditText) activity.findViewById(R.id.inputEmail)).setText("alice@example.com");
        home.onRewardedVideoAdOpened();
        // Opened and closed with no onRewarded between them: no lookup starts and the input is
        // kept.
        home.onRewardedVideoAdClosed();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals("alice@example.com", text(activity, R.id.inputEmail));

        // Counted from here so that loads made during setup are left out.
        int loads = ad.loadRequests;
        home.onRewardedVideoAdFailedToLoad(0);
        // A failed load is retried once after 5000 ms: no request at 4999 ms, one at 5000.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(loads, ad.loadRequests);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(loads + 1, ad.loadRequests);

        home.onRewardedVideoAdFailedToLoad(0);
        // Leaving for History before the delay ends means no retry is made.
        activity.findViewById(R.id.navigation_history).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(loads + 1, ad.loadRequests);
    }
}
