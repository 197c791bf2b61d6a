/*
 * Wires the whitelist screen's view fields. The constructor finds each required view by id in the
 * source view, checks its type and stores it in the target's field; the one-argument form searches
 * the window's decor view. unbind sets every field back to null and clears the target, so a second
 * call throws IllegalStateException.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class MemoryWhiteListAcivity_ViewBinding implements Unbinder {
    private MemoryWhiteListAcivity target;

    @UiThread
    public MemoryWhiteListAcivity_ViewBinding(MemoryWhiteListAcivity target) {
        // The decor view holds the whole window, so every id in the content layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemoryWhiteListAcivity_ViewBinding(MemoryWhiteListAcivity target, View source) {
        this.target = target;

        // If a view is missing or has a different type, findRequiredViewAsType throws, and the
        // description names the field.
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.llyAppNull = Utils.findRequiredViewAsType(source, R.id.lly_app_null, "field 'llyAppNull'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvWhiteAppNum = Utils.findRequiredViewAsType(source, R.id.tv_white_app_num, "field 'tvWhiteAppNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llyContent = Utils.findRequiredViewAsType(source, R.id.lly_content, "field 'llyContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemoryWhiteListAcivity target = this.target;
        // Passing this check means unbind has not run yet. Clearing target makes any later call
        // fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCommit = null;
        target.loading = null;
        target.llyAppNull = null;
        target.tvTitle = null;
        target.tvWhiteAppNum = null;
        target.recyclerView = null;
        target.llyContent = null;
    }
}
