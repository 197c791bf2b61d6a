/*
 * Rebuilds a RecordConsentRequest from a version code, an Account, the scopes to consent to and a
 * server client id. Fields are gathered into locals by id until the cursor reaches the end offset
 * from the object header, and the constructor runs only afterwards. The Scope array is rebuilt
 * element by element through Scope.CREATOR on the same cursor.
 */
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a RecordConsentRequest back from a parcel, field by field under the ids its writeToParcel
 * writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class RecordConsentRequestCreator implements Parcelable.Creator<RecordConsentRequest> {

    @Override
    public RecordConsentRequest createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        Account account = null;
        // Null when field 3 is absent, distinct from an empty array written by the sender.
        Scope[] scopesToConsent = null;
        String serverClientId = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    account = SafeParcelReader.createParcelable(in, header, Account.CREATOR);
                    break;
                case 3:
                    scopesToConsent = SafeParcelReader.createTypedArray(in, header, Scope.CREATOR);
                    break;
                case 4:
                    serverClientId = SafeParcelReader.createString(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws if any field read overran end, so a malformed request fails instead of returning
        // with the scopes or the id half read.
        SafeParcelReader.ensureAtEnd(in, end);
        return new RecordConsentRequest(versionCode, account, scopesToConsent, serverClientId);
    }

    @Override
    public RecordConsentRequest[] newArray(int size) {
        return new RecordConsentRequest[size];
    }
}
