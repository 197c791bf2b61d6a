/*
 * Wraps Glide loads in a chained builder: getInstance on the main thread, then setUrl, optionally
 * setOptions, then one of the into overloads. Each into checks for a null context and, for an
 * Activity context, whether it is destroyed (or finishing on older releases) before calling
 * Glide.with. Failed checks and any exception from Glide are logged, not thrown, and into returns
 * this. The url and options stay in instance fields, so repeated into calls on one instance reuse
 * them.
 */
package com.talvirio.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Helper for chained Glide loads: set a url and optional options, then call into(). Each into()
 * starts a load only on the main thread.
 */
public class GlideUtils {
    /**
     * Holds only the most recent object; getInstance builds a new GlideUtils on every call instead
     * of sharing one.
     */
    private static GlideUtils instance;
    Context context = null;
    String url = null;
    RequestOptions options = null;

    public GlideUtils(Context context) {
        this.context = context;
    }

    public static GlideUtils getInstance(Context context) {
        instance = new GlideUtils(context);
        // Unlike into, which only logs, this throws a RuntimeException when called off the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("You can only call this method on main thread!");
        }
        return instance;
    }

    public GlideUtils setUrl(String url) {
        this.url = url;
        return this;
    }

    public GlideUtils setOptions(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Loads the url into the given ImageView.
     */
    public GlideUtils into(ImageView target) {
        // The try turns any exception from Glide into a log line, so callers never see a load
        // failure here.
        try {
            if (Util.isOnMainThread()) {
                if (context == null) {
                    Log.e("GlideUtils", "For Glide, Context must not be null!");
                    return this;
                }
                // Glide.with on a destroyed Activity throws, so the load is skipped with a log
                // instead.
                if (context instanceof Activity) {
                    // Activity.isDestroyed exists only from API 17; older releases fall back to
                    // isFinishing, which is true once the activity has begun to finish.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (((Activity) context).isDestroyed()) {
                            Log.e("GlideUtils", "You cannot start a load for a destroyed activity.");
                            return this;
                        }
                    } else {
                        if (((Activity) context).isFinishing()) {
                            Log.e("GlideUtils", "You cannot start a load for a destroyed activity.");
                            return this;
                        }
                    }
                }

                // Without options the request uses Glide's defaults; otherwise the options are
                // applied before the target is set.
                if (options == null) {
                    Glide.with(context).load(url).into(target);
                } else {
                    Glide.with(context).load(url).apply(options).into(target);
                }
            } else {
                Log.e("GlideUtils", "You can not call Glide.with(Context) on background thread");
            }
        } catch (Exception e) {
            // The message names one likely cause, but the same line is logged for every exception
            // type.
            Log.e("GlideUtils", "Glide Error maybe is \"You cannot start a load for a destroyed activity.\"");
        }
        return this;
    }

    /**
     * Loads the url into the given target.
     */
    @Deprecated
    public GlideUtils into(Target target) {
        // Same checks and flow as the ImageView overload, but hands the request to an arbitrary
        // Glide Target.
        try {
            if (Util.isOnMainThread()) {
                if (context == null) {
                    Log.e("GlideUtils", "For Glide, Context must not be null!");
                    return this;
                }
                if (context instanceof Activity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (((Activity) context).isDestroyed()) {
                            Log.e("GlideUtils", "You cannot start a load for a destroyed activity.");
                            return this;
                        }
                    } else {
                        if (((Activity) context).isFinishing()) {
                            Log.e("GlideUtils", "You cannot start a load for a destroyed activity.");
                            return this;
                        }
                    }
                }

                if (options == null) {
                    Glide.with(context).load(url).into(target);
                } else {
                    Glide.with(context).load(url).apply(options).into(target);
                }
            } else {
                Log.e("GlideUtils", "You can not call Glide.with(Context) on background thread");
            }
        } catch (Exception e) {
            Log.e("GlideUtils", "Glide Error maybe is \"You cannot start a load for a destroyed activity.\"");
        }
        return this;
    }
}
