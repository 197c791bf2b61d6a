/*
 * Drives the feedback screen against the server that SdkTestSupport starts once per class, with
 * ToolsTestSupport.reset restoring process-wide statics before each test. The first test reaches
 * the screen the way a user does, from home to settings to feedback, posts a message and then
 * reads back what the server stored. The second opens the screen directly and runs an empty
 * message, a refused post and a failed call on one instance, so its steps must stay in this order.
 */
package com.su.app.cleaner.module.main;

import static com.talvirio.sdk.SdkTestSupport.idleUntil;
import static com.su.app.cleaner.module.main.ToolsTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.su.app.cleaner.MainActivity;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.talvirio.sdk.SdkTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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
        ToolsTestSupport.reset();
    }

    @Test
    public void aMessageIsPostedAndTheScreenClosesWithTheSuccessToast() throws Exception {
        MainActivity main = ToolsTestSupport.home();
        main.findViewById(R.id.main_settings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted(main, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.txt_feedback).performClick();
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, nextStarted(settings, FeedbackActivity.class)).setup().get();

        // The nanoTime suffix makes the message unique to this run, so the later lookup of stored
        // feedback can only match this post and not one left behind by an earlier run.
        String message = "The junk scan misses my downloads folder " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.edt_message)).setText(message);
        ((EditText) feedback.findViewById(R.id.edt_email)).setText("me@mail.example");
        TextView send = feedback.findViewById(R.id.txt_send);
        send.performClick();
        // The button is disabled as soon as the post starts, before any answer arrives; the screen
        // finishing is what marks a successful post.
        assertFalse(send.isEnabled());
        idleUntil(feedback::isFinishing);
        assertEquals("Thank you, your feedback was sent", ShadowToast.getTextOfLatestToast());

        // Reads the stored feedback back over plain HTTP; the JSON body must carry the typed
        // message and email and a vcode of "1".
        String stored = ToolsTestSupport.get("http://www.app.example/v1/feedback/clean");
        assertTrue(stored, stored.contains("\"content\":\"" + message + "\""));
        assertTrue(stored, stored.contains("\"email\":\"me@mail.example\""));
        assertTrue(stored, stored.contains("\"vcode\":\"1\""));
    }

    @Test
    public void anEmptyMessageOnlyShowsTheHintAndARejectedOrFailedPostKeepsTheScreen() throws Exception {
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        final TextView send = feedback.findViewById(R.id.txt_send);
        send.performClick();
        assertEquals("Please enter your feedback first", ShadowToast.getTextOfLatestToast());
        // An empty message is caught on the screen itself: only the hint toast shows and the
        // button never leaves its enabled state.
        assertTrue(send.isEnabled());

        // Blank text passes the screen's check but the server refuses it (non-zero error_code).
        ((EditText) feedback.findViewById(R.id.edt_message)).setText("   ");
        Thread.sleep(BaseActivity.DOUBLE_CLICK_INTERVAL + 50); // the base screen drops a quick second tap
        send.performClick();
        assertFalse(send.isEnabled());
        // The button coming back enabled marks the end of the post; on a refused answer the screen
        // must stay open.
        idleUntil(send::isEnabled);
        assertEquals("Sending failed, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        // No network: the call fails.
        ToolsTestSupport.useClient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Every request through this client fails with an IOException before any network
                // use, so the post takes its failure path.
                throw new IOException("network is down");
            }
        }).build());
        // The expected toast text is the same as the previous one, so the record is cleared first;
        // otherwise the assertion would pass on the stale toast.
        ShadowToast.reset();
        ((EditText) feedback.findViewById(R.id.edt_message)).setText("Cannot open the app manager");
        Thread.sleep(BaseActivity.DOUBLE_CLICK_INTERVAL + 50); // the base screen drops a quick second tap
        send.performClick();
        idleUntil(send::isEnabled);
        assertEquals("Sending failed, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
