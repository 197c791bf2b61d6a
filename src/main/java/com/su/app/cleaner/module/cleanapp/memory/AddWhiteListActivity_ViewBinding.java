/*
 * Binds AddWhiteListActivity's seven view fields to views found by id and clears them on unbind.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * form accepts any root view. Every lookup is required, so a missing id or a wrong view type fails
 * at bind time with the quoted field name. There are no click bindings here, because the activity
 * sets the commit listener itself.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class AddWhiteListActivity_ViewBinding implements Unbinder {
  private AddWhiteListActivity target;

  @UiThread
  public AddWhiteListActivity_ViewBinding(AddWhiteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWhiteListActivity_ViewBinding(AddWhiteListActivity target, View source) {
    this.target = target;

    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.llyAppNull = Utils.findRequiredViewAsType(source, R.id.lly_app_null, "field 'llyAppNull'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWhiteAppNum = Utils.findRequiredViewAsType(source, R.id.tv_white_app_num, "field 'tvWhiteAppNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llyContent = Utils.findRequiredViewAsType(source, R.id.lly_content, "field 'llyContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWhiteListActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCommit = null;
    target.loading = null;
    target.llyAppNull = null;
    target.tvTitle = null;
    target.tvWhiteAppNum = null;
    target.recyclerView = null;
    target.llyContent = null;
  }
}
