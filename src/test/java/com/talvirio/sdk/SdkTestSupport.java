/*
 * Static helpers shared by the SDK and cleaner tests. They start and stop the server, null the
 * singletons and caches the SDK keeps in static fields, restart the app, sign the package and wait
 * on the main looper. The reset goes through reflection because those fields are private. startApp
 * always runs it before onCreate, so initialization rebuilds from nothing. Robolectric's main
 * looper runs posted work only when a test idles it, so idleUntil keeps idling while callbacks
 * from network threads arrive.
 */
package com.talvirio.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static ad.AdTestSupport.setStatic;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.su.app.cleaner.common.net.ApiConstants;
import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.ads.configration.AdapterManager;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.configration.SspConfigManager;
import com.talvirio.sdk.core.context.ContextRegistry;
import com.talvirio.sdk.log.ActionLogRegistry;
import com.talvirio.sdk.proxy.SaProxyRegistry;
import com.talvirio.sdk.utils.DeviceInfoProvider;
import com.talvirio.sdk.utils.PreferenceUtils;
import com.talvirio.sdk.utils.UserFeatureHolder;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Starts the stand-in server and clears the static state the SDK keeps for the process. */
public final class SdkTestSupport {

    /**
     * The app id used by SdkConfigTest when it initializes the SDK by hand with a key the server
     * does not know.
     */
    public static final String APP_ID = "su-cleaner-app-id";

    private SdkTestSupport() {
    }

    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Stops the server and leaves what the app's config sets (the ad switch, CleanHelper's alert
     * thresholds) as a fresh process has it, for the tests that run next.
     */
    public static void stopServer() {
        StandInServer.stop();
        // The ad switch goes back to false, as a fresh process has it, so a config from this class
        // cannot leak into the next.
        ApiConstants.cleanResultAdEnabled = false;
        try {
            setStatic(CleanHelper.class, "instance", null);
        } catch (Exception e) {
            // Wrapped as AssertionError because stopServer declares no checked exceptions, so
            // @AfterClass methods can call it without a throws clause.
            throw new AssertionError(e);
        }
    }

    /** A fresh start of the app: the SDK's static state cleared, then the app's onCreate again. */
    public static void startApp(Application app) throws Exception {
        // reset must come first: if onCreate ran with the old singletons still set, it would find
        // the earlier state instead of initializing again.
        reset();
        app.onCreate();
    }

    public static void reset() throws Exception {
        setStatic(SdkFactory.class, "instance", null);
        setStatic(AdEventTracker.class, "instance", null);
        setStatic(AdFetcherDispatcher.class, "instance", null);
        setStatic(PlacementManager.class, "instance", null);
        setStatic(AdapterManager.class, "instance", null);
        setStatic(SspConfigManager.class, "instance", null);
        setStatic(MainAdContext.class, "initCode", 1003);
        setStatic(DeviceInfoProvider.class, "deviceInfo", null);
        // Nulling the cached preferences makes the next PreferenceUtils call fetch them again for
        // the current application.
        setStatic(PreferenceUtils.class, "preferences", null);
        setStatic(UserFeatureHolder.class, "userFeature", null);
        setStatic(ActionLogRegistry.class, "instance", null);
        setStatic(SaProxyRegistry.class, "instance", null);
        ApiConstants.cleanResultAdEnabled = false;
        // The map is emptied in place, so the field keeps its map object and does not become null.
        Field contexts = ContextRegistry.class.getDeclaredField("contexts");
        contexts.setAccessible(true);
        ((Map<?, ?>) contexts.get(null)).clear();
    }

    /** Gives the app a signing certificate, as an installed app has (FacebookAdapter reads it). */
    public static void signApp(Context context) {
        // The shadow returns its own stored PackageInfo, so setting signatures changes what later
        // package lookups report for this app.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[]{new Signature("3082010a0282010100")};
    }

    /** Runs the main looper until the condition holds: the network answers on other threads. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // A 20 s wall-clock limit, so a callback that never comes fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idle() runs everything already due on the main looper, and the 10 ms sleep gives
            // network threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle after the condition holds runs any work posted along with the callback, so
        // the assertions that follow see the finished state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a callback has filled the holder. */
    public static void idleUntilSet(final Object[] holder) throws Exception {
        // Ends when a callback has stored a non-null value in slot 0, and times out like idleUntil
        // otherwise.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return holder[0] != null;
            }
        });
    }

}
