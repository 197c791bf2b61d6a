/*
 * Stand-in for the round interface of Play services' ad signal mixer (play-services-ads, not
 * served for the support library): one round over the shared BitsliceState.
 */
package com.google.android.gms.internal.ads;

interface BlockTransform {
    void process(byte[] input, byte[] output);
}
