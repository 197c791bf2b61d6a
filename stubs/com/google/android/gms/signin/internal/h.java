/*
 * Stand-in for Play services' sign-in client (play-services-base, not served for the support
 * library; signin.internal.h in this tree). Sign-in is not rebuilt here: the client takes what its
 * builders hand it (context, looper, settings, options and listeners) and connects to nothing.
 */
package com.google.android.gms.signin.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.i;

public class h implements a.f {

    public h(Context context, Looper looper, boolean requiresSignIn, com.google.android.gms.common.internal.i settings,
            com.google.android.gms.signin.c options, i.b callbacks, i.c listener) {
    }

    public h(Context context, Looper looper, boolean requiresSignIn, com.google.android.gms.common.internal.i settings,
            Bundle options, i.b callbacks, i.c listener) {
    }
}
