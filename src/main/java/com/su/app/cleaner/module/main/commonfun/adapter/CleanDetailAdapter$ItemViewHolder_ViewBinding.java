/*
 * Fills the six view fields of a clean-detail row holder from its inflated row view, and clears
 * them again on unbind. The constructor looks up each view by resource id through ButterKnife's
 * Utils, and unbind nulls every field.
 */
package com.su.app.cleaner.module.main.commonfun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class CleanDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. Unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private CleanDetailAdapter.ItemViewHolder target;

  @UiThread
  public CleanDetailAdapter$ItemViewHolder_ViewBinding(CleanDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, so a row layout missing any of
    // these ids fails as soon as the holder is built.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvFilename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tvFilename'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.dividerView = Utils.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanDetailAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the exception above instead of
    // silently nulling twice.
    this.target = null;

    target.ivIcon = null;
    target.tvFilename = null;
    target.tvDate = null;
    target.tvValue = null;
    target.checkbox = null;
    target.dividerView = null;
  }
}
