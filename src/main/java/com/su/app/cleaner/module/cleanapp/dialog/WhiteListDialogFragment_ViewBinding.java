/*
 * Connects WhiteListDialogFragment's view fields and click handlers to an inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id and fails with the
 * quoted field or method name if one is missing. It keeps the three clickable views so their
 * listeners can be removed later. Clicks reach confimClick, addWhiteList and cancelClick through
 * debouncing listeners.
 */
package com.su.app.cleaner.module.cleanapp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class WhiteListDialogFragment_ViewBinding implements Unbinder {
  private WhiteListDialogFragment target;

  private View confimView;

  private View addWhiteListView;

  private View cancelView;

  @UiThread
  public WhiteListDialogFragment_ViewBinding(final WhiteListDialogFragment target, View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.memorySizeTv = Utils.findRequiredViewAsType(source, R.id.tv_memory_size, "field 'memorySizeTv'", TextView.class);
    // The confirm button is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_confim, "field 'confimBtn' and method 'confimClick'");
    target.confimBtn = Utils.castView(view, R.id.btn_confim, "field 'confimBtn'", Button.class);
    confimView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one burst of clicks runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confimClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_white_list, "method 'addWhiteList'");
    addWhiteListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addWhiteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteListDialogFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.memorySizeTv = null;
    target.confimBtn = null;

    // Clearing the stored views' listeners stops clicks from reaching a fragment whose fields are
    // now null.
    confimView.setOnClickListener(null);
    confimView = null;
    addWhiteListView.setOnClickListener(null);
    addWhiteListView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
