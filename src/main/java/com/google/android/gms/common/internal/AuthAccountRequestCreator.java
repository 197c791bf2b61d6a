/*
 * Rebuilds an AuthAccountRequest by reading fields in any order until the parcel cursor reaches
 * the end offset taken from the object header. Each value is held in a local, and the constructor
 * runs only once the loop is done. The parcel's read position is the only shared state: every
 * reader call advances it, and the loop stops when it reaches end. newArray gives Parcel an
 * all-null array of the requested size when it rebuilds arrays of this type.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads an AuthAccountRequest back from a parcel, field by field under the ids its writeToParcel
 * writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class AuthAccountRequestCreator implements Parcelable.Creator<AuthAccountRequest> {

    @Override
    public AuthAccountRequest createFromParcel(Parcel in) {
        // Returns the absolute position where this object's data stops, so the loop never reads
        // into whatever follows in the parcel.
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        IBinder accountBinder = null;
        Scope[] scopes = null;
        // Integer rather than int, so a parcel without field 4 or 5 gives null, which differs from
        // an explicit 0.
        Integer sessionId = null;
        Integer requestFlags = null;
        Account account = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    accountBinder = SafeParcelReader.readIBinder(in, header);
                    break;
                case 3:
                    scopes = SafeParcelReader.createTypedArray(in, header, Scope.CREATOR);
                    break;
                case 4:
                    sessionId = SafeParcelReader.readIntegerObject(in, header);
                    break;
                case 5:
                    requestFlags = SafeParcelReader.readIntegerObject(in, header);
                    break;
                case 6:
                    account = SafeParcelReader.createParcelable(in, header, Account.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws if the cursor ran past end, which happens when a field's declared size disagrees
        // with what its reader consumed.
        SafeParcelReader.ensureAtEnd(in, end);
        return new AuthAccountRequest(versionCode, accountBinder, scopes, sessionId, requestFlags, account);
    }

    @Override
    public AuthAccountRequest[] newArray(int size) {
        return new AuthAccountRequest[size];
    }
}
