/*
 * Binder interface for five callbacks, each sent as one transaction code. Nested a is the stub: it
 * reads the parcelled arguments for codes 3, 4, 6, 7 and 8 through c.c.a with each type's CREATOR
 * and calls the matching abstract method. Nested a_2 is the proxy: each method writes its
 * arguments with c.c.a into a Parcel from s() and sends it with the paired code through b().
 * Static a(IBinder) returns either a local e or a new proxy, and b in this package extends the
 * stub with empty handlers.
 */
package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public interface e extends IInterface{
    void a(ConnectionResult connectionResult, AuthAccountResult authAccountResult) throws RemoteException;
    void a(Status status) throws RemoteException;
    void a(Status status, GoogleSignInAccount account) throws RemoteException;
    void a(SignInResponse response) throws RemoteException;
    void b(Status status) throws RemoteException;

    public abstract static class a extends com.google.android.gms.internal.c.b implements e{
        public a() {
            // This descriptor also appears in the lookup in a(IBinder) and in the proxy
            // constructor, and all three must match.
            super("com.google.android.gms.signin.internal.ISignInCallbacks");
        }

        public static e a(IBinder binder) {
            // A null binder gives null, so callers must handle a missing callback object.
            if (binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.signin.internal.ISignInCallbacks");
                // A local object that implements e is returned as is, which skips marshalling. Any
                // other result, including null, leads to wrapping the binder in a_2.
                return (e)(local instanceof e ? (e)local : new e.a.a_2(binder));
            }
        }

        // Unmarshals an incoming call and dispatches it by transaction code.
        @Override
        protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ConnectionResult connectionResult;
            AuthAccountResult authAccountResult;
            Status status;
            GoogleSignInAccount account;
            switch(code) {
                // Code 3 reads the ConnectionResult first and then the AuthAccountResult, the
                // order the proxy's two-argument a writes them.
                case 3:
                    connectionResult = com.google.android.gms.internal.c.c.a(data, ConnectionResult.CREATOR);
                    authAccountResult = com.google.android.gms.internal.c.c.a(data, AuthAccountResult.CREATOR);
                    this.a(connectionResult, authAccountResult);
                    reply.writeNoException();
                    return true;
                // Codes 4 and 6 both carry one Status, so only the code separates a(Status) from
                // b(Status). Swapping them on one side would route each call to the other method.
                case 4:
                    status = com.google.android.gms.internal.c.c.a(data, Status.CREATOR);
                    this.a(status);
                    reply.writeNoException();
                    return true;
                // Code 6 dispatches to b(Status), matching the proxy's b.
                case 6:
                    status = com.google.android.gms.internal.c.c.a(data, Status.CREATOR);
                    this.b(status);
                    reply.writeNoException();
                    return true;
                // Code 7 reads a Status and then a GoogleSignInAccount, in the order the proxy
                // writes them.
                case 7:
                    status = com.google.android.gms.internal.c.c.a(data, Status.CREATOR);
                    account = com.google.android.gms.internal.c.c.a(data, GoogleSignInAccount.CREATOR);
                    this.a(status, account);
                    reply.writeNoException();
                    return true;
                // Code 8 carries one SignInResponse and dispatches to a(SignInResponse).
                case 8:
                    SignInResponse response = com.google.android.gms.internal.c.c.a(data, SignInResponse.CREATOR);
                    this.a(response);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes 1, 2, 5 and any above 8 are not handled and return false.
                    return false;
            }
        }

        public static class a_2 extends com.google.android.gms.internal.c.a implements e {
            a_2(IBinder binder) {
                super(binder, "com.google.android.gms.signin.internal.ISignInCallbacks");
            }

            @Override
            public void a(Status status) throws RemoteException {
                Parcel parcel = this.s();
                com.google.android.gms.internal.c.c.a(parcel, status);
                // Code 4 pairs with the stub's case 4, which calls a(Status).
                this.b(4, parcel);
            }

            @Override
            public void a(ConnectionResult connectionResult, AuthAccountResult authAccountResult) throws RemoteException {
                Parcel parcel = this.s();
                com.google.android.gms.internal.c.c.a(parcel, connectionResult);
                com.google.android.gms.internal.c.c.a(parcel, authAccountResult);
                // The ConnectionResult is written before the AuthAccountResult under code 3,
                // matching the stub's read order.
                this.b(3, parcel);
            }

            @Override
            public void a(Status status, GoogleSignInAccount account) throws RemoteException {
                Parcel parcel = this.s();
                com.google.android.gms.internal.c.c.a(parcel, status);
                com.google.android.gms.internal.c.c.a(parcel, account);
                // Code 7: the Status is written first, then the account, matching case 7.
                this.b(7, parcel);
            }

            @Override
            public void b(Status status) throws RemoteException {
                Parcel parcel = this.s();
                com.google.android.gms.internal.c.c.a(parcel, status);
                // Code 6 keeps b(Status) apart from a(Status), which uses code 4.
                this.b(6, parcel);
            }

            @Override
            public void a(SignInResponse response) throws RemoteException {
                Parcel parcel = this.s();
                com.google.android.gms.internal.c.c.a(parcel, response);
                // Code 8 pairs with the stub's case 8, which reads the response with
                // SignInResponse.CREATOR.
                this.b(8, parcel);
            }
        }
    }
}
