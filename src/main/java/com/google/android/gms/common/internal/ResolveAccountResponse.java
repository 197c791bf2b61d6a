/*
 * Reports the result of resolving an account: a ConnectionResult, an optional account accessor
 * kept as a raw binder, and two flags. Both convenience constructors start at version 1 with no
 * binder and both flags false, and chaining setters then fill in the binder and flags.
 * getAccountAccessor converts the binder through x.a.a on every call instead of caching the
 * result. Equality looks only at the connection result and the accessors.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * A response which contains the resolved account associated with a client.
 */
@SafeParcelable.Class(creator = "ResolveAccountResponseCreator")
public class ResolveAccountResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int versionCode;
    /**
     * Held as a binder so writeToParcel can put it directly in field 2. setAccountAccessor and
     * getAccountAccessor convert to and from it.
     */
    @SafeParcelable.Field(id = 2)
    private IBinder accountAccessorBinder;
    @SafeParcelable.Field(id = 3, getter = "getConnectionResult")
    private ConnectionResult connectionResult;
    @SafeParcelable.Field(id = 4, getter = "getSaveDefaultAccount")
    private boolean saveDefaultAccount;
    @SafeParcelable.Field(id = 5, getter = "isFromCrossClientAuth")
    private boolean fromCrossClientAuth;

    public ResolveAccountResponse(int connectionStatusCode) {
        // The status code is wrapped with no resolution PendingIntent, and the constructor below
        // then fills in the defaults.
        this(new ConnectionResult(connectionStatusCode, null));
    }

    @SafeParcelable.Constructor
    ResolveAccountResponse(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) IBinder accountAccessorBinder, @SafeParcelable.Param(id = 3) ConnectionResult connectionResult, @SafeParcelable.Param(id = 4) boolean saveDefaultAccount, @SafeParcelable.Param(id = 5) boolean fromCrossClientAuth) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    public ResolveAccountResponse(ConnectionResult connectionResult) {
        this(1, null, connectionResult, false, false);
    }

    public ResolveAccountResponse setAccountAccessor(x accountAccessor) {
        // A null accessor clears the binder, unlike GetServiceRequest.setAccountAccessor, which
        // keeps the old one.
        this.accountAccessorBinder = accountAccessor == null ? null : accountAccessor.asBinder();
        return this;
    }

    public ResolveAccountResponse setSaveDefaultAccount(boolean saveDefaultAccount) {
        this.saveDefaultAccount = saveDefaultAccount;
        return this;
    }

    public x getAccountAccessor() {
        return x.a.a(this.accountAccessorBinder);
    }

    public ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    public ResolveAccountResponse setFromCrossClientAuth(boolean isFromCrossClientAuth) {
        this.fromCrossClientAuth = isFromCrossClientAuth;
        return this;
    }

    public boolean getSaveDefaultAccount() {
        return this.saveDefaultAccount;
    }

    public boolean isFromCrossClientAuth() {
        return this.fromCrossClientAuth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse resolveAccountResponse = (ResolveAccountResponse) o;
        // connectionResult is dereferenced here, so it must be set on this response. The two flags
        // are not compared, so responses that differ only in them are equal. Each side's binder is
        // converted afresh before ai.a compares them.
        return this.connectionResult.equals(resolveAccountResponse.connectionResult) && ai.a(getAccountAccessor(), resolveAccountResponse.getAccountAccessor());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 1, this.versionCode);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIBinder(dest, 2, this.accountAccessorBinder, false);
        // These fields are read through the getters named in the Field annotations. The two
        // booleans are always written, while a null result or binder is left out.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 3, getConnectionResult(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 4, getSaveDefaultAccount());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 5, isFromCrossClientAuth());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
