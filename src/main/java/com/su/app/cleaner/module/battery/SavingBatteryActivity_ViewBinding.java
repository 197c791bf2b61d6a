/*
 * Binds the activity's four view fields to views in its layout by id, and clears them again on
 * unbind. Each lookup requires the view to exist and to have the expected type, and it throws
 * otherwise.
 */
package com.su.app.cleaner.module.battery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;
import com.su.app.cleaner.module.battery.widget.BatteryCloseAPPLayout;
import com.su.app.cleaner.module.battery.widget.BatteryScanResultLayout;
import com.su.app.cleaner.module.battery.widget.BatteryScanningLayout;

public class SavingBatteryActivity_ViewBinding implements Unbinder {
  private SavingBatteryActivity target;

  @UiThread
  public SavingBatteryActivity_ViewBinding(SavingBatteryActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavingBatteryActivity_ViewBinding(SavingBatteryActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception thrown when the id is missing or the view has
    // a different type.
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.scan_layout, "field 'scanLayout'", BatteryScanningLayout.class);
    target.scanResultLayout = Utils.findRequiredViewAsType(source, R.id.scan_result_layout, "field 'scanResultLayout'", BatteryScanResultLayout.class);
    target.closeAppLayout = Utils.findRequiredViewAsType(source, R.id.close_app_layout, "field 'closeAppLayout'", BatteryCloseAPPLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'viewFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavingBatteryActivity target = this.target;
    // A second unbind throws, because the first call nulls target. The first call also nulls the
    // four fields so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanLayout = null;
    target.scanResultLayout = null;
    target.closeAppLayout = null;
    target.viewFlipper = null;
  }
}
