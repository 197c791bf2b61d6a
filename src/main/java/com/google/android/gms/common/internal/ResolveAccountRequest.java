/*
 * Carries an account, a session id and an optional sign-in account hint behind a version field, as
 * safe-parcel fields 1 to 4. All fields are final, so the request cannot change after
 * construction. The public constructor fixes the version at 2, and the annotated one keeps
 * whatever version the parcel held.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * A request to obtain the resolved account associated with a client.
 */
@SafeParcelable.Class(creator = "ResolveAccountRequestCreator")
public class ResolveAccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ResolveAccountRequestCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int versionCode;
    /**
     * writeToParcel calls the getter named here to read this field, so renaming getAccount means
     * updating the annotation too.
     */
    @SafeParcelable.Field(id = 2, getter = "getAccount")
    private final Account account;
    @SafeParcelable.Field(id = 3, getter = "getSessionId")
    private final int sessionId;
    @SafeParcelable.Field(id = 4, getter = "getSignInAccountHint")
    private final GoogleSignInAccount signInAccountHint;

    @SafeParcelable.Constructor
    ResolveAccountRequest(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) Account account, @SafeParcelable.Param(id = 3) int sessionId, @SafeParcelable.Param(id = 4) GoogleSignInAccount signInAccountHint) {
        this.versionCode = versionCode;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccountHint = signInAccountHint;
    }

    public ResolveAccountRequest(Account account, int sessionId, GoogleSignInAccount signInAccountHint) {
        // Version 2 is what writeToParcel stamps into field 1 for requests built this way.
        this(2, account, sessionId, signInAccountHint);
    }

    public Account getAccount() {
        return this.account;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    @android.support.annotation.Nullable
    public GoogleSignInAccount getSignInAccountHint() {
        return this.signInAccountHint;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 1, this.versionCode);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 2, getAccount(), flags, false);
        // The session id is a primitive and is always written. The account and hint are written
        // with false, so they are left out of the parcel when null.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 3, getSessionId());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 4, getSignInAccountHint(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
