/*
 * Binder interface for two calls that each take a string, either a second string or a list of
 * Scopes, and an f callback. Nested a is the stub: it reads the arguments for transaction code 2
 * or 3 and calls the matching abstract method. Nested a_2 is the proxy: each method writes its
 * arguments into a Parcel in the same order and sends it with the same code through b(). Static
 * a(IBinder) chooses between a local object and a new proxy.
 */
package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public interface d extends IInterface{
    void a(String first, String second, f callbacks) throws RemoteException;
    void a(String first, List<Scope> scopes, f callbacks) throws RemoteException;

    public abstract static class a extends com.google.android.gms.internal.c.b implements d{
        public a() {
            // The same descriptor string is used here, in the lookup in a(IBinder) and in the
            // proxy constructor, and all three must stay identical.
            super("com.google.android.gms.signin.internal.IOfflineAccessCallbacks");
        }

        public static d a(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.signin.internal.IOfflineAccessCallbacks");
                // When queryLocalInterface returns an object that implements d, that object is
                // used directly and its calls skip Parcel marshalling. Otherwise the binder is
                // wrapped in a new a_2 proxy.
                return (d)(local instanceof d ? (d)local : new d.a.a_2(binder));
            }
        }

        // Unmarshals an incoming call and dispatches it by transaction code.
        @Override
        protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String first;
            switch(code) {
                // Code 2 reads a string, a Scope list and a callback binder, in exactly the order
                // that a_2.a(String, List, f) writes them.
                case 2:
                    first = data.readString();
                    List<Scope> scopes = data.createTypedArrayList(Scope.CREATOR);
                    f callbacks = f.a.a(data.readStrongBinder());
                    this.a(first, scopes, callbacks);
                    // The reply records that no exception occurred before true is returned.
                    reply.writeNoException();
                    return true;
                // Code 3 reads two strings and then the callback binder, matching a_2.a(String,
                // String, f).
                case 3:
                    first = data.readString();
                    String second = data.readString();
                    f offlineCallbacks = f.a.a(data.readStrongBinder());
                    this.a(first, second, offlineCallbacks);
                    reply.writeNoException();
                    return true;
                default:
                    // Any code other than 2 or 3 returns false without reading data.
                    return false;
            }
        }

        public static class a_2 extends com.google.android.gms.internal.c.a implements d {
            a_2(IBinder binder) {
                super(binder, "com.google.android.gms.signin.internal.IOfflineAccessCallbacks");
            }

            @Override
            public void a(String first, List<Scope> scopes, f callbacks) throws RemoteException {
                Parcel parcel = this.s();
                parcel.writeString(first);
                parcel.writeTypedList(scopes);
                com.google.android.gms.internal.c.c.a(parcel, callbacks);
                // Code 2 must match the stub's case 2, and the write order here must match its
                // read order; otherwise arguments land in the wrong parameters.
                this.b(2, parcel);
            }

            @Override
            public void a(String first, String second, f callbacks) throws RemoteException {
                Parcel parcel = this.s();
                parcel.writeString(first);
                parcel.writeString(second);
                com.google.android.gms.internal.c.c.a(parcel, callbacks);
                // Code 3 pairs with the stub's case 3, and its two strings come before the
                // callback binder.
                this.b(3, parcel);
            }
        }
    }

}
