/*
 * Identifies a client by a UID and a nullable package name, written as safe-parcel fields 1 and 2
 * with id 1000 held reserved. Equality needs both parts to match, while the hash uses the UID
 * alone.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Identification of a client by UID and package name.
 */
@SafeParcelable.Class(creator = "ClientIdentityCreator")
@SafeParcelable.Reserved({1000})
public class ClientIdentity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClientIdentity> CREATOR = new ClientIdentityCreator();
    @SafeParcelable.Field(id = 1, defaultValueUnchecked = "0")
    public final int uid;
    @android.support.annotation.Nullable
    @SafeParcelable.Field(id = 2, defaultValueUnchecked = "null")
    public final String packageName;

    @SafeParcelable.Constructor
    public ClientIdentity(@SafeParcelable.Param(id = 1) int uid,
            @android.support.annotation.Nullable @SafeParcelable.Param(id = 2) String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof ClientIdentity)) {
            return false;
        }
        ClientIdentity clientIdentity = (ClientIdentity) obj;
        // The UIDs are compared first with ==, so the package names reach ai.a only when the UIDs
        // already agree.
        return clientIdentity.uid == this.uid && ai.a(clientIdentity.packageName, this.packageName);
    }

    @Override
    public int hashCode() {
        // Using only the UID keeps the hash consistent with equals, since equal identities always
        // share a UID. Identities that differ only by package name get the same hash.
        return this.uid;
    }

    @Override
    public String toString() {
        int i = this.uid;
        String str = this.packageName;
        // The capacity covers the longest int text, 11 characters for -2147483648, plus the colon,
        // plus the name. A null name is appended as "null". For example, uid 10001 with
        // "com.example" gives capacity 23 and the string "10001:com.example".
        return new StringBuilder((String.valueOf(str).length() + 12)).append(i).append(":").append(str).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 1, this.uid);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 2, this.packageName, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
