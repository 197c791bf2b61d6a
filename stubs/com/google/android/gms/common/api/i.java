/*
 * Stand-in for Play services' GoogleApiClient (play-services-base, not served for the support
 * library; i in this tree). This tree only hands its two listener types on to the sign-in client:
 * b the connection callbacks, c the connection-failed listener.
 */
package com.google.android.gms.common.api;

public abstract class i {

    public interface b {
    }

    public interface c {
    }
}
