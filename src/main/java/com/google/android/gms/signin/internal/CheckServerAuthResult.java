/*
 * Parcelable result that holds a server-auth success flag and a list of granted Scopes, written
 * under field ids 1 to 3 and rebuilt by CheckServerAuthResultCreator. Instances built from a Set
 * get version 1. The list is stored as a List for the parcel, and b() hands it back to callers as
 * a fresh Set.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SafeParcelable.Class(creator = "CheckServerAuthResultCreator")
public class CheckServerAuthResult extends AbstractSafeParcelable {

    public static final Parcelable.Creator<CheckServerAuthResult> CREATOR = new CheckServerAuthResultCreator();
    @SafeParcelable.VersionField(id = 1)
    private final int a_4;
    @SafeParcelable.Field(id = 2)
    private final boolean b;
    @SafeParcelable.Field(id = 3)
    private final List<Scope> c;

    @SafeParcelable.Constructor
    CheckServerAuthResult(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) boolean serverAuthSuccess, @SafeParcelable.Param(id = 3) List<Scope> grantedScopes) {
        this.a_4 = versionCode;
        this.b = serverAuthSuccess;
        this.c = grantedScopes;
    }

    public CheckServerAuthResult(boolean serverAuthSuccess, Set<Scope> scopes) {
        // A null set becomes an empty list. Otherwise the scopes are copied into a new ArrayList
        // and wrapped as unmodifiable, so later changes to the caller's set are not seen. For
        // example, a set of two scopes yields a two-element list in the set's iteration order.
        this(1, serverAuthSuccess, scopes == null ?
                Collections.emptyList() :
                Collections.unmodifiableList(new ArrayList<>(scopes)));
    }

    public boolean a() {
        return this.b;
    }

    public Set<Scope> b() {
        // Copies the list into a new HashSet on every call, so callers can change the returned set
        // without touching the stored list. The list's order is not kept.
        return new HashSet<>(this.c);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int writePosition = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1, this.a_4);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 2, this.a());
        // Writes the stored list itself as field 3, which the creator reads back with
        // Scope.CREATOR.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedList(out, 3, this.c, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, writePosition);
    }
}
