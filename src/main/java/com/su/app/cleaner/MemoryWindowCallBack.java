package com.su.app.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * How a clean window service reports back to the screen that bound it: onStart when the clean
 * animation starts, onCleanCancelled when the user cancels, onMemoryRelease when the memory has
 * been released.
 */
public interface MemoryWindowCallBack extends IInterface {

    void onStart() throws RemoteException;

    void onCleanCancelled() throws RemoteException;

    void onMemoryRelease() throws RemoteException;

    abstract class Stub extends Binder implements MemoryWindowCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
