/*
 * Connects the scanning screen's six views to its fields, looked up either in the window's decor
 * view or in a given root, and nulls them on unbind. Each lookup throws if the id is missing or
 * the view has the wrong type. A layout that no longer matches the fields therefore fails at bind
 * time rather than later.
 */
package com.su.app.cleaner.module.deepclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.widget.RaiseNumberAnimTextView;

public class DeepCleanScanningActivity_ViewBinding implements Unbinder {
  private DeepCleanScanningActivity target;

  @UiThread
  public DeepCleanScanningActivity_ViewBinding(DeepCleanScanningActivity target) {
    // With only the activity given, the lookup searches the whole window through its decor view,
    // so the content layout must already be set. onCreate sets it before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepCleanScanningActivity_ViewBinding(DeepCleanScanningActivity target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.rnPercent = Utils.findRequiredViewAsType(source, R.id.rn_percent, "field 'rnPercent'", RaiseNumberAnimTextView.class);
    target.llyPercent = Utils.findRequiredViewAsType(source, R.id.lly_percent, "field 'llyPercent'", LinearLayout.class);
    target.ivScanbar = Utils.findRequiredViewAsType(source, R.id.iv_scanbar, "field 'ivScanbar'", ImageView.class);
    target.scanTotalview = Utils.findRequiredViewAsType(source, R.id.scan_totalview, "field 'scanTotalview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanScanningActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the fields below are nulled only once.
    this.target = null;

    target.ivLogo = null;
    target.tvDes = null;
    target.rnPercent = null;
    target.llyPercent = null;
    target.ivScanbar = null;
    target.scanTotalview = null;
  }
}
