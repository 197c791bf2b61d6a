/*
 * Stand-in for Play services' availability helper (play-services-basement, not served for the
 * support library; g_2 in this tree): c_3 is the Play services version this client is built for.
 */
package com.google.android.gms.common;

public final class g_2 {

    public static final int c_3 = 12451000;

    private g_2() {
    }
}
