/*
 * Stand-in for Play services' Binder parcel helpers (play-services-basement, not served for the
 * support library; internal.c.c in this tree): a Parcelable argument goes as a presence int and
 * the object, an interface as its binder.
 */
package com.google.android.gms.internal.c;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class c {

    private c() {
    }

    public static <T extends Parcelable> T a(Parcel in, Parcelable.Creator<T> creator) {
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }

    public static void a(Parcel out, Parcelable value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            value.writeToParcel(out, 0);
        }
    }

    public static void a(Parcel out, IInterface value) {
        out.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
