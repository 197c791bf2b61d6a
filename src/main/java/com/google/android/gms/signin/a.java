/*
 * Defines two API entries with their keys: f, named "SignIn.API", pairs builder d with key a and
 * takes c options, and g, named "SignIn.INTERNAL_API", pairs builder e with key b and takes a_2
 * options that wrap a Bundle.
 */
package com.google.android.gms.signin;

import android.os.Bundle;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.internal.h;

public final class a {

    public static final com.google.android.gms.common.api.a.g<h> a = new com.google.android.gms.common.api.a.g<>();
    public static final com.google.android.gms.common.api.a.g<h> b = new com.google.android.gms.common.api.a.g<>();
    private static final com.google.android.gms.common.api.a.a_2<h, a_2> h = new e();
    public static final com.google.android.gms.common.api.a.a_2<h, c> c = new d();
    public static final Scope d = new Scope("profile");
    public static final Scope e = new Scope("email");
    public static final com.google.android.gms.common.api.a<c> f;
    public static final com.google.android.gms.common.api.a<a_2> g;

    private a() {
    }

    static {
        // f and g are assigned in this block, which follows the field initializers. Static
        // initializers run in textual order, so c and h are already non-null here.
        f = new com.google.android.gms.common.api.a<>("SignIn.API", c, a);
        g = new com.google.android.gms.common.api.a<>("SignIn.INTERNAL_API", h, b);
    }

    public static class a_2 implements com.google.android.gms.common.api.a.d.c {
        private final Bundle a;

        private a_2(Bundle bundle){
            // A null Bundle becomes an empty one, so a() never returns null and e can read it
            // without a check.
            this.a = bundle == null ? new Bundle() : bundle;
        }

        public static a_2 a(Bundle bundle){
            return new a_2(bundle);
        }

        public Bundle a(){
            return a;
        }

    }
}
