/*
 * Drives the app's push messaging service with fake message intents and reads back what the
 * Robolectric Firebase Analytics instance has logged. deliver builds the service, creates it and
 * starts it with one intent. A message with notification fields is expected to log exactly one
 * received event, tagged with the country code. A data-only message or a new token must log
 * nothing.
 */
package com.su.app.cleaner.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.su.app.cleaner.common.analytics.FirebaseTracker;
import com.su.app.cleaner.common.notification.NoxFCMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushAndAnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects only the event names, which is enough for the emptiness check below.
     */
    private List<String> loggedNames() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(app).getLoggedEvents()) {
            names.add(event.name);
        }
        return names;
    }

    private void deliver(Intent message) {
        // startCommand with flags 0 and start id 1 hands the intent to the service as a first
        // start would.
        Robolectric.buildService(NoxFCMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void messageWithANotificationLogsItsReceipt() {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Clean now")
                .putExtra("gcm.notification.body", "Your phone has junk")
                .putExtra("campaign", "winter");
        deliver(message);

        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        assertEquals(1, events.size());
        assertEquals("nox_notification_received", events.get(0).name);
        // The expected CC value comes from FirebaseTracker for the same application rather than
        // being hard-coded.
        assertEquals(FirebaseTracker.getCountryCode(app), events.get(0).params.getString("CC"));
    }

    @Test
    public void dataOnlyMessageAndTokenRefreshLogNothing() {
        // This intent carries only the campaign extra and no gcm.notification keys, which makes it
        // a data-only message.
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("campaign", "winter"));
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t-1"));
        // Both deliveries write to one shared log, so an empty list shows that neither path logged
        // anything.
        assertTrue(loggedNames().isEmpty());
    }
}
