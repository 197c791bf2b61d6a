/*
 * Stand-in for Play services' sign-in client (play-services-base, not served for the support
 * library; signin.internal.h in this tree). Sign-in is not rebuilt here: the client holds what its
 * builders hand it (context, looper, settings, options and listeners) and connects to nothing.
 */
package com.google.android.gms.signin.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.i;

public class h implements a.f {

    private final Context context;
    private final Looper looper;
    private final boolean requiresSignIn;
    private final com.google.android.gms.common.internal.i settings;
    private final Object options;
    private final i.b callbacks;
    private final i.c listener;

    public h(Context context, Looper looper, boolean requiresSignIn, com.google.android.gms.common.internal.i settings,
            com.google.android.gms.signin.c options, i.b callbacks, i.c listener) {
        this(context, looper, requiresSignIn, settings, (Object) options, callbacks, listener);
    }

    public h(Context context, Looper looper, boolean requiresSignIn, com.google.android.gms.common.internal.i settings,
            Bundle options, i.b callbacks, i.c listener) {
        this(context, looper, requiresSignIn, settings, (Object) options, callbacks, listener);
    }

    private h(Context context, Looper looper, boolean requiresSignIn, com.google.android.gms.common.internal.i settings,
            Object options, i.b callbacks, i.c listener) {
        this.context = context;
        this.looper = looper;
        this.requiresSignIn = requiresSignIn;
        this.settings = settings;
        this.options = options;
        this.callbacks = callbacks;
        this.listener = listener;
    }
}
