/*
 * A Dialog with no title that the user cannot close by tapping outside, plus an optional
 * auto-dismiss run by a main-thread Handler. setTimeout schedules the shared timeoutTask, and
 * release cancels it before dismissing, so no pending task fires after the owner is gone.
 */
package com.su.app.cleaner.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.su.app.cleaner.R;

/**
 * A small "loading" dialog that closes itself after a time-out.
 */
public class LoadingDialog extends Dialog {

    /**
     * Bound to the main looper, so the time-out always runs on the UI thread, whichever thread
     * called setTimeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // By the time the delay ends, the user or some other path may already have closed the
            // dialog.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_tools);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Dismisses the dialog ms milliseconds from now unless it closes first; a new call restarts
     * the count.
     */
    public void setTimeout(long ms) {
        // Removing first keeps at most one time-out pending.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, ms);
    }

    /**
     * Drops the pending time-out and closes the dialog; called when its screen goes away.
     */
    public void release() {
        handler.removeCallbacks(timeoutTask);
        if (isShowing()) {
            dismiss();
        }
    }
}
