/*
 * Rebuilds a ResolveAccountRequest from a version code, an Account, a session id and a sign-in
 * account hint, and builds the object only after the cursor reaches the end offset. The Account
 * and the GoogleSignInAccount are each decoded by their own CREATOR on the same cursor.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a ResolveAccountRequest back from a parcel, field by field under the ids its writeToParcel
 * writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class ResolveAccountRequestCreator implements Parcelable.Creator<ResolveAccountRequest> {

    @Override
    public ResolveAccountRequest createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        Account account = null;
        // A plain int, unlike the Integer session id in AuthAccountRequestCreator, so an absent
        // field 3 gives 0, not null.
        int sessionId = 0;
        GoogleSignInAccount signInAccountHint = null;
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
                    sessionId = SafeParcelReader.readInt(in, header);
                    break;
                case 4:
                    signInAccountHint = SafeParcelReader.createParcelable(in, header, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    // Skipping by the size in the header keeps the cursor on the next header. For
                    // example, a field 5 from a newer writer is passed over instead of being
                    // misread.
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new ResolveAccountRequest(versionCode, account, sessionId, signInAccountHint);
    }

    @Override
    public ResolveAccountRequest[] newArray(int size) {
        return new ResolveAccountRequest[size];
    }
}
