/*
 * Finds the group header's type label and check box in an inflated row and assigns them to the
 * holder's fields. On unbind it nulls both fields and its own reference, so the holder stops
 * keeping the views.
 */
package com.su.app.cleaner.module.deepclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class DeepCleanListAdapter$ViewGroupHolder_ViewBinding implements Unbinder {
  private DeepCleanListAdapter.ViewGroupHolder target;

  @UiThread
  public DeepCleanListAdapter$ViewGroupHolder_ViewBinding(DeepCleanListAdapter.ViewGroupHolder target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanListAdapter.ViewGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes any repeated unbind hit the
    // exception above.
    this.target = null;

    target.tvType = null;
    target.cbCheck = null;
  }
}
