/*
 * Stand-in for Play services' ClientSettings (play-services-base, not served for the support
 * library; i in this tree). This tree only hands it on to the sign-in client.
 */
package com.google.android.gms.common.internal;

/**
 * This stub has no fields; Play services' ClientSettings carries the account and the scopes a
 * client asks for.
 */
public final class i {
}
