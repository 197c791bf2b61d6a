/*
 * Builds and animates the result screen shown after a cleaning run: show() inflates the layout,
 * binds its views, fills text and images from a SuccessInfoBean, attaches the root to the given
 * container and picks one of three entry animations. After the result block has been laid out, its
 * measured height sizes the scroll area and an ad request is made; startScrolling() later scrolls
 * the page by that height. Ads arriving through onAdLoaded are held back until at least two
 * seconds after construction, and showNativeAd ignores ads until the result height is known. The
 * ViewCallback supplies the optional card and hears when a fade or circle animation ends.
 */
package com.su.app.cleaner.module.main.success;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.bumptech.glide.Glide;
import com.ralrilor.app.cleaner.model.NoxAdBean;
import com.ralrilor.app.cleaner.model.SuccessInfoBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ad.AdLoadListener;
import com.su.app.cleaner.common.ad.AdLoader2;
import com.su.app.cleaner.common.listener.SimpleAnimatorListener;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.widget.ScrollLinearLayout;
import com.su.app.cleaner.common.widget.ShiningStar;

import java.lang.ref.WeakReference;

public class SuccessViewPresent implements AdLoadListener {

    /**
     * Values for SuccessInfoBean.animType, chosen in show(); any other value falls through to the
     * ANIM_LOADING behaviour.
     */
    public static final int ANIM_LOADING = 0; // 直接展示结果
    public static final int ANIM_FADE = 1; // loading 页面通过fade out动画展示结果页面
    public static final int ANIM_HIDDEN_RESULT = 2; // 隐藏成功文案后展示页面

    @BindView(R.id.loading_sucess)
    ShiningStar loadingSucess;
    @BindView(R.id.iv_main_success)
    ImageView ivMainSuccess;
    @BindView(R.id.tv_success_des)
    TextView tvSuccessDes;
    @BindView(R.id.txt_clean_total_size)
    TextView txtCleanTotalSize;
    @BindView(R.id.lly_clean_result)
    LinearLayout llyCleanResult;
    @BindView(R.id.iv_cleaned_logo)
    ImageView ivCleanedLogo;
    @BindView(R.id.tv_ad_single)
    TextView tvAdSingle;
    @BindView(R.id.pop_content)
    LinearLayout popContent;
    @BindView(R.id.pop_scroll_view)
    ScrollView popScrollView;
    @BindView(R.id.scrollerView)
    ScrollLinearLayout scrollerView;
    @BindView(R.id.adview)
    NoxNativeView adview;
    @BindView(R.id.lly_cache_card)
    LinearLayout llyCacheCard;

    /**
     * Created on the constructing thread's looper; every delayed run here (scroll start, deferred
     * ad display) is posted through it.
     */
    private Handler handler = new Handler();

    /**
     * Stays 0 until the first layout pass; while 0, showNativeAd drops ads, and the value is also
     * the distance passed to startScroll.
     */
    private int resultHeight; // 判断measure完成
    /**
     * Set in the constructor; onAdLoaded measures against it so an ad is not shown within 2000 ms
     * of creation.
     */
    private long startTime = 0; // 广告计时开始时间

    private PopupWindow popupWindow;
    private Activity activity;
    private ViewGroup container;
    private SuccessInfoBean successInfo;
    private ViewCallback callback;
    private ScrollLinearLayout rootView;
    private View cardView;
    private AnimatorSet animatorSet;
    /**
     * Lets the scroll run once even though both the card timer and the ad path can call
     * startScrolling.
     */
    private boolean scrollStarted;
    /**
     * True when loadAdOrUseCached returned true, in which case a cached ad was consumed and shown
     * directly.
     */
    boolean adRegistered;

    /**
     * Only stores its arguments and stamps startTime; nothing is inflated or attached until show()
     * is called.
     */
    public SuccessViewPresent(Activity activity, ViewGroup container, SuccessInfoBean successInfo, ViewCallback callback) {
        this.activity = activity;
        this.container = container;
        this.successInfo = successInfo;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
    }

