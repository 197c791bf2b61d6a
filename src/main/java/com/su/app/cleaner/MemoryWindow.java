package com.su.app.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ralrilor.app.cleaner.model.IMemoryInfo;

/**
 * What a screen asks of a clean window service (CleanMemoryWindowService,
 * CleanBatteryWindowService) it has bound. Service and screens share the process, so the binder
 * is the service's own Stub and asInterface hands it back as it is.
 */
public interface MemoryWindow extends IInterface {

    /** True when the window cleans the single app it was shown for. */
    boolean isSingleMode() throws RemoteException;

    void showCleanMemoryWindow(IMemoryInfo memoryInfo) throws RemoteException;

    void updateCleanMemory(String packageName, String name, int index) throws RemoteException;

    /** 0 starts the clean, 1 cancels it. */
    void stopClean(int mode) throws RemoteException;

    void dismissWindow() throws RemoteException;

    void setCallBack(MemoryWindowCallBack callBack) throws RemoteException;

    abstract class Stub extends Binder implements MemoryWindow {
        private static final String DESCRIPTOR = "com.su.app.cleaner.MemoryWindow";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MemoryWindow asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MemoryWindow) {
                return (MemoryWindow) local;
            }
            throw new IllegalArgumentException("MemoryWindow is only served in this process");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
