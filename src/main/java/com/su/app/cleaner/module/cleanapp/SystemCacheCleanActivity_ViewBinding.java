/*
 * Binds SystemCacheCleanActivity's five @BindView fields to views found by id under a source view,
 * which is the window's decor view unless one is given. unbind clears those fields again.
 * findRequiredViewAsType throws if a view is missing or has another type, and the message names
 * the field.
 */
package com.su.app.cleaner.module.cleanapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class SystemCacheCleanActivity_ViewBinding implements Unbinder {
  private SystemCacheCleanActivity target;

  @UiThread
  public SystemCacheCleanActivity_ViewBinding(SystemCacheCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemCacheCleanActivity_ViewBinding(SystemCacheCleanActivity target, View source) {
    this.target = target;

    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.tvSizeUnit = Utils.findRequiredViewAsType(source, R.id.tv_size_unit, "field 'tvSizeUnit'", TextView.class);
    target.tvPermisstionToast = Utils.findRequiredViewAsType(source, R.id.tv_permisstion_toast, "field 'tvPermisstionToast'", TextView.class);
    target.btnInstantClean = Utils.findRequiredViewAsType(source, R.id.btn_instant_clean, "field 'btnInstantClean'", Button.class);
    target.btnNotClean = Utils.findRequiredViewAsType(source, R.id.btn_not_clean, "field 'btnNotClean'", Button.class);
  }

  /**
   * A second call throws IllegalStateException because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SystemCacheCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheSize = null;
    target.tvSizeUnit = null;
    target.tvPermisstionToast = null;
    target.btnInstantClean = null;
    target.btnNotClean = null;
  }
}
