/*
 * Rebuilds a SignInResponse from a safe-parcel layout. The object header gives the position where
 * the object ends, and each field header gives an id and a length. Ids 1, 2 and 3 fill the version
 * code, the connection result and the resolve-account response before the constructor runs. Other
 * ids are stepped over, and reading must stop exactly at the end.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a SignInResponse back from a parcel, field by field under the ids its writeToParcel
 * writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class SignInResponseCreator implements Parcelable.Creator<SignInResponse> {

    @Override
    public SignInResponse createFromParcel(Parcel in) {
        // Returns the absolute position where this object's fields stop, so the loop never reads
        // into whatever follows in the parcel.
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        ConnectionResult connectionResult = null;
        ResolveAccountResponse resolveAccountResponse = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.createParcelable(in, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    resolveAccountResponse = SafeParcelReader.createParcelable(in, header, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    // Stepping over by the header's length keeps the next field header aligned
                    // when an id outside 1 to 3 appears.
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new SignInResponse(versionCode, connectionResult, resolveAccountResponse);
    }

    @Override
    public SignInResponse[] newArray(int size) {
        return new SignInResponse[size];
    }
}
