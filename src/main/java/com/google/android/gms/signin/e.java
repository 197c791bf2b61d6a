/*
 * Creates the client for the "SignIn.INTERNAL_API" entry. The options object is cast to a.a_2, and
 * its Bundle is passed to a new h together with the flag false.
 */
package com.google.android.gms.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.i;
import com.google.android.gms.signin.internal.h;

final class e extends com.google.android.gms.common.api.a.a_2 {

    e() {
    }

    @Override
    public final com.google.android.gms.common.api.a.f a(Context context, Looper looper, i settings, Object o,
            com.google.android.gms.common.api.i.b callbacks, com.google.android.gms.common.api.i.c listener) {
        return new h(context, looper, false, settings, ((a.a_2)o).a(), callbacks, listener);
    }
}
