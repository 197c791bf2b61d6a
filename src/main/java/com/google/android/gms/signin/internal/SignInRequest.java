/*
 * Parcelable request that wraps a single ResolveAccountRequest under field id 2, with the version
 * under id 1. Instances built in code get version 1. writeToParcel reads the wrapped request
 * through its getter, as the annotation names it.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "SignInRequestCreator")
public class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int a_4;
    @SafeParcelable.Field(id = 2, getter = "getResolveAccountRequest")
    private final ResolveAccountRequest b;

    @SafeParcelable.Constructor
    SignInRequest(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) ResolveAccountRequest resolveAccountRequest){
        this.a_4 = versionCode;
        this.b = resolveAccountRequest;
    }

    public SignInRequest(ResolveAccountRequest rar) {
        // Version 1 marks requests created in code.
        this(1, rar);
    }

    public ResolveAccountRequest getResolveAccountRequest() {
        return this.b;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The request is written as one nested parcelable between the header begin and finish
        // calls, so the field stays inside this object's bounds.
        int writePosition = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1, this.a_4);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 2, this.getResolveAccountRequest(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, writePosition);
    }
}
