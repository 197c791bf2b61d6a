/*
 * Stand-in for Play services' Binder stub base (play-services-basement, not served for the
 * support library; internal.c.b in this tree): the service side of a Binder interface. A call that
 * carries the interface token is handed to a(), which subclasses override per transaction code.
 */
package com.google.android.gms.internal.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class b extends Binder implements IInterface {

    protected b(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return a(code, data, reply, flags);
    }

    /** Handles one call; returns false for a code this interface does not have. */
    protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
