/*
 * Rebuilds a ResolveAccountResponse from a version code, an account accessor binder, a
 * ConnectionResult and two flags. Every value waits in a local until the loop has read all fields
 * up to the end offset from the object header. Only then is the constructor called, with the
 * values in id order. The ConnectionResult is decoded by its own CREATOR on the shared cursor.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ResolveAccountResponse back from a parcel, field by field under the ids its
 * writeToParcel writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class ResolveAccountResponseCreator implements Parcelable.Creator<ResolveAccountResponse> {

    @Override
    public ResolveAccountResponse createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        IBinder accountAccessorBinder = null;
        ConnectionResult connectionResult = null;
        // Both flags default to false, so a parcel that omits id 4 or 5 reads as if false had been
        // written.
        boolean saveDefaultAccount = false;
        boolean fromCrossClientAuth = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    accountAccessorBinder = SafeParcelReader.readIBinder(in, header);
                    break;
                case 3:
                    connectionResult = SafeParcelReader.createParcelable(in, header, ConnectionResult.CREATOR);
                    break;
                case 4:
                    saveDefaultAccount = SafeParcelReader.readBoolean(in, header);
                    break;
                case 5:
                    fromCrossClientAuth = SafeParcelReader.readBoolean(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws when the cursor is past end instead of exactly on it, so a malformed field fails
        // the whole read rather than returning a partly filled response.
        SafeParcelReader.ensureAtEnd(in, end);
        return new ResolveAccountResponse(versionCode, accountAccessorBinder, connectionResult, saveDefaultAccount, fromCrossClientAuth);
    }

    @Override
    public ResolveAccountResponse[] newArray(int size) {
        return new ResolveAccountResponse[size];
    }
}
