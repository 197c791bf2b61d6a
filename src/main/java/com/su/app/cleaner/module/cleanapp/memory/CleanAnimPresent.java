/*
 * Drives the boost animation on a FrameLayout stage that setRootView adds to a host view, and
 * turns its milestones into CleanAnimListener calls. Every started animator is kept in running, so
 * finishAnim, cancelAnim and release can stop them all. The finished flag lets only the first of
 * finishAnim or cancelAnim act. Without setRootView there is no ring, so startAnim and finishAnim
 * call their listener methods at once, with no animation.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.common.listener.SimpleAnimatorListener;
import com.su.app.cleaner.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory boost animation, shown in a screen (MemorySpeedActivity) or in the overlay of
 * CleanMemoryWindowService. startAnim spins the boost ring in and reports onCleanStart; each
 * showCleanItem flies one app icon into the ring; finishAnim sends the ring off, shows the freed
 * amount and reports onMemoryRelease; cancelAnim stops and reports onCancelClean.
 */
public class CleanAnimPresent {
    /** Icon for a single-app boost, whose MemoryBean arrives without its icon. */
    public static Drawable animIcon;

    private final Context context;
    private final long cleanSize;
    private final int cleanNum;
    private boolean singleMode;
    private CleanAnimListener listener;
    private FrameLayout stage;
    private View ring;
    private TextView valueText;
    /**
     * Animators started and not yet ended; each end listener removes its own entry.
     */
    private final List<Animator> running = new ArrayList<>();
    /**
     * Set by finishAnim, cancelAnim or release and never cleared, so one instance runs one clean
     * only.
     */
    private boolean finished;

