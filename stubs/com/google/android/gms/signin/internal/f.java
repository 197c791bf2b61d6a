/*
 * Stand-in for a Play services sign-in callback interface (play-services-base, not served for the
 * support library; signin.internal.f in this tree). This tree only passes it across a Binder call,
 * so it carries no methods: a is its stub, a.a(IBinder) gives the interface of a binder.
 */
package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.IInterface;

public interface f extends IInterface {

    String DESCRIPTOR = "com.google.android.gms.signin.internal.f";

    abstract class a extends com.google.android.gms.internal.c.b implements f {
        public a() {
            super(DESCRIPTOR);
        }

        public static f a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof f ? (f) local : new Proxy(binder);
        }

        static final class Proxy extends com.google.android.gms.internal.c.a implements f {
            Proxy(IBinder binder) {
                super(binder, DESCRIPTOR);
            }
        }
    }
}
