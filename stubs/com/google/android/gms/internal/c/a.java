/*
 * Stand-in for Play services' Binder proxy base (play-services-basement, not served for the
 * support library; internal.c.a in this tree): the client side of a Binder interface. s() gives a
 * request parcel headed with the interface token, b() sends it and rethrows the callee's exception.
 */
package com.google.android.gms.internal.c;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected a(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel s() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and returns the reply, positioned after the exception header. */
    protected final Parcel a(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final void b(int code, Parcel data) throws RemoteException {
        a(code, data).recycle();
    }
}
