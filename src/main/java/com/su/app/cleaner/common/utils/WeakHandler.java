/*
 * Delivers messages to a listener held only weakly, so a queued message does not keep an activity
 * or fragment reachable. The message is dropped if the listener has been collected, is a finishing
 * or destroyed Activity, or is a detached Fragment.
 */
package com.su.app.cleaner.common.utils;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private WeakReference<MessageListener> listenerRef;

    public WeakHandler(MessageListener l) {
        listenerRef = new WeakReference<MessageListener>(l);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener l = listenerRef.get();
        // Only listeners that are an Activity or a Fragment get the lifecycle check; any other
        // listener is called whenever it is still reachable.
        if (l != null) {
            if (l instanceof Activity) {
                Activity act = (Activity) l;
                if (act.isFinishing() || act.isDestroyed()) {
                    return;
                }
            } else if (l instanceof Fragment) {
                Fragment frag = (Fragment) l;
                if (frag.isDetached()) {
                    return;
                }
            }
            l.onMessage(msg);
        }
    }

    public interface MessageListener {

        void onMessage(Message msg);
    }

}
