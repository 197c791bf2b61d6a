/*
 * Rebuilds a CheckServerAuthResult from a Parcel. It reads field headers up to the end position
 * given by the object header and assigns the version, the success flag and the Scope list by field
 * id. Unknown ids are skipped, and the ending position is checked after the loop.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public class CheckServerAuthResultCreator implements Parcelable.Creator {
    public static final int a = 0;
    public CheckServerAuthResultCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Delegates to the typed a(Parcel).
        return this.a(in);
    }

    public CheckServerAuthResult a(Parcel parcel) {
        int endPosition = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // These defaults remain when a field is absent: version 0, success false, and a null list.
        ArrayList grantedScopes = null;
        boolean serverAuthSuccess = false;

        while(parcel.dataPosition() < endPosition) {
            int elementHeader = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(elementHeader)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, elementHeader);
                    break;
                case 2:
                    serverAuthSuccess = SafeParcelReader.readBoolean(parcel, elementHeader);
                    break;
                case 3:
                    // Builds the list element by element with Scope.CREATOR, matching the
                    // writeTypedList call in writeToParcel.
                    grantedScopes = SafeParcelReader.createTypedList(parcel, elementHeader, Scope.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, elementHeader);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, endPosition);
        // Uses the package-private constructor, so the list read from the parcel is stored without
        // the copy that the Set constructor makes.
        return new CheckServerAuthResult(versionCode, serverAuthSuccess, grantedScopes);
    }

    public CheckServerAuthResult[] a(int size) {
        return new CheckServerAuthResult[size];
    }

    @Override
    public Object[] newArray(int size) {
        return this.a(size);
    }
}
