/*
 * Rebuilds an AuthAccountResult from a Parcel. It validates the object header to get the end
 * position, then reads field headers until that position and assigns each value by its field id.
 * Unknown ids are skipped.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class AuthAccountResultCreator implements Parcelable.Creator{
    public static final int a = 0;
    public AuthAccountResultCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Delegates to the typed a(Parcel) so the untyped Creator method returns an
        // AuthAccountResult.
        return this.a(in);
    }

    public AuthAccountResult a(Parcel in) {
        int endPosition = SafeParcelReader.validateObjectHeader(in);
        // These defaults stay for any field missing from the parcel: version 0, code 0 and no
        // Intent.
        int versionCode = 0;
        int connectionResultCode = 0;
        Intent rawAuthResolutionIntent = null;

        while(in.dataPosition() < endPosition) {
            int elementHeader = SafeParcelReader.readHeader(in);
            switch(SafeParcelReader.getFieldId(elementHeader)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, elementHeader);
                    break;
                case 2:
                    connectionResultCode = SafeParcelReader.readInt(in, elementHeader);
                    break;
                case 3:
                    rawAuthResolutionIntent = SafeParcelReader.createParcelable(in, elementHeader, Intent.CREATOR);
                    break;
                default:
                    // Skipping unknown ids lets a parcel with extra fields still be read.
                    SafeParcelReader.skipUnknownField(in, elementHeader);
            }
        }

        // Runs after the loop, so the check against endPosition happens only once every field
        // header has been consumed.
        SafeParcelReader.ensureAtEnd(in, endPosition);
        return new AuthAccountResult(versionCode, connectionResultCode, rawAuthResolutionIntent);
    }

    public AuthAccountResult[] a(int size) {
        return new AuthAccountResult[size];
    }

    @Override
    public Object[] newArray(int size) {
        return this.a(size);
    }
}
