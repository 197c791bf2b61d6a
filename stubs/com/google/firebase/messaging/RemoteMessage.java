/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (only AndroidX releases are served). A
 * message is read from the extras of the MESSAGING_EVENT intent, as FCM delivers it: keys starting
 * "gcm.notification." form the notification payload, the keys not reserved by FCM ("google.",
 * "gcm.", "from", "collapse_key") form the data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : new Bundle(extras);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !"from".equals(key) && !"collapse_key".equals(key)) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    /** The notification payload, or null for a data-only message. */
    public Notification getNotification() {
        for (String key : extras.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                return new Notification();
            }
        }
        return null;
    }

    /**
     * Carries nothing here, unlike Firebase's Notification, which gives the title, body and other
     * payload values.
     */
    public static class Notification {
    }
}
