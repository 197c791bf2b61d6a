/*
 * Parcelable request that carries an Account, an array of Scopes and a server client id under
 * field ids 2 to 4, with the version under id 1. Requests built in code get version 1.
 * writeToParcel reads each field through its getter, as named in the annotations.
 */
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "RecordConsentRequestCreator")
public class RecordConsentRequest extends AbstractSafeParcelable{
    public static final Parcelable.Creator<RecordConsentRequest> CREATOR = new RecordConsentRequestCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int a_4;
    @SafeParcelable.Field(id = 2, getter = "getAccount")
    private final Account b;
    @SafeParcelable.Field(id = 3, getter = "getScopesToConsent")
    private final Scope[] c;
    @SafeParcelable.Field(id = 4, getter = "getServerClientId")
    private final String d;

    @SafeParcelable.Constructor
    RecordConsentRequest(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) Account account, @SafeParcelable.Param(id = 3) Scope[] scopesToConsent,  @SafeParcelable.Param(id = 4) String serverClientId){
        this.a_4 = versionCode;
        this.b = account;
        // The array is stored as passed, and getScopesToConsent returns that same array. Changes
        // the caller later makes to it therefore show up in this request and in any parcel written
        // afterwards.
        this.c = scopesToConsent;
        this.d = serverClientId;
    }

    public RecordConsentRequest(Account account, Scope[] scopesToConsent, String serverClientId) {
        // Version 1 marks requests created in code.
        this(1, account, scopesToConsent, serverClientId);
    }

    public Account getAccount() {
        return this.b;
    }

    public Scope[] getScopesToConsent() {
        return this.c;
    }

    public String getServerClientId() {
        return this.d;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The position from beginObjectHeader closes the object in finishObjectHeader. The ids
        // written in between match the annotation ids 1 to 4.
        int writePosition = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.a_4);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 2, this.getAccount(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(parcel, 3, this.getScopesToConsent(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 4, this.getServerClientId(), false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, writePosition);
    }
}
