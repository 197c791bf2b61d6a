/*
 * Stand-in for Play services' account accessor interface (play-services-basement, not served for
 * the support library; x in this tree): a Binder interface whose one call, a(), gives an Account.
 * a is its stub; a.a(IBinder) gives the interface of a binder (null for null).
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface x extends IInterface {

    /**
     * Play services names this interface com.google.android.gms.common.internal.IAccountAccessor,
     * so this stub's descriptor will not match binders or interface tokens from there.
     */
    String DESCRIPTOR = "com.google.android.gms.common.internal.x";
    int GET_ACCOUNT = 2;

    Account a() throws RemoteException;

    abstract class a extends com.google.android.gms.internal.c.b implements x {
        public a() {
            super(DESCRIPTOR);
        }

        public static x a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof x ? (x) local : new Proxy(binder);
        }

        @Override
        protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != GET_ACCOUNT) {
                return false;
            }
            Account account = a();
            reply.writeNoException();
            com.google.android.gms.internal.c.c.a(reply, account);
            return true;
        }

        static final class Proxy extends com.google.android.gms.internal.c.a implements x {
            Proxy(IBinder binder) {
                super(binder, DESCRIPTOR);
            }

            @Override
            public Account a() throws RemoteException {
                Parcel reply = a(GET_ACCOUNT, s());
                try {
                    return com.google.android.gms.internal.c.c.a(reply, Account.CREATOR);
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
