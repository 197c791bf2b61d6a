/*
 * Stand-in for Play services' Status (play-services-basement, not served for the support library):
 * the outcome of a call as a status code, a Parcelable equal to any status of the same code.
 * a_4 is the success status, e the cancelled one (the names this tree uses).
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {

    public static final Status a_4 = new Status(0);
    public static final Status e = new Status(16);

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    /**
     * Only the code is kept; the real Status also holds a message and a PendingIntent, which its
     * equality compares too.
     */
    private final int statusCode;

    private Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Status && statusCode == ((Status) other).statusCode;
    }

    @Override
    public int hashCode() {
        return statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusCode);
    }
}
