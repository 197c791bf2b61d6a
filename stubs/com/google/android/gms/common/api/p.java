/*
 * Stand-in for Play services' Result (play-services-basement, not served for the support library;
 * p in this tree): the result of a call, which a() reports as a Status.
 */
package com.google.android.gms.common.api;

public interface p {
    Status a();
}
