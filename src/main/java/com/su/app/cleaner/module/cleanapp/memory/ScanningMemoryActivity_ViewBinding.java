/*
 * Wires the scanning screen's two views. The constructor finds the ovals and the counter by id in
 * the source view, defaulting to the window's decor view, with type checks, and stores them on the
 * target. unbind nulls both fields and throws if it has already run.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.widget.NoxTwistOvals;
import com.su.app.cleaner.common.widget.RaiseNumberAnimTextView;

public class ScanningMemoryActivity_ViewBinding implements Unbinder {
    private ScanningMemoryActivity target;

    @UiThread
    public ScanningMemoryActivity_ViewBinding(ScanningMemoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanningMemoryActivity_ViewBinding(ScanningMemoryActivity target, View source) {
        this.target = target;

        target.noxTwistOvals = Utils.findRequiredViewAsType(source, R.id.noxTwistOvals, "field 'noxTwistOvals'", NoxTwistOvals.class);
        target.tvMemory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'tvMemory'", RaiseNumberAnimTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanningMemoryActivity target = this.target;
        // Clearing target below makes a repeated unbind fail here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noxTwistOvals = null;
        target.tvMemory = null;
    }
}
