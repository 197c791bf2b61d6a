/*
 * Stand-in for Play services' Feature (play-services-basement, not served for the support
 * library): a named feature of a service at a version, a Parcelable equal to any feature of the
 * same name and version.
 */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class Feature implements Parcelable {

    public static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in.readString(), in.readLong());
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    private final String name;
    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Feature)) {
            return false;
        }
        Feature feature = (Feature) other;
        return name.equals(feature.name) && version == feature.version;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + (int) version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A plain string and long here; the real Feature is written as a SafeParcelable.
        out.writeString(name);
        out.writeLong(version);
    }
}
