/*
 * Stand-in for Play services' GoogleSignInAccount (play-services-base, not served for the support
 * library): a signed-in account, here carried by its id; a Parcelable equal to any account of the
 * same id.
 */
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInAccount implements Parcelable {

    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    /**
     * Only the id is kept here; the real account also carries email, display name, tokens and
     * granted scopes.
     */
    private final String id;

    public GoogleSignInAccount(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GoogleSignInAccount && id.equals(((GoogleSignInAccount) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
    }
}
