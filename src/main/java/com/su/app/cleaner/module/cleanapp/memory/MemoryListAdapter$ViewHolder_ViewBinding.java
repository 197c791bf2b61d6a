/*
 * Binds one list row's logo, name, size, checkbox and divider views from the inflated row into a
 * MemoryListAdapter.ViewHolder, and nulls them in unbind. It is created from the holder's
 * constructor through ButterKnife.bind with the row as the source.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class MemoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemoryListAdapter.ViewHolder target;

  @UiThread
  public MemoryListAdapter$ViewHolder_ViewBinding(MemoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    // The divider field is a plain View, so it is looked up without a type cast.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.tvName = null;
    target.tvSize = null;
    target.cbCheck = null;
    target.divider = null;
  }
}
