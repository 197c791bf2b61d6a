package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talvirio.sdk.ads.configration.AdapterManager;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.export.entity.AiadVideo;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.RewardedVideoLoadListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    @BeforeClass
    public static void server() throws Exception {
        SdkTestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
    }

    @Test
    public void configFetchRegistersThePlacementsAdUnits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdEventTracker.getInstance().init(app, SdkTestSupport.APP_ID, SdkTestSupport.APP_KEY);
        final NoxEvent[] result = new NoxEvent[1];
        AdLoader2.getInstance().setPlacementId("video_main").loadTemplateVideo(new RewardedVideoLoadListener() {
            @Override
            public void onResult(NoxEvent event, AiadVideo video) {
                result[0] = event;
            }
        });
        SdkTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
        assertEquals(result[0].getMessage(), 0, result[0].getCode());
        assertNotNull(PlacementManager.getInstance().getPlacement("video_main"));
        assertEquals("AdMob", AdapterManager.getInstance().getAdUnits("video_main").get(1).getAdSource());
    }
}
