package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Four parcel fields: version, account, scopes to consent, server client id. Ids must match
 * RecordConsentRequestCreator.
 */
@SafeParcelable.a(a = "RecordConsentRequestCreator")
public class RecordConsentRequest extends AbstractSafeParcelable{
    public static final Parcelable.Creator<RecordConsentRequest> CREATOR = new RecordConsentRequestCreator();
    @SafeParcelable.g(a=1)
    private final int a_4;
    @SafeParcelable.c(a=2, b="getAccount")
    private final Account b;
    @SafeParcelable.c(a=3, b="getScopesToConsent")
    private final Scope[] c;
    @SafeParcelable.c(a=4, b="getServerClientId")
    private final String d;

    @SafeParcelable.b
    RecordConsentRequest(@SafeParcelable.e(a = 1) int versionCode, @SafeParcelable.e(a = 2) Account account, @SafeParcelable.e(a = 3) Scope[] scopesToConsent,  @SafeParcelable.e(a = 4) String serverClientId){
        this.a_4 = versionCode;
        this.b = account;
        this.c = scopesToConsent;
        this.d = serverClientId;
    }

    public RecordConsentRequest(Account account, Scope[] scopesToConsent, String serverClientId) {
        // Objects built here are always written as version 1.
        this(1, account, scopesToConsent, serverClientId);
    }

    public Account getAccount() {
        return this.b;
    }

    /**
     * Returns the stored array itself. Writes by a caller change this request.
     */
    public Scope[] getScopesToConsent() {
        return this.c;
    }

    public String getServerClientId() {
        return this.d;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int writePosition = com.google.android.gms.common.internal.safeparcel.a.a(parcel);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, this.a_4);
        // Fields are written in id order, with each object field tagged by its id.
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, this.getAccount(), flags, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, this.getScopesToConsent(), flags, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 4, this.getServerClientId(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, writePosition);
    }
}
