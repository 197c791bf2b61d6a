/*
 * Tests the ad wrappers' mediation on Robolectric, with static state reset and a SplashActivity
 * created as the host before each test. One test blanks AdMob's interstitial unit id in the loaded
 * config. It checks that the ad switches to Facebook and that a show called before loading waits
 * until the ad is ready. The other test checks that a rewarded ad passes its reward to the
 * observer.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.activity.SplashActivity;
import ad.def.MobAdObserver;
import ad.def.MobRewardItem;
import ad.def.MobRewardedVideoAdObserver;
import ad.impl.MobInterstitialAd;
import ad.impl.MobRewardedVideoAd;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    private Activity activity;
    /**
     * Observer calls in the order received, compared as a string such as "[load, close]".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        // create() stops after onCreate; the tests need only a host activity, not a started or
        // resumed one.
        activity = Robolectric.buildActivity(SplashActivity.class).create().get();
    }

    @Test
    public void anEmptyUnitIdFallsBackToTheNextPlatformAndAShowBeforeLoadShowsOnceLoaded() throws Exception {
        // Mutates the config in place before the ad is built, so the ad reads the blank AdMob id.
        Config.getJSONObject("ads").getJSONObject("admob").put("interstitial", "");
        MobInterstitialAd ad = new MobInterstitialAd(activity, "admob", "interstitial");
        ad.setObserver(new MobAdObserver() {
            public void onLoad() {
                events.add("load");
            }

            public void onClose() {
                events.add("close");
            }

            public void onFailedLoad(int code) {
                events.add("failed " + code);
            }
        });
        // show() is called before any load. The expected events show that the ad loads itself and
        // displays once loaded, rather than failing.
        ad.show();
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the private platform field, which after the fallback must name the next network.
        assertEquals("facebook", field(ad, "platform"));
        // No "failed" entry means the blank id caused a switch, not a reported load failure.
        assertEquals("[load, close]", events.toString());
    }

    @Test
    public void theRewardReachesTheObserver() {
        final List<MobRewardItem> rewards = new ArrayList<>();
        MobRewardedVideoAd ad = new MobRewardedVideoAd(activity, "rewarded", new MobRewardedVideoAdObserver() {
            public void onLoaded() {
                events.add("loaded");
            }

            public void onRewarded(MobRewardItem reward) {
                rewards.add(reward);
            }

            public void onClosed() {
                events.add("closed");
            }
        });
        ad.load();
        // Idling runs the load callbacks, so isLoaded becomes true only after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoaded());
        ad.show();
        shadowOf(Looper.getMainLooper()).idle();

        // Rewards are collected apart from events, so they are checked separately: exactly one, of
        // type coins and amount 1.
        assertEquals("[loaded, closed]", events.toString());
        assertEquals(1, rewards.size());
        assertEquals("coins", rewards.get(0).getType());
        assertEquals(1, rewards.get(0).getAmount());
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
