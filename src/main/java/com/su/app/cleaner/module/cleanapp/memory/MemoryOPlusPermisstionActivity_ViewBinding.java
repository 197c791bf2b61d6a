/*
 * Binds the next arrow, content text and next label of MemoryOPlusPermisstionActivity from its
 * decor view by id, and clears them in unbind. Each lookup requires the id to exist with the
 * stated view type, and unbinding twice throws because the target is cleared on the first call.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class MemoryOPlusPermisstionActivity_ViewBinding implements Unbinder {
  private MemoryOPlusPermisstionActivity target;

  @UiThread
  public MemoryOPlusPermisstionActivity_ViewBinding(MemoryOPlusPermisstionActivity target) {
    // The window's decor view is the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoryOPlusPermisstionActivity_ViewBinding(MemoryOPlusPermisstionActivity target,
      View source) {
    this.target = target;

    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryOPlusPermisstionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNext = null;
    target.tvContent = null;
    target.tvNext = null;
  }
}
