/*
 * Rebuilds a SignInRequest around a single nested ResolveAccountRequest, plus a version code. The
 * nested request is read through ResolveAccountRequest.CREATOR on the same cursor and consumes its
 * whole field before this loop reads the next header. The outer object is built only after the
 * cursor reaches its own end offset.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a SignInRequest back from a parcel, field by field under the ids its writeToParcel writes.
 * Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class SignInRequestCreator implements Parcelable.Creator<SignInRequest> {

    @Override
    public SignInRequest createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        // Stays null when field 2 is absent, and the constructor receives that null as is.
        ResolveAccountRequest resolveAccountRequest = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    resolveAccountRequest = SafeParcelReader.createParcelable(in, header, ResolveAccountRequest.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws unless the cursor is exactly at the outer end, so a nested request that overran
        // its size fails the outer read as well.
        SafeParcelReader.ensureAtEnd(in, end);
        return new SignInRequest(versionCode, resolveAccountRequest);
    }

    @Override
    public SignInRequest[] newArray(int size) {
        return new SignInRequest[size];
    }
}
