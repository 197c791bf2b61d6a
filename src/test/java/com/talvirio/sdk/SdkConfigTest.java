/*
 * Checks SDK start-up and the config fetch that every load begins with, using showVideo as the
 * probe. showVideo loads a template ad with type 5 and keeps only the resulting NoxEvent. setUp
 * clears the SDK's static state without starting the app, so each test decides whether and how the
 * SDK gets initialized. The tests cover the stored first-start time, the units a placement
 * registers, and the message for each way the config can be missing.
 */
package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.talvirio.sdk.ads.configration.AdType;
import com.talvirio.sdk.ads.configration.AdapterManager;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.constant.SdkConstants;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.NativeTemplateLoadListener;
import com.talvirio.sdk.utils.PreferenceUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** SDK init and the config fetch every load starts with. */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    private Application app;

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
        // Only reset, not startApp: the last test needs an uninitialized SDK to get "not init".
        SdkTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void appStartInitializesTheSdkAndKeepsTheFirstStartTime() throws Exception {
        SdkTestSupport.startApp(app);
        assertTrue(AdEventTracker.getInstance().isInitialized());
        String first = PreferenceUtils.getString(app, SdkConstants.KEY_FIRST_START_TIME, "");
        // The pattern matches only a non-empty run of digits, so the empty default would fail and
        // show nothing was stored.
        assertTrue(first.matches("\\d+"));

        // a later start (new process) keeps the first start time
        SdkTestSupport.startApp(app);
        // startApp has cleared the cached statics again, so an equal value shows the stored time
        // was kept and not rewritten.
        assertTrue(AdEventTracker.getInstance().isInitialized());
        assertEquals(first, PreferenceUtils.getString(app, SdkConstants.KEY_FIRST_START_TIME, ""));
    }

    @Test
    public void configFetchRegistersThePlacementsAdUnits() throws Exception {
        SdkTestSupport.startApp(app);
        NoxEvent event = showVideo("native_list_3");
        assertEquals(event.getMessage(), 0, event.getCode());
        // Fetching the config registers the placement with its type, here VIDEO.
        assertEquals(AdType.VIDEO, PlacementManager.getInstance().getPlacement("native_list_3").getAdType());
        assertEquals("Noxmobi", AdapterManager.getInstance().getAdUnits("native_list_3").get(0).getAdSource());
        // Units keep the config's order: the in-house "Noxmobi" unit first, then AdMob.
        assertEquals("AdMob", AdapterManager.getInstance().getAdUnits("native_list_3").get(1).getAdSource());

        // every load fetches the config again; the placement is still listed once
        assertEquals(0, showVideo("native_list_3").getCode());
        // The second fetch registers the placement again; a single AdMob entry shows the list gets
        // no duplicate.
        assertEquals(1, PlacementManager.getInstance().getVideoPlacementsBySource("AdMob").size());
    }

    @Test
    public void loadsFailWithTheSdksErrorWhenTheConfigCannotBeHad() throws Exception {
        NoxEvent beforeInit = showVideo("native_list_1");
        // Before init, the load fails with code 1 and does not try to fetch the config.
        assertEquals(1, beforeInit.getCode());
        assertEquals("not init", beforeInit.getMessage());

        // an app key the server does not know
        AdEventTracker.getInstance().init(app, SdkTestSupport.APP_ID, "unknown-app-key");
        assertEquals("get config error", showVideo("native_list_1").getMessage());

        // a placement the app's config does not hold
        SdkTestSupport.startApp(app);
        assertEquals("placement not available", showVideo("no_such_placement").getMessage());
        assertNull(PlacementManager.getInstance().getPlacement("no_such_placement"));

        // the network off
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline; the fetch fails with code -1 and the
        // same message as a refused key.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NoxEvent offline = showVideo("native_list_1");
        assertEquals(-1, offline.getCode());
        assertEquals("get config error", offline.getMessage());
    }

    /**
     * Waits for the load's event and ignores the ad, so it serves both successful and failing
     * loads.
     */
    private NoxEvent showVideo(String placementId) throws Exception {
        final NoxEvent[] result = new NoxEvent[1];
        AdLoader2.getInstance().showVideo(placementId, 5, new NativeTemplateLoadListener() {
            @Override
            public void onResult(NoxEvent event, AiadNative ad) {
                result[0] = event;
            }
        });
        SdkTestSupport.idleUntilSet(result);
        return result[0];
    }
}