    public void show() {
        // Inflated without a parent, so layout params come later from container.addView;
        // ButterKnife.bind must run before any bound field is used.
        rootView = (ScrollLinearLayout) View.inflate(activity, R.layout.activity_clean_success, null);
        ButterKnife.bind(this, rootView);

        // isShowCard expects createCard to return a view, since the result goes straight into
        // popContent; it stays hidden until startScrolling.
        if (successInfo.isShowCard) {
            cardView = callback.createCard();
            popContent.addView(cardView);
        }

        // Posted so it runs after layout, when llyCleanResult has a real height; the ad load waits
        // for this because showNativeAd needs that height.
        llyCleanResult.post(new Runnable() {
            @Override
            public void run() {
                // Only the first measured height is kept, and the scroll area is sized to exactly
                // the result block's height.
                if(resultHeight <= 0) {
                    resultHeight = llyCleanResult.getHeight();
                    popScrollView.getLayoutParams().height = resultHeight;
                    popScrollView.requestLayout();
                }

                // With a card, scrolling starts 2000 ms after layout; without one, showNativeAd
                // schedules it once an ad is shown.
                if (successInfo.isShowCard) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startScrolling();
                        }
                    }, 2000);
                }
                loadCachedAd();
            }
        });

        tvAdSingle.setText(successInfo.adText);
        tvSuccessDes.setText(successInfo.desText);
        // A null or empty sizeText becomes an empty label.
        txtCleanTotalSize.setText((!TextUtils.isEmpty(successInfo.sizeText)) ? successInfo.sizeText : "");

        // Zero means no custom icon; both image views then get the default logo.
        if (successInfo.successResId != 0) {
            Glide.with(activity)
                    .load(successInfo.successResId).into(ivMainSuccess);
            Glide.with(activity)
                    .load(successInfo.successResId).into(ivCleanedLogo);
        } else {
            Glide.with(activity)
                    .load(R.drawable.clean_succeess_logo).into(ivMainSuccess);
            Glide.with(activity)
                    .load(R.drawable.clean_succeess_logo).into(ivCleanedLogo);
        }

        // Zero for the card background, size colour or size text size leaves the layout's own
        // value in place.
        if(successInfo.cardDrawableId != 0) {
            llyCacheCard.setBackgroundResource(successInfo.cardDrawableId);
        }

        if(successInfo.sizeTextColor != 0) {
            txtCleanTotalSize.setTextColor(successInfo.sizeTextColor);
        }

        // setTextSize(float) treats the value as scaled pixels (sp).
        if(successInfo.sizeTextSize != 0) {
            txtCleanTotalSize.setTextSize(successInfo.sizeTextSize);
        }

        // Shared by the fade and circle animations; rootView stays GONE until the chosen path
        // makes it visible.
        animatorSet = new AnimatorSet();
        rootView.setVisibility(View.GONE);
        container.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        switch (successInfo.animType) {
            // INVISIBLE keeps the result block's space, so the posted measurement still gets its
            // height.
            case ANIM_HIDDEN_RESULT:
                llyCleanResult.setVisibility(View.INVISIBLE);
                loadingSucess.playEndAnimation(); // 播完结束动画
                rootView.setVisibility(View.VISIBLE);
                break;
            // The fade path sets visibility itself inside playFadeTransition.
            case ANIM_FADE:
                playFadeTransition();
                break;
            case ANIM_LOADING:
            default:
                loadingSucess.playEndAnimation(); // 播完结束动画
                rootView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Adds a 100 dp circle to the container and scales it over 600 ms (1x to 1000x wide, 1x to
     * 2000x tall); at the end the result block is shown and the callback notified.
     */
    private void revealCircle() {
        View view = new View(activity);
        view.setBackground(activity.getResources().getDrawable(R.drawable.circle_bg));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) DensityUtils.dp2px(100), (int) DensityUtils.dp2px(100));
        container.addView(view, params);

        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 1000);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 2000);
        animatorSet.setDuration(600);
        animatorSet.play(animScaleX).with(animScaleY);
        animatorSet.start();
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                llyCleanResult.setVisibility(View.VISIBLE);
                callback.onAnimationFinished();
            }
        });
    }

    /**
     * Passes this presenter through a WeakReference so the loader does not keep it alive; when the
     * call returns true the cached ad is consumed and shown at once.
     */
    private void loadCachedAd() {
        // 如果有缓存的广告，直接展示
        adRegistered = AdLoader2.getInstance().loadAdOrUseCached(new WeakReference<AdLoadListener>(this));
        if (adRegistered) {
            showNativeAd(AdLoader2.getInstance().consumeAd());
        }
    }


    /**
     * synchronized plus scrollStarted let the first caller win; a later call from the other timer
     * returns at once. Shows the scroll area and card, then scrolls rootView by resultHeight.
     */
    private synchronized void startScrolling() {
        if(scrollStarted) return;
        DebugLog.logDebug("start scrolling");

        scrollStarted = true;

        popScrollView.setVisibility(View.VISIBLE);
        if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        }
        rootView.startScroll(resultHeight);
    }

    /**
     * Returns early when the result height is not yet measured, the ad is null, or it has no
     * native payload. After binding the ad it calls loadAd with no listener, and with no card it
     * starts scrolling 1800 ms later.
     */
    private void showNativeAd(final NoxAdBean adBean) {
        if (resultHeight == 0 || adBean == null ||  adBean.getAiadNative() == null) return;

        adview.setVisibility(View.VISIBLE);
        adview.loadAd(adBean.getAiadNative(), new AdLoadCallback() {
            @Override
            public void onAdShown() {
                DebugLog.logDebug("onTemplateImpression");
            }

            @Override
            public void onAdClicked() {
                DebugLog.logDebug("onTemplateClick");
            }

            @Override
            public void onAdError(int errCode, String errMsg) {
                DebugLog.logDebug("onTemplateError");
            }
        });
        AdLoader2.getInstance().loadAd(null);
        if(!successInfo.isShowCard) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScrolling();
                }
            }, 1800);
        }
    }

    /**
     * Fades rootView in while fading out the container's first child over 1500 ms; that child must
     * be the loading view, not rootView, which addView appended at the end. When done, the child
     * is hidden, the star's end animation plays and the callback is told.
     */
    private void playFadeTransition() {
        rootView.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(container.getChildAt(0), "alpha", 1, 0);
        animatorSet.play(fadeIn).with(fadeOut);
        animatorSet.setDuration(1500);
        animatorSet.start();
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.getChildAt(0).setVisibility(View.GONE); // 消除loading特效
                loadingSucess.playEndAnimation(); // 播完结束动画
                callback.onAnimationFinished();
            }
        });
    }

    @Override
    public void onAdLoaded(final NoxAdBean ad) {
        // Example: an ad loaded 500 ms after construction gives delta 1500 and is posted 1500 ms
        // later; one loaded at 2600 ms gives -600 and is shown at once.
        long timeElapsed = System.currentTimeMillis() - startTime;
        // 距开始不足2秒时推迟展示
        long delta = 2000 - timeElapsed;
        if(delta <= 0) {
            showNativeAd(ad);
        } else {
            DebugLog.logDebug("加载快了 慢点展示");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(ad);
                }
            }, delta);
        }
    }

    /**
     * Does nothing while popupWindow is null.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Supplies the optional card during show(); onAnimationFinished is called from the fade and
     * circle animations only, not from the loading or hidden-result paths.
     */
    public interface ViewCallback {
        /**
         * 创建结果页中展示的卡片
         */
        View createCard();

        /**
         * 结果页动画结束时回调
         */
        void onAnimationFinished();
    }

    /**
     * Builds no card and ignores animation end, so it fits bean settings with isShowCard false.
     */
    public static class EmptyCallback implements ViewCallback {
        @Override
        public View createCard() {
            return null;
        }

        @Override
        public void onAnimationFinished() {

        }
    }
}
