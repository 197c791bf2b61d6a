/*
 * Stand-in for Play services' AccountAccessor (play-services-basement, not served for the support
 * library; a_2 in this tree): a(x) asks an account accessor for its account, giving null for no
 * accessor or a failed call.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.RemoteException;

public final class a_2 {

    private a_2() {
    }

    public static Account a(x accessor) {
        if (accessor == null) {
            return null;
        }
        // Unlike Play services, this stub returns null without logging a warning, and it makes the
        // call without clearing the caller's binder identity.
        try {
            return accessor.a();
        } catch (RemoteException e) {
            return null;
        }
    }
}
