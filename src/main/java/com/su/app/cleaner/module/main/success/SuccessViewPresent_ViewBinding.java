/*
 * Connects the presenter's annotated view fields to views inside an inflated layout, and later
 * clears them. The constructor, reached through ButterKnife.bind, finds each view by id and casts
 * it to the field's type, failing with the quoted field name if the view is missing or of another
 * type. unbind() nulls every field and drops the target, so a second call throws.
 */
package com.su.app.cleaner.module.main.success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.widget.ScrollLinearLayout;
import com.su.app.cleaner.common.widget.ShiningStar;

public class SuccessViewPresent_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect a repeated call.
   */
  private SuccessViewPresent target;

  /**
   * Must run on the UI thread; source is the inflated root, and all twelve lookups search its
   * hierarchy.
   */
  @UiThread
  public SuccessViewPresent_ViewBinding(SuccessViewPresent target, View source) {
    this.target = target;

    target.loadingSucess = Utils.findRequiredViewAsType(source, R.id.loading_sucess, "field 'loadingSucess'", ShiningStar.class);
    target.ivMainSuccess = Utils.findRequiredViewAsType(source, R.id.iv_main_success, "field 'ivMainSuccess'", ImageView.class);
    target.tvSuccessDes = Utils.findRequiredViewAsType(source, R.id.tv_success_des, "field 'tvSuccessDes'", TextView.class);
    target.txtCleanTotalSize = Utils.findRequiredViewAsType(source, R.id.txt_clean_total_size, "field 'txtCleanTotalSize'", TextView.class);
    target.llyCleanResult = Utils.findRequiredViewAsType(source, R.id.lly_clean_result, "field 'llyCleanResult'", LinearLayout.class);
    target.ivCleanedLogo = Utils.findRequiredViewAsType(source, R.id.iv_cleaned_logo, "field 'ivCleanedLogo'", ImageView.class);
    target.tvAdSingle = Utils.findRequiredViewAsType(source, R.id.tv_ad_single, "field 'tvAdSingle'", TextView.class);
    target.popContent = Utils.findRequiredViewAsType(source, R.id.pop_content, "field 'popContent'", LinearLayout.class);
    target.popScrollView = Utils.findRequiredViewAsType(source, R.id.pop_scroll_view, "field 'popScrollView'", ScrollView.class);
    target.scrollerView = Utils.findRequiredViewAsType(source, R.id.scrollerView, "field 'scrollerView'", ScrollLinearLayout.class);
    target.adview = Utils.findRequiredViewAsType(source, R.id.adview, "field 'adview'", NoxNativeView.class);
    target.llyCacheCard = Utils.findRequiredViewAsType(source, R.id.lly_cache_card, "field 'llyCacheCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessViewPresent target = this.target;
    // Clearing target before the fields makes a second unbind fail fast instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingSucess = null;
    target.ivMainSuccess = null;
    target.tvSuccessDes = null;
    target.txtCleanTotalSize = null;
    target.llyCleanResult = null;
    target.ivCleanedLogo = null;
    target.tvAdSingle = null;
    target.popContent = null;
    target.popScrollView = null;
    target.scrollerView = null;
    target.adview = null;
    target.llyCacheCard = null;
  }
}
