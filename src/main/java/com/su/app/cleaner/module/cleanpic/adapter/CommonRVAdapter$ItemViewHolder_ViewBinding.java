/*
 * Generated view binding that fills the six view fields of a CommonRVAdapter.ItemViewHolder from
 * its inflated row and clears them again. The constructor must run before the fields are used.
 * unbind may run only once per binding.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class CommonRVAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CommonRVAdapter.ItemViewHolder target;

  @UiThread
  public CommonRVAdapter$ItemViewHolder_ViewBinding(CommonRVAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has the wrong
    // type. The quoted field name goes into that error message, so a broken layout fails as soon
    // as the holder is built.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvFilename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tvFilename'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // dividerView stays a plain View, so no type check is done for it.
    target.dividerView = Utils.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonRVAdapter.ItemViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the holder's fields, so it holds nothing
    // afterwards even if a later assignment fails.
    this.target = null;

    target.ivIcon = null;
    target.tvFilename = null;
    target.tvDate = null;
    target.tvValue = null;
    target.checkbox = null;
    target.dividerView = null;
  }
}
