/*
 * Holds immutable sign-in options built by the nested builder a: two request flags, a server
 * client id, a forced-code flag, a hosted domain, a wait flag and two optional Long values. Each
 * setter on the builder returns the builder so calls chain, and a() copies its current fields into
 * a new c. The static a is the default that d uses when no options are given.
 */
package com.google.android.gms.signin;

import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.ak;

public final class c implements com.google.android.gms.common.api.a.d.f {

    /**
     * Built from a fresh builder, so every flag is false and the id, hosted domain and both Long
     * values are null.
     */
    public static final c a = new c.a().a();
    private final boolean b;
    private final boolean c;
    private final String d;
    private final boolean e;
    /**
     * Field f holds the hosted domain and field g holds the wait flag, so getter e() returns f and
     * getter f() returns g. Keep this crossing in mind when editing.
     */
    private final boolean g;
    private final String f;
    private final Long h;
    private final Long i;

    private c(boolean offlineAccessRequested, boolean idTokenRequested, String serverClientId, boolean forceCodeForRefreshToken,
              String hostedDomain, boolean waitForAccessTokenRefresh, Long tokenLifetime, Long refreshInterval){
        this.b = offlineAccessRequested;
        this.c = idTokenRequested;
        this.d = serverClientId;
        this.e = forceCodeForRefreshToken;
        this.g = waitForAccessTokenRefresh;
        this.f = hostedDomain;
        this.h = tokenLifetime;
        this.i = refreshInterval;
    }

    public final boolean a(){
        return b;
    }

    public final boolean b(){
        return c;
    }

    public final String c(){
        return d;
    }

    public final boolean d(){
        return e;
    }

    @Nullable
    public final String e(){
        return f;
    }

    public final boolean f(){
        return g;
    }

    @Nullable
    public final Long g(){
        return h;
    }

    @Nullable
    public final Long h(){
        return i;
    }

    public static final class a {
        private boolean a;
        private boolean b;
        private String c;
        private boolean d;
        private String e;
        private boolean f;
        private Long g;
        private Long h;

        public a(){}

        // Only one server client id may be configured on a builder.
        private final String c(String serverClientId){
            ak.a((Object) serverClientId);
            // The condition holds when no id is stored yet or the new id equals the stored one.
            // For example, a("x") followed by a("x", true) satisfies it, while a("x") followed by
            // a("y", false) does not.
            ak.b(this.c == null || this.c.equals(serverClientId), "two different server client ids provided");
            return serverClientId;
        }

        public final a a(long tokenLifetime){
            // The long is boxed into a Long, so g() on the built options stays null unless this
            // setter was called; b(long) does the same for h().
            this.g = tokenLifetime;
            return this;
        }

        public final a a(String serverClientId){
            // Sets field b, which c.b() reads. The id goes through c(String), so both id setters
            // share one check.
            b = true;
            this.c = c(serverClientId);
            return this;
        }

        public final a a(String serverClientId, boolean forceCodeForRefreshToken){
            this.d = forceCodeForRefreshToken;
            // Sets field a, which c.a() reads, along with the forced-code flag in d.
            a = true;
            this.c = c(serverClientId);
            return this;
        }

        public final a a(boolean waitForAccessTokenRefresh){
            f = waitForAccessTokenRefresh;
            return this;
        }

        public final c a(){
            // Arguments follow the constructor's order, where the hosted domain e comes before the
            // wait flag f.
            return new c(a, b, c, d, e, f, g, h);
        }

        public final a b(long refreshInterval){
            this.h = refreshInterval;
            return this;
        }

        public final a b(@Nullable String hostedDomain){
            this.e = hostedDomain;
            return this;
        }
    }
}
