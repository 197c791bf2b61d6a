/*
 * Empty implementations of both AnimatorPauseListener callbacks, so a subclass can override just
 * one of them.
 */
package com.su.app.cleaner.common.listener;

import android.animation.Animator;

public class AnimatorPauseAdapter implements Animator.AnimatorPauseListener{
    @Override
    public void onAnimationPause(Animator animation) {

    }

    @Override
    public void onAnimationResume(Animator animation) {

    }
}
