/*
 * Creates the client for the public "SignIn.API" entry. The options object is cast to c, a null
 * one is replaced by the default c.a, and an h is built with the flag true and those options.
 */
package com.google.android.gms.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.i;
import com.google.android.gms.signin.internal.h;

final class d extends com.google.android.gms.common.api.a.a_2 {

    d() {
    }

    @Override
    public final com.google.android.gms.common.api.a.f a(Context context, Looper looper, i settings, Object o,
            com.google.android.gms.common.api.i.b callbacks, com.google.android.gms.common.api.i.c listener) {
        c signInOptions = (c)o;
        c signInOptions1 = signInOptions == null ? c.a : signInOptions;
        return new h(context, looper, true, settings, signInOptions1, callbacks, listener);
    }
}
