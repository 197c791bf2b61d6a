/*
 * Stand-in for Play services' ConnectionResult (play-services-basement, not served for the support
 * library): the outcome of a connection, a status code and an optional PendingIntent that resolves
 * it; a Parcelable equal to any result of the same code and intent.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResult implements Parcelable {

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            return new ConnectionResult(in.readInt(), PendingIntent.readPendingIntentOrNullFromParcel(in));
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    private final int statusCode;
    private final PendingIntent resolution;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ConnectionResult)) {
            return false;
        }
        ConnectionResult result = (ConnectionResult) other;
        return statusCode == result.statusCode
                && com.google.android.gms.common.internal.ai.a(resolution, result.resolution);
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
        // Written as a plain code and intent here, where the real class is a SafeParcelable that
        // also carries an error message.
        out.writeInt(statusCode);
        PendingIntent.writePendingIntentOrNullToParcel(resolution, out);
    }
}
