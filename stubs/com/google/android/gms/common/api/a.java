/*
 * Stand-in for Play services' Api (play-services-base, not served for the support library; a in
 * this tree): a named API, the builder that makes its client and the key the client is kept under.
 * g is the client key, a_2 the client builder, d the API options (c: options are given,
 * f: options are optional) and f the client. d.c and d.f do not extend d: the sign-in options
 * class of this tree is named c and implements d.f, and would otherwise inherit d.c as a member
 * type that hides its own name; so O is left unbounded.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public final class a<O> {

    /**
     * Keeps nothing here; the real Api stores the name, builder and key and rejects a null builder
     * or key.
     */
    public <C extends f> a(String name, a_2<C, O> builder, g<C> key) {
    }

    public interface d {
        interface c {
        }

        interface f {
        }
    }

    public interface f {
    }

    public static class g<C extends f> {
        public g() {
        }
    }

    public abstract static class a_2<T extends f, O> {
        public abstract T a(Context context, Looper looper, com.google.android.gms.common.internal.i settings, O options,
                i.b callbacks, i.c listener);
    }
}
