/*
 * Rebuilds a ClientIdentity from a uid and a package name, reading fields in whatever order they
 * arrive until the cursor reaches the header's end offset. A repeated id keeps its last value,
 * because each case overwrites its local.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ClientIdentity back from a parcel, field by field under the ids its writeToParcel
 * writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class ClientIdentityCreator implements Parcelable.Creator<ClientIdentity> {

    @Override
    public ClientIdentity createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Stays 0 when field 1 is absent, so a missing uid cannot be told apart from uid 0.
        int uid = 0;
        String packageName = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    uid = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    packageName = SafeParcelReader.createString(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new ClientIdentity(uid, packageName);
    }

    @Override
    public ClientIdentity[] newArray(int size) {
        return new ClientIdentity[size];
    }
}
