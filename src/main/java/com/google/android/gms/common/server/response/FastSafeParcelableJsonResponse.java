/*
 * Gives parcelable JSON response objects value-based equality and hashing over the field map from
 * d(), and flattens the object to bytes through its own writeToParcel. Both equals and hashCode
 * read a field's value through b(field) only when a(field) holds for it.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import android.support.annotation.VisibleForTesting;

public abstract class FastSafeParcelableJsonResponse extends FastJsonResponse implements SafeParcelable {

    @Override
    @VisibleForTesting
    public Object a(String key) {
        return null;
    }

    @Override
    @VisibleForTesting
    public boolean b(String key) {
        return false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    // Serializes this object into a byte array through a Parcel.
    public byte[] a() {
        // The bytes are taken before recycle, because a Parcel returned to the pool must not be
        // used again.
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!getClass().isInstance(obj)) {
            return false;
        }
        FastJsonResponse fastJsonResponse = (FastJsonResponse) obj;
        for (FastJsonResponse.Field<?, ?> field : d().values()) {
            // A field passes only when both objects agree on a(field), and when both hold it,
            // their b(field) values must also be equal.
            if (a(field)) {
                if (fastJsonResponse.a(field)) {
                    if (!b(field).equals(fastJsonResponse.b(field))) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (fastJsonResponse.a(field)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        for (FastJsonResponse.Field<?, ?> field : d().values()) {
            // Fields where a(field) fails add nothing. For example, two passing fields that hash
            // to 3 and then 5 give (0*31+3)*31+5 = 98, so the result depends on the iteration
            // order of d().
            if (a(field)) {
                i = (i * 31) + b(field).hashCode();
            }
        }
        return i;
    }
}
