package com.su.app.cleaner.common.listener;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener with empty bodies; subclasses override only the callbacks they need.
 */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
