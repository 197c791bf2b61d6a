/*
 * Stand-in for Play services' Asserts (play-services-basement, not served for the support library;
 * d in this tree): b() rejects null, a() a false state condition.
 */
package com.google.android.gms.common.internal;

public final class d {

    private d() {
    }

    public static void b(Object reference) {
        if (reference == null) {
            throw new IllegalArgumentException("null reference");
        }
    }

    public static void a(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
