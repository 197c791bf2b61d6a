/*
 * Stand-in for Play services' Objects helper (play-services-basement, not served for the support
 * library; ai in this tree): null-safe equality and a hash over several values.
 */
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class ai {

    private ai() {
    }

    public static boolean a(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    public static int a(Object... values) {
        return Arrays.hashCode(values);
    }
}
