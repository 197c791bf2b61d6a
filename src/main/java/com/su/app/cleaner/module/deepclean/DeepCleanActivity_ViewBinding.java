/*
 * Fills DeepCleanActivity's bound view fields with the views found by id under a root view, and
 * unbind clears them again. The binding holds the activity from construction until unbind drops
 * it.
 */
package com.su.app.cleaner.module.deepclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.widget.WaveView;

/**
 * Keeps the bound activity so that unbind can clear its fields.
 */
public class DeepCleanActivity_ViewBinding implements Unbinder {
  private DeepCleanActivity target;

  @UiThread
  public DeepCleanActivity_ViewBinding(DeepCleanActivity target) {
    // Uses the window's decor view as the root so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepCleanActivity_ViewBinding(DeepCleanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.dynamicWave = Utils.findRequiredViewAsType(source, R.id.dynamicWave, "field 'dynamicWave'", WaveView.class);
    target.ivDeepLogo = Utils.findRequiredViewAsType(source, R.id.iv_deep_logo, "field 'ivDeepLogo'", ImageView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.tvSizeUnit = Utils.findRequiredViewAsType(source, R.id.tv_size_unit, "field 'tvSizeUnit'", TextView.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    target.expandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'", ExpandableListView.class);
    target.txtClean = Utils.findRequiredViewAsType(source, R.id.txt_clean, "field 'txtClean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null, which is what its tvSelected null check
    // guards against.
    target.dynamicWave = null;
    target.ivDeepLogo = null;
    target.tvSpace = null;
    target.tvSizeUnit = null;
    target.tvSelected = null;
    target.expandList = null;
    target.txtClean = null;
  }
}
