/*
 * Rebuilds a GetServiceRequest from up to eleven fields: three ints, a package name, an account
 * binder, scope and feature arrays, extras, an Account and a boolean. All values wait in locals,
 * and the constructor runs only after the loop has consumed every field up to the header's end
 * offset. A parcel that is only partly read therefore never produces an object. Nested arrays and
 * parcelables are rebuilt by their own CREATORs on the shared cursor.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a GetServiceRequest back from a parcel, field by field under the ids its writeToParcel
 * writes. Absent fields keep 0, false or null, and unknown ids are skipped.
 */
public class GetServiceRequestCreator implements Parcelable.Creator<GetServiceRequest> {

    @Override
    public GetServiceRequest createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        int serviceId = 0;
        int clientVersion = 0;
        String packageName = null;
        IBinder accountBinder = null;
        Scope[] scopes = null;
        Bundle extras = null;
        Account account = null;
        Feature[] availableFeatures = null;
        Feature[] requiredFeatures = null;
        boolean requireAccountCheck = false;
        // Cases match on field id, not on position, so fields may arrive in any order. Id 9 has no
        // case: a parcel carrying it falls through to skipUnknownField, and the other fields are
        // still read.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    serviceId = SafeParcelReader.readInt(in, header);
                    break;
                case 3:
                    clientVersion = SafeParcelReader.readInt(in, header);
                    break;
                case 4:
                    packageName = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    accountBinder = SafeParcelReader.readIBinder(in, header);
                    break;
                case 6:
                    scopes = SafeParcelReader.createTypedArray(in, header, Scope.CREATOR);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(in, header);
                    break;
                case 8:
                    account = SafeParcelReader.createParcelable(in, header, Account.CREATOR);
                    break;
                case 10:
                    availableFeatures = SafeParcelReader.createTypedArray(in, header, Feature.CREATOR);
                    break;
                case 11:
                    requiredFeatures = SafeParcelReader.createTypedArray(in, header, Feature.CREATOR);
                    break;
                case 12:
                    // Stays false when field 12 is absent, so older parcels that never wrote it
                    // read as not requiring the check.
                    requireAccountCheck = SafeParcelReader.readBoolean(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // The loop stops once the position is at or past end, and this call throws unless it
        // landed exactly on end. It catches a field whose header size disagreed with what its
        // reader consumed.
        SafeParcelReader.ensureAtEnd(in, end);
        return new GetServiceRequest(versionCode, serviceId, clientVersion, packageName, accountBinder, scopes, extras, account, availableFeatures, requiredFeatures, requireAccountCheck);
    }

    @Override
    public GetServiceRequest[] newArray(int size) {
        return new GetServiceRequest[size];
    }
}
