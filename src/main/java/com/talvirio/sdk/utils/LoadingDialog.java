/*
 * Shows a plain screen with a centred progress spinner and publishes the live activity in a static
 * field, so other code can reach it and finish it. onCreate sets the field before building the
 * view. onDestroy clears the field only when it still points to the activity being destroyed.
 */
package com.talvirio.sdk.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A small screen with a spinner shown while an ad loads; LoadingDialogUtils finishes it through
 * instance.
 */
public class LoadingDialog extends Activity {

    public static LoadingDialog instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout root = new FrameLayout(this);
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // If a newer LoadingDialog was created before this one is destroyed, the field already
        // points to the newer one, and clearing it unconditionally would lose that reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
