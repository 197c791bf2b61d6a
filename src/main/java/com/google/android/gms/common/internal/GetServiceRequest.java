/*
 * Describes a request for the service numbered serviceId, with the caller's package, account,
 * scopes, extras and feature lists. The public constructor starts a version-4 request with
 * requireAccountCheck on and clientVersion taken from g_2.c_3, and chained setters fill in the
 * rest. The annotated constructor rebuilds it from parcel fields 1 to 8 and 10 to 12, id 9 being
 * reserved. For old versions it turns the account binder into an Account. writeToParcel writes the
 * same ids back.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.g_2;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Collection;

/**
 * Parcelable used to request a specific service.
 */
@SafeParcelable.Class(creator = "GetServiceRequestCreator")
@SafeParcelable.Reserved({9})
public class GetServiceRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int versionCode;
    @SafeParcelable.Field(id = 2)
    private final int serviceId;
    @SafeParcelable.Field(id = 3)
    private int clientVersion;
    @SafeParcelable.Field(id = 4)
    private String packageName;
    // Kept beside account rather than merged into it. getAccountFromService converts it on demand,
    // while getAccount returns only the account field.
    @SafeParcelable.Field(id = 5)
    private IBinder accountBinder;
    @SafeParcelable.Field(id = 6)
    private Scope[] scopes;
    @SafeParcelable.Field(id = 7)
    private Bundle extras;
    @SafeParcelable.Field(id = 8)
    private Account account;
    @SafeParcelable.Field(id = 10)
    private Feature[] availableFeatures;
    @SafeParcelable.Field(id = 11)
    private Feature[] requiredFeatures;
    // Only the public int constructor sets this to true. The annotated constructor takes whatever
    // value was read.
    @SafeParcelable.Field(id = 12)
    private boolean requireAccountCheck;

    public GetServiceRequest(int serviceId) {
        // writeToParcel sends this 4 as field 1. A value below 2 read back would make the
        // annotated constructor take field 5 as the only source of the account.
        this.versionCode = 4;
        this.clientVersion = g_2.c_3;
        this.serviceId = serviceId;
        this.requireAccountCheck = true;
    }

    @SafeParcelable.Constructor
    GetServiceRequest(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) int serviceId, @SafeParcelable.Param(id = 3) int clientVersion, @SafeParcelable.Param(id = 4) String packageName, @SafeParcelable.Param(id = 5) IBinder accountBinder, @SafeParcelable.Param(id = 6) Scope[] scopes, @SafeParcelable.Param(id = 7) Bundle extras, @SafeParcelable.Param(id = 8) Account account, @SafeParcelable.Param(id = 10) Feature[] availableFeatures, @SafeParcelable.Param(id = 11) Feature[] requiredFeatures, @SafeParcelable.Param(id = 12) boolean requireAccountCheck) {
        this.versionCode = versionCode;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        // A name equal to the literal is swapped for the literal itself. Any other value, null
        // included, is stored as given.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // Versions below 2 only carry the account accessor binder.
        if (versionCode < 2) {
            // Example: versionCode 1 with a binder sets account from that binder, ignores the
            // account argument and leaves accountBinder null. A later writeToParcel then omits
            // field 5 and writes the account in field 8.
            this.account = accountFromBinder(accountBinder);
        } else {
            this.accountBinder = accountBinder;
            // From version 2 on, both values are stored unchanged, with no conversion between
            // them.
            this.account = account;
        }
        this.scopes = scopes;
        this.extras = extras;
        this.availableFeatures = availableFeatures;
        this.requiredFeatures = requiredFeatures;
        this.requireAccountCheck = requireAccountCheck;
    }

    private static Account accountFromBinder(IBinder iBinder) {
        // A null binder yields null without calling x.a.a or a_2.a.
        return iBinder != null ? a_2.a(x.a.a(iBinder)) : null;
    }

    public static Parcelable.Creator<GetServiceRequest> getCreator() {
        return CREATOR;
    }

    public int getClientVersion() {
        return this.clientVersion;
    }

    public GetServiceRequest setClientVersion(int version) {
        this.clientVersion = version;
        return this;
    }

    public GetServiceRequest setAccount(Account account) {
        this.account = account;
        return this;
    }

    public GetServiceRequest setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public GetServiceRequest setAccountAccessor(x accountAccessor) {
        // A null accessor leaves any earlier binder in place instead of clearing it.
        if (accountAccessor != null) {
            this.accountBinder = accountAccessor.asBinder();
        }
        return this;
    }

    public GetServiceRequest setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public GetServiceRequest setScopes(Collection<Scope> scopes) {
        // The collection is copied into a new array of its size, so later changes to the
        // collection are not seen. An empty collection gives an empty array, and a null one throws
        // NullPointerException.
        this.scopes = scopes.toArray(new Scope[scopes.size()]);
        return this;
    }

    public GetServiceRequest setRequireAccountCheck(boolean requireAccountCheck) {
        this.requireAccountCheck = requireAccountCheck;
        return this;
    }

    public GetServiceRequest setAvailableFeatures(Feature[] features) {
        this.availableFeatures = features;
        return this;
    }

    public GetServiceRequest setRequiredFeatures(Feature[] features) {
        this.requiredFeatures = features;
        return this;
    }

    public Feature[] getAvailableFeatures() {
        return this.availableFeatures;
    }

    public Feature[] getRequiredFeatures() {
        return this.requiredFeatures;
    }

    public boolean isRequireAccountCheck() {
        return this.requireAccountCheck;
    }

    public int getServiceId() {
        return this.serviceId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Account getAccount() {
        return this.account;
    }

    public Account getAccountFromService() {
        // The binder is converted again on each call, independently of setAccount. The result is
        // null when no binder was set.
        return accountFromBinder(this.accountBinder);
    }

    public Scope[] getScopes() {
        return this.scopes;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ids jump from 8 to 10, matching the reserved id 9. The ints and the boolean are always
        // written, while the object fields passed false are left out when null.
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 1, this.versionCode);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 2, this.serviceId);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 3, this.clientVersion);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 4, this.packageName, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIBinder(dest, 5, this.accountBinder, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(dest, 6, this.scopes, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBundle(dest, 7, this.extras, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 8, this.account, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(dest, 10, this.availableFeatures, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(dest, 11, this.requiredFeatures, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 12, this.requireAccountCheck);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
