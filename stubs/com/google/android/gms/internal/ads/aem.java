/*
 * Stand-in for the round interface of Play services' ad signal mixer (play-services-ads, not
 * served for the support library; aem in this tree): one round over the shared aek state.
 */
package com.google.android.gms.internal.ads;

interface aem {
    void a(byte[] input, byte[] output);
}
