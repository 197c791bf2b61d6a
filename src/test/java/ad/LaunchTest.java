/*
 * Drives the launch flow end to end on Robolectric. On first start the splash asks for privacy
 * consent, then shows two splash ads and opens home. Back on the consent screen ends the app. Back
 * on home leads through the exit ad to a goodbye screen that closes itself. Each test resets
 * static state first, and idling the main looper runs the queued ad callbacks that move the flow
 * forward.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.activity.ExitActivity;
import ad.activity.PrivacyActivity;
import ad.activity.SplashActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.su.app.cleaner.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    @Test
    public void firstStartAsksPrivacyThenShowsTheSplashAdsAndOpensHome() {
        // setup() runs create, start and resume, which is what launches the privacy screen for a
        // result.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PrivacyActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(SplashActivity.REQUEST_FROM_PRIVACY, forResult.requestCode);
        // startActivityForResult records the intent in both of the shadow's queues. Draining the
        // plain queue here lets the later getNextStartedActivity return the home intent instead of
        // this one.
        shadowOf(splash).getNextStartedActivity();

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, forResult.intent).setup().get();
        // The start button is found by view id 3, the id the privacy screen gives it.
        Button start = privacy.findViewById(3);
        assertEquals("Start", start.getText().toString());
        start.performClick();
        assertTrue(privacy.isFinishing());
        // Accepting ends the screen with result code 1, and that code is then handed back to the
        // splash.
        assertEquals(1, shadowOf(privacy).getResultCode());

        // Separately built activities do not pass results to each other, so the privacy result is
        // delivered to the splash by hand.
        shadowOf(splash).receiveResult(forResult.intent, shadowOf(privacy).getResultCode(), null);
        // Consent is stored as "1" under the key privacy in the _j_cfg preferences, and the second
        // start below relies on it.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("_j_cfg", Context.MODE_PRIVATE).getString("privacy", null));
        // first_splash loads, shows and closes, then second_splash does the same, then home opens.
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second start goes straight to the ads and home.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The stored consent persists within this test, so this start skips the privacy screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnThePrivacyScreenEndsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        shadowOf(splash).getNextStartedActivity();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, forResult.intent).setup().get();
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());

        // The code left by pressing back is delivered, and the splash must then finish without
        // starting home or any other activity.
        shadowOf(splash).receiveResult(forResult.intent, shadowOf(privacy).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backOnHomeShowsTheExitAdThenTheByeScreenThatClosesItself() {
        // Only the side effects of setting up a splash are kept; the activity itself is not used
        // again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back finishes home at once. The exit ad then runs on the looper, and ExitActivity is
        // started from home afterwards.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        Activity bye = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        assertEquals("Thanks for cleaning. See you soon!", ((TextView) bye.findViewById(3)).getText().toString());
        // Advancing the clock by one second is enough for the goodbye screen to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(bye.isFinishing());
    }
}
