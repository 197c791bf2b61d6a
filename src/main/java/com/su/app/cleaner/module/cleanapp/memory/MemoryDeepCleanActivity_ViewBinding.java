/*
 * Binds the activity's annotated view fields by looking each id up under a root view and assigning
 * it, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root. findRequiredViewAsType fails on a missing id or a view of another type, so a
 * layout change that drops one of these ids breaks the bind at run time.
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

public class MemoryDeepCleanActivity_ViewBinding implements Unbinder {
  private MemoryDeepCleanActivity target;

  @UiThread
  public MemoryDeepCleanActivity_ViewBinding(MemoryDeepCleanActivity target) {
    // The decor view must already hold the content layout, so this runs after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoryDeepCleanActivity_ViewBinding(MemoryDeepCleanActivity target, View source) {
    this.target = target;

    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.tvAppNum = Utils.findRequiredViewAsType(source, R.id.tv_app_num, "field 'tvAppNum'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.cbApps = Utils.findRequiredViewAsType(source, R.id.cb_apps, "field 'cbApps'", CheckBox.class);
    target.memoryList = Utils.findRequiredViewAsType(source, R.id.memory_list, "field 'memoryList'", RecyclerView.class);
    target.txtClean = Utils.findRequiredViewAsType(source, R.id.txt_clean, "field 'txtClean'", TextView.class);
    target.flBottomView = Utils.findRequiredViewAsType(source, R.id.fl_bottomView, "field 'flBottomView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryDeepCleanActivity target = this.target;
    // The target is dropped first, so a second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpace = null;
    target.tvAppNum = null;
    target.tvNum = null;
    target.cbApps = null;
    target.memoryList = null;
    target.txtClean = null;
    target.flBottomView = null;
  }
}
