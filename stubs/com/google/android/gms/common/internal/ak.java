/*
 * Stand-in for Play services' Preconditions (play-services-basement, not served for the support
 * library; ak in this tree): a() rejects null, b() a false argument condition.
 */
package com.google.android.gms.common.internal;

public final class ak {

    private ak() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static void b(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
