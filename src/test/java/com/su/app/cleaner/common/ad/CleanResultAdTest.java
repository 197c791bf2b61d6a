/*
 * Exercises app start and the clean-result ad against a local server that SdkTestSupport runs for
 * the whole class. Before each test, the AdLoader2 singleton's cached ad and request count are
 * reset by reflection. Each test then starts the app and idles until the config turns the
 * clean-result ad switch on. One test checks the alert thresholds the config sets. The other loads
 * an ad through a listener, then expects the cached ad to be reused without loading, handed out
 * once and then gone.
 */
package com.su.app.cleaner.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.NoxAdBean;
import com.su.app.cleaner.common.net.ApiConstants;
import com.talvirio.sdk.SdkTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The app's start fetches its config (the clean-result ad switch, the alert thresholds) and
 * initialises the ad SDK; the clean-result screen's ad comes through common/ad/AdLoader2.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanResultAdTest {

    /**
     * Fetched again in setUp for every test.
     */
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves all tests in the class and is running before any app start fetches
        // config from it.
        SdkTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SdkTestSupport.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AdLoader2 loader = AdLoader2.getInstance();
        // AdLoader2 is a singleton shared across tests. A cached ad or request count left by an
        // earlier test would change whether loadAdOrUseCached starts a load.
        setField(loader, "ad", null);
        setField(loader, "requestNum", 0);
    }

    @Test
    public void appStartTakesTheAdSwitchAndAlertThresholdsFromTheServer() throws Exception {
        // Both thresholds are seeded with 0.8, which differs from the expected 0.75 and 0.9, so
        // the assertions pass only if the config overwrote them.
        CleanHelper.getInstance().cpuAlertThreshold = 0.8;
        CleanHelper.getInstance().memoryAlertThreshold = 0.8;
        SdkTestSupport.startApp(app);
        // The test treats the ad switch turning on as the sign that the config has been applied,
        // and reads the thresholds only after that.
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ApiConstants.cleanResultAdEnabled;
            }
        });
        assertEquals(0.75, CleanHelper.getInstance().cpuAlertThreshold, 1e-9);
        assertEquals(0.9, CleanHelper.getInstance().memoryAlertThreshold, 1e-9);
    }

    @Test
    public void cleanResultAdIsLoadedCachedAndHandedOutOnce() throws Exception {
        SdkTestSupport.startApp(app);
        // the app's config switches the clean-result ad on
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ApiConstants.cleanResultAdEnabled;
            }
        });
        // A one-element array lets the anonymous listener hand the ad back out, because it can
        // capture only effectively final locals.
        final NoxAdBean[] loaded = new NoxAdBean[1];
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public void onAdLoaded(NoxAdBean ad) {
                loaded[0] = ad;
            }
        };
        // false means nothing was cached, so a load starts and the listener is called later.
        assertFalse(AdLoader2.getInstance().loadAdOrUseCached(new WeakReference<>(listener)));
        SdkTestSupport.idleUntilSet(loaded);
        assertEquals("Junk Free", loaded[0].getAiadNative().getTitle());

        // cached: the next screen uses it without loading, and takes it once
        assertTrue(AdLoader2.getInstance().loadAdOrUseCached(new WeakReference<>(listener)));
        NoxAdBean bean = AdLoader2.getInstance().consumeAd();
        assertSame(loaded[0], bean);
        // After consumeAd the cache is empty, so each loaded ad is handed out only once.
        assertFalse(AdLoader2.getInstance().isAdAvailable());
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared on
     * AdLoader2 itself, not inherited.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
