/*
 * Looks up the seven views of an expandable list child row inside an inflated root and stores each
 * one into the matching holder field, then nulls them all on unbind. The constructor runs on the
 * UI thread after the row is inflated. Each lookup throws if its id is missing or the view has the
 * wrong type, so the child row layout and the holder's fields must stay in step.
 */
package com.su.app.cleaner.module.deepclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class DeepCleanListAdapter$ViewChildHolder_ViewBinding implements Unbinder {
  private DeepCleanListAdapter.ViewChildHolder target;

  @UiThread
  public DeepCleanListAdapter$ViewChildHolder_ViewBinding(DeepCleanListAdapter.ViewChildHolder target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // The divider is stored as a plain View with no type check, unlike the other six fields.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanListAdapter.ViewChildHolder target = this.target;
    // Unbinding is allowed once; a second call finds target already null and throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvSize = null;
    target.cbCheck = null;
    target.ivMore = null;
    target.divider = null;
  }
}
