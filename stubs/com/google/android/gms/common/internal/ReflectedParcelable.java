/*
 * Stand-in for Play services' ReflectedParcelable (play-services-basement, not served for the
 * support library): marks a Parcelable whose class is looked up by name when it is read.
 */
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public interface ReflectedParcelable extends Parcelable {
}
