/*
 * ButterKnife binding for ManageDeepCleanActivity. It finds the four annotated views by id, in the
 * window's decor view or in a given view, and assigns them to the activity's fields. unbind() sets
 * those fields and its own target reference to null, and a second call throws
 * IllegalStateException.
 */
package com.su.app.cleaner.module.deepclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.su.app.cleaner.R;

public class ManageDeepCleanActivity_ViewBinding implements Unbinder {
  private ManageDeepCleanActivity target;

  @UiThread
  public ManageDeepCleanActivity_ViewBinding(ManageDeepCleanActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageDeepCleanActivity_ViewBinding(ManageDeepCleanActivity target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing or the view has
    // the wrong type.
    target.slidingtablayout = Utils.findRequiredViewAsType(source, R.id.slidingtablayout, "field 'slidingtablayout'", SlidingTabLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageDeepCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingtablayout = null;
    target.divider = null;
    target.viewpager = null;
    target.container = null;
  }
}
