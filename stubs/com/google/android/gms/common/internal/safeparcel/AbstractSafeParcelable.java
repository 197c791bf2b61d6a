/*
 * Stand-in for Play services' AbstractSafeParcelable (play-services-basement, not served for the
 * support library): the base of the SafeParcelables; subclasses write their fields themselves.
 */
package com.google.android.gms.common.internal.safeparcel;

public abstract class AbstractSafeParcelable implements SafeParcelable {

    public AbstractSafeParcelable() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
