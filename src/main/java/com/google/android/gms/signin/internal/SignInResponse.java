/*
 * Parcelable response that pairs a ConnectionResult with an optional ResolveAccountResponse under
 * field ids 2 and 3, with the version under id 1. Responses built in code get version 1. The int
 * constructor builds a response that holds only a status code, and writeToParcel writes both
 * objects through their getters.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "SignInResponseCreator")
public class SignInResponse extends AbstractSafeParcelable{

    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int a_4;
    @SafeParcelable.Field(id = 2, getter = "getConnectionResult")
    private final ConnectionResult b;
    @SafeParcelable.Field(id = 3, getter = "getResolveAccountResponse")
    private final ResolveAccountResponse c;


    public SignInResponse(int statusCode) {
        // Wraps the status code in a new ConnectionResult whose second argument is null, and
        // leaves the account response null. The cast picks the two-argument public constructor.
        this(new ConnectionResult(statusCode, null), (ResolveAccountResponse)null);
    }

    @SafeParcelable.Constructor
    SignInResponse(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) ConnectionResult connectionResult, @SafeParcelable.Param(id = 3) ResolveAccountResponse resolveAccountResponse){
        this.a_4 = versionCode;
        this.b = connectionResult;
        this.c = resolveAccountResponse;
    }

    public SignInResponse(ConnectionResult connectionResult, ResolveAccountResponse resolveAccountResponse) {
        // Version 1 marks responses created in code.
        this(1, connectionResult, resolveAccountResponse);
    }

    public ConnectionResult getConnectionResult() {
        return this.b;
    }

    public ResolveAccountResponse getResolveAccountResponse() {
        return this.c;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field 2 is written before field 3, between the begin and finish header calls that bound
        // this object in the parcel.
        int writePosition = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1, this.a_4);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 2, this.getConnectionResult(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 3, this.getResolveAccountResponse(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, writePosition);
    }
}
