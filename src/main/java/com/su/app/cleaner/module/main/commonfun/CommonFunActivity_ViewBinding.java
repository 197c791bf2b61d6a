/*
 * Connects CommonFunActivity's recyclerView field to the view with id recyclerview. The
 * single-argument constructor searches the window's decor view, and the lookup throws if the view
 * is missing or is not a RecyclerView.
 */
package com.su.app.cleaner.module.main.commonfun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class CommonFunActivity_ViewBinding implements Unbinder {
  private CommonFunActivity target;

  @UiThread
  public CommonFunActivity_ViewBinding(CommonFunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonFunActivity_ViewBinding(CommonFunActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFunActivity target = this.target;
    // unbind works once: it nulls the stored target first, so a second call throws instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
