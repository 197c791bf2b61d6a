/*
 * Binds the six views of CleanJunkViewPresent by id from a source view into the target's
 * package-private fields. unbind clears those fields and drops the target, and it can run only
 * once.
 */
package com.su.app.cleaner.module.cleanapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.widget.CleanBubbleView;
import com.su.app.cleaner.common.widget.NoxBallView2;

public class CleanJunkViewPresent_ViewBinding implements Unbinder {
  private CleanJunkViewPresent target;

  @UiThread
  public CleanJunkViewPresent_ViewBinding(CleanJunkViewPresent target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the error message.
    target.noxScrollingBall = Utils.findRequiredViewAsType(source, R.id.nox_scrolling_ball, "field 'noxScrollingBall'", NoxBallView2.class);
    target.cleanBubble = Utils.findRequiredViewAsType(source, R.id.clean_bubble, "field 'cleanBubble'", CleanBubbleView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSizeUnit = Utils.findRequiredViewAsType(source, R.id.tv_size_unit, "field 'tvSizeUnit'", TextView.class);
    target.txtSuggest = Utils.findRequiredViewAsType(source, R.id.txt_suggest, "field 'txtSuggest'", TextView.class);
    target.tvCleanName = Utils.findRequiredViewAsType(source, R.id.tv_clean_name, "field 'tvCleanName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanJunkViewPresent target = this.target;
    // A second unbind call fails here, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, so this binding cannot be used
    // again.
    this.target = null;

    target.noxScrollingBall = null;
    target.cleanBubble = null;
    target.tvSize = null;
    target.tvSizeUnit = null;
    target.txtSuggest = null;
    target.tvCleanName = null;
  }
}