    public CleanAnimPresent(Context context, long cleanSize, int cleanNum) {
        this.context = context;
        this.cleanSize = cleanSize;
        this.cleanNum = cleanNum;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public void setCleanAnimListener(CleanAnimListener listener) {
        this.listener = listener;
    }

    /** Adds the animation stage below whatever the root already holds (the title bar). */
    public void setRootView(ViewGroup root) {
        stage = new FrameLayout(context);
        ring = new View(context);
        ring.setBackgroundColor(0x33FFFFFF);
        int size = dp(160);
        stage.addView(ring, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        valueText = new TextView(context);
        valueText.setTextColor(Color.WHITE);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        valueText.setGravity(Gravity.CENTER);
        stage.addView(valueText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (root instanceof LinearLayout) {
            // Height 0 with weight 1 makes the stage take whatever height the title bar leaves in
            // a vertical LinearLayout.
            root.addView(stage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            root.addView(stage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Spins the ring in; once it stands, the clean may start. */
    public void startAnim() {
        // No stage was set up, so there is nothing to animate and the clean starts right away.
        if (ring == null) {
            notifyStart();
            return;
        }
        valueText.setText(String.valueOf(singleMode ? 1 : cleanNum));
        ring.setScaleX(0f);
        ring.setScaleY(0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(ring, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(ring, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(ring, "rotation", 0f, 360f));
        set.setDuration(500);
        set.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The intro has ended and leaves running; the endless spin that replaces it is
                // tracked there so that finishAnim can stop it.
                running.remove(animation);
                ObjectAnimator spin = ObjectAnimator.ofFloat(ring, "rotation", 0f, 360f);
                spin.setDuration(1000);
                spin.setRepeatCount(ValueAnimator.INFINITE);
                spin.setInterpolator(new LinearInterpolator());
                running.add(spin);
                spin.start();
                // onCleanStart comes only after the ring stands; stopRunning removes this listener
                // before cancelling, so a cancelled intro never starts the clean.
                notifyStart();
            }
        });
        running.add(set);
        set.start();
    }

    /** Flies one app's icon from the bottom edge into the ring, where it vanishes. */
    public void showCleanItem(MemoryBean bean, int index) {
        // Icons that arrive before setRootView, after release, or once the clean has finished or
        // been cancelled are dropped.
        if (stage == null || finished) {
            return;
        }
        Drawable icon = bean.icon != null ? bean.icon : animIcon;
        // With neither the bean's icon nor animIcon there is nothing to fly, so the item is
        // skipped silently.
        if (icon == null) {
            return;
        }
        final ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        int size = dp(40);
        stage.addView(iconView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // Even indexes start to the left, odd ones to the right, at 40, 70 or 100 dp chosen by
        // index modulo 3: index 0 gives -40 dp, 1 gives +70 dp, 2 gives -100 dp and 3 gives +40
        // dp.
        float startX = (index % 2 == 0 ? -1 : 1) * dp(40 + (index % 3) * 30);
        AnimatorSet fly = new AnimatorSet();
        fly.playTogether(ObjectAnimator.ofFloat(iconView, "translationX", startX, 0f),
                ObjectAnimator.ofFloat(iconView, "translationY", dp(300), 0f),
                ObjectAnimator.ofFloat(iconView, "scaleX", 1f, 0.2f),
                ObjectAnimator.ofFloat(iconView, "scaleY", 1f, 0.2f),
                ObjectAnimator.ofFloat(iconView, "alpha", 1f, 0f));
        fly.setDuration(600);
        fly.setInterpolator(new AccelerateInterpolator());
        fly.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animation);
                if (stage != null) {
                    stage.removeView(iconView);
                }
            }
        });
        running.add(fly);
        fly.start();
    }

    /** The clean is over: the ring flies off, the freed amount shows, then onMemoryRelease. */
    public void finishAnim() {
        if (finished) {
            return;
        }
        // Marked before anything else, so a second finishAnim or a later cancelAnim does nothing.
        finished = true;
        // The spin and any icons still flying are cancelled without their end listeners, so no
        // onCleanStart or icon removal fires afterwards.
        stopRunning();
        if (ring == null) {
            if (listener != null) {
                listener.onMemoryRelease();
            }
            return;
        }
        // DeviceUtils.isShowCountMode selects the raw cleanSize number; otherwise CleanHelper
        // formats it as a size.
        valueText.setText(DeviceUtils.isShowCountMode() ? String.valueOf(cleanSize)
                : CleanHelper.getInstance().formatSize(cleanSize));
        // Moves the ring 600 dp upward; onMemoryRelease waits for this move to end.
        ObjectAnimator away = ObjectAnimator.ofFloat(ring, "translationY", 0f, -dp(600));
        away.setDuration(500);
        away.setInterpolator(new AccelerateInterpolator());
        away.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animation);
                if (listener != null) {
                    listener.onMemoryRelease();
                }
            }
        });
        running.add(away);
        away.start();
    }

    /** The user backed out: everything stops and onCancelClean is reported. */
    public void cancelAnim() {
        if (finished) {
            return;
        }
        // cancelAnim after finishAnim is ignored, and the other way round, so the listener hears
        // at most one of onMemoryRelease or onCancelClean.
        finished = true;
        stopRunning();
        if (listener != null) {
            listener.onCancelClean();
        }
    }

    public void release() {
        finished = true;
        // The listener is dropped first, so stopping the animators below reports nothing.
        listener = null;
        stopRunning();
        if (stage != null && stage.getParent() instanceof ViewGroup) {
            ((ViewGroup) stage.getParent()).removeView(stage);
        }
        stage = null;
        // animIcon is static, so it is cleared here so that the next boost does not reuse this
        // one's icon.
        animIcon = null;
    }

    private void notifyStart() {
        if (listener != null && !finished) {
            listener.onCleanStart();
        }
    }

    private void stopRunning() {
        // Listeners come off before cancel, because cancel would otherwise call onAnimationEnd and
        // start the spin, notify onCleanStart or report onMemoryRelease. The copy keeps the loop
        // independent of running.
        List<Animator> copy = new ArrayList<>(running);
        running.clear();
        for (Animator animator : copy) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    private int dp(float dp) {
        // Converts dp to pixels with the display density and truncates: dp(160) at density 2.0
        // gives 320 px, and dp(40) at density 1.5 gives 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public interface CleanAnimListener {
        /** The ring stands: start stopping apps. */
        void onCleanStart();

        /** Cancelled by the user. */
        void onCancelClean();

        /** Finished: the memory is released. */
        void onMemoryRelease();
    }
}
