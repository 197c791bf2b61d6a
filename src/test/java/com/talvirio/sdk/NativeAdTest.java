/*
 * Checks the SDK's native-ad loading and click handling under Robolectric, against a local server
 * that SdkTestSupport starts once for the class. Loads go through AdLoader2 or AdFetcherDispatcher
 * and report to callbacks that store their answer in a one-element array; idleUntilSet then runs
 * until that slot is filled. loadTemplate fetches template ads, and render attaches them to a
 * NoxNativeView in a plain host activity. An Events object counts shown and clicked calls and
 * keeps the last error message. Clicks are judged by the intent the application starts, or by the
 * error reported when none is started.
 */
package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.talvirio.sdk.SdkTestSupport.idleUntilSet;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.ads.nativead.ui.admob.AdMobBottomInstallView2;
import com.talvirio.sdk.ads.nativead.ui.facebook.FacebookBottomInstallView2;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.listener.AdLoadCallback2;
import com.talvirio.sdk.export.listener.NativeTemplateLoadListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** In-house native ads: the plain list, the waterfall by type, the click-through. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    private Application app;
    /**
     * A plain activity built fresh for each test; it only hosts the views that render creates.
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class; stopServer shuts it after the last test.
        SdkTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SdkTestSupport.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The SDK is started for the application before each test, so every load below runs
        // against a fresh start.
        SdkTestSupport.startApp(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void nativeListComesBackInRequestOrder() throws Exception {
        // A one-element array lets the anonymous callback, which can only capture final locals,
        // hand its result back to the test thread.
        final List<AiadNative>[] result = new List[1];
        // The placements are requested as list 2 and then list 1, and the titles must come back in
        // that order.
        AdLoader2.getInstance().setNativePlacementIds("native_list_2", "native_list_1").loadNativeAds(new AdLoadCallback2() {
            @Override
            public void onResult(NoxEvent event, List<AiadNative> ads) {
                // A null list becomes an empty one, so the slot is still set and the test fails on
                // the size check instead of waiting.
                result[0] = ads == null ? new ArrayList<AiadNative>() : ads;
            }
        });
        idleUntilSet(result);
        assertEquals(2, result[0].size());
        assertEquals("Battery Pro", result[0].get(0).getTitle());
        assertEquals("Photo Vault", result[0].get(1).getTitle());
        assertEquals(3.9f, result[0].get(0).getRating(), 0.001f);
    }

    @Test
    public void overlappingLoadsEachAnswerTheirOwnCaller() throws Exception {
        // A Boolean array rather than boolean, so that null means no answer yet.
        final Boolean[] configured = new Boolean[1];
        AdFetcherDispatcher.getInstance().init(Arrays.asList("native_list_1", "native_list_2"), new AdFetcherDispatcher.ResultCallback() {
            @Override
            public void onSuccess() {
                configured[0] = true;
            }

            @Override
            public void onFailure() {
                configured[0] = false;
            }
        });
        idleUntilSet(configured);
        // The dispatcher must report success before loads are sent through it.
        assertTrue(configured[0]);
        final List<AiadNative>[] first = new List[1];
        final List<AiadNative>[] second = new List[1];
        // the second load starts before the first one's answer is in
        AdFetcherDispatcher.getInstance().loadNativeAds(null, Collections.singletonList("native_list_2"), new AdLoadCallback2() {
            @Override
            public void onResult(NoxEvent event, List<AiadNative> ads) {
                first[0] = ads;
            }
        });
        AdFetcherDispatcher.getInstance().loadNativeAds(null, Collections.singletonList("native_list_1"), new AdLoadCallback2() {
            @Override
            public void onResult(NoxEvent event, List<AiadNative> ads) {
                second[0] = ads;
            }
        });
        idleUntilSet(first);
        idleUntilSet(second);
        assertEquals("Battery Pro", first[0].get(0).getTitle());
        assertEquals("Photo Vault", second[0].get(0).getTitle());
    }

    @Test
    public void waterfallByTypeDropsAnAdWhoseTitleIsAlreadyThere() throws Exception {
        final List<AiadNative>[] result = new List[1];
        // Type 5 over three placements; list 3's entry is dropped, so two entries remain.
        AdLoader2.getInstance().setNativePlacementIds("native_list_1", "native_list_3", "native_list_2")
                .loadNativeAdsOfType(5, new AdLoadCallback2() {
                    @Override
                    public void onResult(NoxEvent event, List<AiadNative> ads) {
                        result[0] = ads == null ? new ArrayList<AiadNative>() : ads;
                    }
                });
        idleUntilSet(result);
        // native_list_3's in-house ad repeats "Photo Vault"; the entity its AdMob adapter hands on
        // carries no title (the adapter copies none from the network ad)
        assertEquals(2, result[0].size());
        // The result keeps the requested placement order, minus the dropped entry: list 1 first,
        // then list 2.
        assertEquals("native_list_1", result[0].get(0).getPlacementId());
        assertEquals("native_list_2", result[0].get(1).getPlacementId());
    }

    @Test
    public void waterfallOverANetworkWithNoAdapterEndsInNoFill() throws Exception {
        final NoxEvent[] result = new NoxEvent[1];
        AdLoader2.getInstance().setNativePlacementIds("native_unknown_network")
                .loadNativeAdsOfType(5, new AdLoadCallback2() {
                    @Override
                    public void onResult(NoxEvent event, List<AiadNative> ads) {
                        result[0] = event;
                    }
                });
        idleUntilSet(result);
        // -1 is the code the load reports when nothing could be filled.
        assertEquals(-1, result[0].getCode());
    }

    @Test
    public void templateAdsOfTheNetworksRenderInTheirOwnViews() throws Exception {
        // The app is signed before these two template loads.
        SdkTestSupport.signApp(app);
        Events admobEvents = new Events();
        NoxNativeView admob = render(loadTemplate("native_admob"), admobEvents);
        // The view's first child is that network's own template class.
        assertTrue(admob.getChildAt(0) instanceof AdMobBottomInstallView2);
        assertEquals(1, admobEvents.shown);
        assertEquals("App 2000000008", ((TextView) admob.findViewById(R.id.ad_headline)).getText().toString());

        Events facebookEvents = new Events();
        NoxNativeView facebook = render(loadTemplate("native_facebook"), facebookEvents);
        assertTrue(facebook.getChildAt(0) instanceof FacebookBottomInstallView2);
        assertEquals(1, facebookEvents.shown);
        assertEquals("Install", ((TextView) facebook.findViewById(R.id.ad_call_to_action)).getText().toString());
        // Clicking the call to action must reach the listener exactly once.
        facebook.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals(1, facebookEvents.clicked);
    }

    @Test
    public void clickOpensTheMarketLinkAtTheEndOfTheRedirects() throws Exception {
        AiadNative ad = loadTemplate("YOUR_AD_PLACEMENT_ID");
        final Events events = new Events();
        NoxNativeView view = render(ad, events);
        view.findViewById(R.id.ad_call_to_action).performClick();
        // The click is counted at once, before any redirect is followed.
        assertEquals(1, events.clicked);
        final Intent[] opened = new Intent[1];
        // The redirect chain resolves asynchronously, so this polls the application's started
        // activities until one appears.
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                opened[0] = shadowOf(app).getNextStartedActivity();
                return opened[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("market://details?id=com.example.junkfree", opened[0].getDataString());
    }

    @Test
    public void endlessRedirectEndsInTheMaxRedirectError() throws Exception {
        AiadNative ad = loadTemplate("native_loop");
        final Events events = new Events();
        NoxNativeView view = render(ad, events);
        // Clicking the headline also starts following the ad's link.
        view.findViewById(R.id.ad_headline).performClick();
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return events.error != null;
            }
        });
        // A link that keeps redirecting ends with this error message.
        assertEquals("max redirect times exceed", events.error);
        // No activity is started when the redirect limit is hit.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private AiadNative loadTemplate(String placementId) throws Exception {
        final AiadNative[] result = new AiadNative[1];
        // Loads with type 5; the callback fails the test, using the event's message, on any code
        // other than 0.
        AdLoader2.getInstance().showVideo(placementId, 5, new NativeTemplateLoadListener() {
            @Override
            public void onResult(NoxEvent event, AiadNative ad) {
                assertEquals(event.getMessage(), 0, event.getCode());
                result[0] = ad;
            }
        });
        idleUntilSet(result);
        return result[0];
    }

    private NoxNativeView render(AiadNative ad, Events events) {
        NoxNativeView view = new NoxNativeView(activity);
        // The view becomes the activity's content, so it is attached before loadAd runs.
        activity.setContentView(view);
        view.loadAd(ad, events);
        // Every template checked here has a headline view, so its absence means nothing was
        // rendered.
        assertNotNull(view.findViewById(R.id.ad_headline));
        return view;
    }

    private static class Events implements AdLoadCallback {
        int shown;
        int clicked;
        /**
         * Volatile, so the polling callable sees a message written by whichever thread reports the
         * error.
         */
        volatile String error;

        @Override
        public void onAdShown() {
            shown++;
        }

        @Override
        public void onAdClicked() {
            clicked++;
        }

        @Override
        public void onAdError(int errorCode, String errorMsg) {
            error = errorMsg;
        }
    }
}
