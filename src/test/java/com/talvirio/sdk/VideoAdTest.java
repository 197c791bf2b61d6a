/*
 * Exercises full-screen ads: AdLoader2 loads them and AdEventTracker shows them. An Events
 * listener logs every callback as a short string so tests can compare the exact sequence. setUp
 * signs the app and starts the SDK afresh for each test. Loads are awaited with idleUntilSet, and
 * show callbacks are delivered by idling the main looper. The tests cover interstitial capping, a
 * rewarded video's reward and single use, a rewarded load that shows itself, and template video.
 */
package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.talvirio.sdk.SdkTestSupport.idleUntilSet;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talvirio.sdk.export.entity.AiadVideo;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.FullScreenVideoListener;
import com.talvirio.sdk.export.listener.RewardedVideoListener;
import com.talvirio.sdk.export.listener.RewardedVideoLoadListener;
import com.talvirio.sdk.export.listener.VideoLoadListener;
import com.talvirio.sdk.utils.PreferenceUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Interstitial with frequency capping, rewarded video with its reward, template video. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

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
        app = RuntimeEnvironment.getApplication();
        // rewarded_main begins with a Facebook unit, which reads the signing certificate, so
        // signing comes before the SDK starts.
        SdkTestSupport.signApp(app);
        SdkTestSupport.startApp(app);
    }

    @Test
    public void interstitialShowsOncePerCappingWindow() throws Exception {
        // interstitial_main: in-house unit (no interstitials) then AdMob; capped at 1 per 60 minutes
        assertEquals("interstitial_main", load("interstitial_main").getPlacementId());
        Events first = new Events();
        AdEventTracker.getInstance().showInterstitial("interstitial_main", first);
        // Show callbacks are posted to the main looper, and idling delivers them in order: shown,
        // then closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[shown, closed]", first.log.toString());

        // A fresh ad is loaded so the next failure can only come from capping, not from having
        // nothing loaded.
        load("interstitial_main");
        Events capped = new Events();
        AdEventTracker.getInstance().showInterstitial("interstitial_main", capped);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed 2009]", capped.log.toString());

        // once the window has passed (it opened 61 minutes ago), the ad shows again
        long windowStart = PreferenceUtils.getLong(app, "capping_start_time_interstitial_main", 0L);
        PreferenceUtils.putLong2(app, "capping_start_time_interstitial_main", windowStart - Duration.ofMinutes(61).toMillis());
        Events later = new Events();
        // No reload happens here: the ad loaded before the capped attempt was not used up by it,
        // so it can still be shown.
        AdEventTracker.getInstance().showInterstitial("interstitial_main", later);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[shown, closed]", later.log.toString());
    }

    @Test
    public void rewardedVideoGivesItsReward() throws Exception {
        // rewarded_main: Facebook unit (no rewarded videos here) then AdMob
        final AiadVideo[] loaded = new AiadVideo[1];
        // preloadVideo only loads; showing comes later through AdEventTracker.
        AdLoader2.getInstance().preloadVideo("rewarded_main", new VideoLoadListener() {
            @Override
            public void onSuccess(AiadVideo video) {
                loaded[0] = video;
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        idleUntilSet(loaded);
        Events events = new Events();
        AdEventTracker.getInstance().showRewardedVideo("rewarded_main", events);
        shadowOf(Looper.getMainLooper()).idle();
        // The reward comes between shown and closed, and no "verified" callback is made.
        assertEquals("[shown, reward 1, closed]", events.log.toString());
        // shown once: a second show finds nothing loaded
        Events again = new Events();
        AdEventTracker.getInstance().showRewardedVideo("rewarded_main", again);
        // The log is checked without idling, so the failure is reported at once.
        assertEquals("[failed 2008]", again.log.toString());
    }

    @Test
    public void rewardedLoadThroughItsContextShowsOnceLoaded() throws Exception {
        final NoxEvent[] result = new NoxEvent[1];
        // Loading through the placement's context makes the context show the video itself once it
        // has loaded.
        AdLoader2.getInstance().setPlacementId("rewarded_main").loadRewardedVideo(new RewardedVideoLoadListener() {
            @Override
            public void onResult(NoxEvent event, AiadVideo video) {
                result[0] = event;
            }
        });
        idleUntilSet(result);
        // An extra idle lets the context's show, which follows the load result, run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result[0].getCode());
        // the context showed the video once it loaded: a show now finds nothing loaded
        Events again = new Events();
        AdEventTracker.getInstance().showRewardedVideo("rewarded_main", again);
        assertEquals("[failed 2008]", again.log.toString());
    }

    @Test
    public void templateVideoComesFromTheFirstUnitThatFills() throws Exception {
        final NoxEvent[] result = new NoxEvent[1];
        final AiadVideo[] video = new AiadVideo[1];
        AdLoader2.getInstance().setPlacementId("video_main").loadTemplateVideo(new RewardedVideoLoadListener() {
            @Override
            public void onResult(NoxEvent event, AiadVideo ad) {
                video[0] = ad;
                result[0] = event;
            }
        });
        idleUntilSet(result);
        assertEquals(0, result[0].getCode());
        assertEquals("video_main", video[0].getPlacementId());

        final NoxEvent[] unknown = new NoxEvent[1];
        // An unknown placement still calls the listener, with an error event and a null ad.
        AdLoader2.getInstance().setPlacementId("no_such_video").loadTemplateVideo(new RewardedVideoLoadListener() {
            @Override
            public void onResult(NoxEvent event, AiadVideo ad) {
                unknown[0] = event;
                video[0] = ad;
            }
        });
        idleUntilSet(unknown);
        assertEquals("placement not available", unknown[0].getMessage());
        // video[0] still held the first load's ad, so null here proves the second callback passed
        // a null ad.
        assertNull(video[0]);
    }

    /**
     * Waits for the load through the looper and returns the video; onFailed throws AssertionError
     * with the SDK's message.
     */
    private AiadVideo load(String placementId) throws Exception {
        final AiadVideo[] loaded = new AiadVideo[1];
        AdLoader2.getInstance().loadVideo(placementId, new VideoLoadListener() {
            @Override
            public void onSuccess(AiadVideo video) {
                loaded[0] = video;
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        idleUntilSet(loaded);
        return loaded[0];
    }

    /**
     * A single listener covers both interstitial and rewarded shows, so every test reads the same
     * kind of log.
     */
    private static class Events implements FullScreenVideoListener, RewardedVideoListener {
        final List<String> log = new ArrayList<>();

        public void onAdShown() {
            log.add("shown");
        }

        public void onAdClicked() {
            log.add("clicked");
        }

        public void onAdClosed() {
            log.add("closed");
        }

        public void onRewardVerified() {
            log.add("verified");
        }

        public void onRewardReceived(String rewardName) {
            log.add("reward " + rewardName);
        }

        public void onShowFailed(int errorCode, String errorMsg) {
            log.add("failed " + errorCode);
        }
    }
}
