/*
 * Rebuilds a ConnectionInfo from a Bundle and a Feature array, and calls the constructor only
 * after the cursor reaches the end offset from the object header. Each Feature element is rebuilt
 * through Feature.CREATOR, which consumes its own bytes from the same parcel before the loop reads
 * the next header.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ConnectionInfo back from a parcel, field by field under the ids its writeToParcel
 * writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class ConnectionInfoCreator implements Parcelable.Creator<ConnectionInfo> {

    @Override
    public ConnectionInfo createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        Bundle bundle = null;
        Feature[] features = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(in, header);
                    break;
                case 2:
                    // If field 2 is absent, features stays null rather than becoming an empty
                    // array.
                    features = SafeParcelReader.createTypedArray(in, header, Feature.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new ConnectionInfo(bundle, features);
    }

    @Override
    public ConnectionInfo[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
