/*
 * Binds ManageMemoryActivity's ten view fields by id, as ButterKnife.bind does. The constructor
 * searches the given root view, which defaults to the window's decor view. It fails when a view is
 * missing or has the wrong type. unbind clears every field and the target, so calling it a second
 * time throws.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class ManageMemoryActivity_ViewBinding implements Unbinder {
    private ManageMemoryActivity target;

    @UiThread
    public ManageMemoryActivity_ViewBinding(ManageMemoryActivity target) {
        // Searches from the decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManageMemoryActivity_ViewBinding(ManageMemoryActivity target, View source) {
        this.target = target;

        target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
        target.tvSizeUnit = Utils.findRequiredViewAsType(source, R.id.tv_size_unit, "field 'tvSizeUnit'", TextView.class);
        target.tvDesTag = Utils.findRequiredViewAsType(source, R.id.tv_des_tag, "field 'tvDesTag'", TextView.class);
        target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
        target.tvAppNum = Utils.findRequiredViewAsType(source, R.id.tv_app_num, "field 'tvAppNum'", TextView.class);
        target.cbApps = Utils.findRequiredViewAsType(source, R.id.cb_apps, "field 'cbApps'", CheckBox.class);
        target.memoryList = Utils.findRequiredViewAsType(source, R.id.memory_list, "field 'memoryList'", RecyclerView.class);
        target.txtClean = Utils.findRequiredViewAsType(source, R.id.txt_clean, "field 'txtClean'", TextView.class);
        target.flBottomView = Utils.findRequiredViewAsType(source, R.id.fl_bottomView, "field 'flBottomView'", FrameLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageMemoryActivity target = this.target;
        // The target doubles as the bound flag, so a second unbind fails fast instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSpace = null;
        target.tvSizeUnit = null;
        target.tvDesTag = null;
        target.tvSelected = null;
        target.tvAppNum = null;
        target.cbApps = null;
        target.memoryList = null;
        target.txtClean = null;
        target.flBottomView = null;
        target.tvNum = null;
    }
}
