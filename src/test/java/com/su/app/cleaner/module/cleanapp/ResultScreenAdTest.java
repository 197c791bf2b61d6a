/*
 * Checks that the clean result screen shows a native ad loaded through the SDK. The server is
 * started once for the class and stopped after it. setUp resets the AdLoader2 singleton's private
 * ad and requestNum fields by reflection, so an ad or request count left by an earlier test does
 * not carry over. The test starts the SDK on the application, waits until
 * ApiConstants.cleanResultAdEnabled is on, then opens the result screen and waits for the ad to
 * appear.
 */
package com.su.app.cleaner.module.cleanapp;

import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.advance;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ad.AdLoader2;
import com.su.app.cleaner.common.net.ApiConstants;
import com.talvirio.sdk.SdkTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** The result screen shows the native ad the in-house SDK loads from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenAdTest {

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
        CleanTestSupport.resetStatics();
        // The field names must match AdLoader2's private fields, or getDeclaredField throws
        // NoSuchFieldException; ad is set to null and requestNum to 0.
        for (String name : new String[]{"ad", "requestNum"}) {
            Field field = AdLoader2.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(AdLoader2.getInstance(), name.equals("ad") ? null : 0);
        }
    }

    @Test
    public void theResultScreenShowsTheNativeAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkTestSupport.startApp(app);
        // The result screen is built only after the SDK has turned this flag on.
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ApiConstants.cleanResultAdEnabled;
            }
        });
        Intent intent = new Intent(app, CleanSucessActivity.class);
        intent.putExtra("type", 8);
        intent.putExtra("selectedSize", "9.77KB");
        final CleanSucessActivity screen = Robolectric.buildActivity(CleanSucessActivity.class, intent).setup().get();
        final View adview = screen.findViewById(R.id.adview);
        // Each check moves the clock on by 100 ms, and passes once the ad view is visible and
        // contains the headline view.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(100);
                return adview.getVisibility() == View.VISIBLE
                        && adview.findViewById(com.talvirio.sdk.R.id.ad_headline) != null;
            }
        });
        assertEquals("Junk Free",
                ((TextView) adview.findViewById(com.talvirio.sdk.R.id.ad_headline)).getText().toString());
        // The single-line text is has_cleaned followed by a space and the selectedSize extra.
        assertEquals(screen.getString(R.string.has_cleaned) + " 9.77KB",
                ((TextView) screen.findViewById(R.id.tv_ad_single)).getText().toString());
    }
}
