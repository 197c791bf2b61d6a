/*
 * Parcelable result that carries a connection result code and an optional resolution Intent,
 * written under field ids 1 to 3 and rebuilt by AuthAccountResultCreator. Instances built in code
 * get version 2, while a parcel keeps whatever version it carried. a() turns the code into a
 * Status: 0 gives Status.a_4, and any other value gives Status.e.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "AuthAccountResultCreator")
public class AuthAccountResult extends AbstractSafeParcelable implements p{

    public static final Parcelable.Creator<AuthAccountResult> CREATOR = new AuthAccountResultCreator();
    @SafeParcelable.VersionField(id = 1) private final int a_4;
    @SafeParcelable.Field(id = 2, getter = "getConnectionResultCode") private int b;
    @SafeParcelable.Field(id = 3, getter = "getRawAuthResolutionIntent") private Intent c;

    public AuthAccountResult(){
        // Defaults to code 0 with no Intent, so a() reports Status.a_4.
        this(0, (Intent)null);
    }

    @SafeParcelable.Constructor
    AuthAccountResult(@SafeParcelable.Param(id = 1)  int versionCode, @SafeParcelable.Param(id = 2) int connectionResultCode, @SafeParcelable.Param(id = 3) Intent rawAuthResolutionIntent){
        this.a_4 = versionCode;
        this.b = connectionResultCode;
        this.c = rawAuthResolutionIntent;
    }

    public AuthAccountResult(int connectionResultCode, Intent rawAuthResolutionIntent){
        // Version 2 marks instances created in code rather than read from a parcel.
        this(2, connectionResultCode, rawAuthResolutionIntent);
    }

    @Override
    public Status a() {
        return this.b == 0? Status.a_4: Status.e;
    }

    public int getConnectionResultCode() {
        return this.b;
    }

    public Intent getRawAuthResolutionIntent(){
        return this.c;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The position returned here is passed to finishObjectHeader at the end. All field writes
        // go between those two calls, in field-id order 1, 2, 3.
        int writePosition = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1, this.a_4);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 2, getConnectionResultCode());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 3, this.getRawAuthResolutionIntent(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, writePosition);
    }
}
