/*
 * Loads banners into a NoxBannerView through AdLoader2, using the server's banner placements.
 * Every BannerLoadCallback event is recorded in Events.log as a short string, so a test can assert
 * the exact sequence. setUp signs the app, restarts the SDK and attaches a fresh view, sized 1, to
 * a new activity. One test checks which unit fills and the width the view gets. The other moves
 * the main looper clock across refresh intervals and counts the failed passes.
 */
package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.export.entity.AiadBanner;
import com.talvirio.sdk.export.listener.BannerLoadCallback;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Banners in NoxBannerView: the waterfall over units, and the refresh after a pass with no fill. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * A new view per test, placed in the activity's content so it has layout params by the time a
     * loaded ad sets its width.
     */
    private NoxBannerView bannerView;

    @BeforeClass
    public static void startServer() throws Exception {
        SdkTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SdkTestSupport.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.signApp(RuntimeEnvironment.getApplication());
        SdkTestSupport.startApp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bannerView = new NoxBannerView(activity);
        bannerView.setAdSize(1);
        activity.setContentView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Test
    public void bannerFallsThroughToTheUnitThatFills() throws Exception {
        // banner_main: a Facebook unit with no id, then AdMob
        final Events events = load("banner_main");
        // Waiting for "shown" rather than "loaded" covers the whole path, so the exact-log check
        // below also proves no error from the first unit was reported.
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return events.log.contains("shown");
            }
        });
        // The Facebook unit without an id drops out without an error callback; only AdMob's load
        // and show are logged.
        assertEquals("[loaded banner_main, shown]", events.log.toString());
        assertEquals(1, bannerView.getChildCount());
        // The view holds exactly one child, the network's AdView.
        assertTrue(bannerView.getChildAt(0) instanceof AdView);
        float density = bannerView.getResources().getDisplayMetrics().density;
        // The width is 321 dp turned into pixels and truncated by the cast; for example, at
        // density 2.0 it is 642 px.
        assertEquals((int) (321 * density), bannerView.getLayoutParams().width);
    }

    @Test
    public void bannerWithNoFillIsRetriedEveryRefreshUntilFivePassesFailed() throws Exception {
        // banner_empty: one AdMob unit with no id; refresh every 30 s
        final Events events = load("banner_empty");
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !events.log.isEmpty();
            }
        });
        // The first pass fails as soon as the config is read, giving one error and nothing else.
        assertEquals("[error -1]", events.log.toString());
        // 29 s is one second short of the 30 s refresh, so no second pass may have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(1, events.log.size());
        // Six more 30 s steps give passes 2 to 7 a chance to run, yet only four more errors arrive
        // (5 in all), so retries stop after the fifth failed pass.
        for (int pass = 2; pass <= 7; pass++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        assertEquals(5, events.log.size());
    }

    /**
     * Sets the placement on the shared AdLoader2 singleton and starts the load. It returns at
     * once, so callers must idle the looper before anything is logged.
     */
    private Events load(String placementId) {
        Events events = new Events();
        AdLoader2.getInstance().setBannerPlacementId(placementId).loadBanner(bannerView, events);
        return events;
    }

    /**
     * Each callback appends one string in the order it was called; "loaded" carries the placement
     * id and "error" the code.
     */
    private static class Events implements BannerLoadCallback {
        final List<String> log = new ArrayList<>();

        public void onAdLoaded(AiadBanner banner) {
            log.add("loaded " + banner.getPlacementId());
        }

        public void onAdShown() {
            log.add("shown");
        }

        public void onAdClicked() {
            log.add("clicked");
        }

        public void onAdError(int errorCode, String errorMsg) {
            log.add("error " + errorCode);
        }
    }
}
