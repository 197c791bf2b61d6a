/*
 * Shows a full-screen overlay that animates a memory clean through CleanAnimPresent while a bound
 * client drives it over the MemoryWindow binder. Binder calls post messages to handler2, and
 * onMessage builds the overlay, feeds app icons to the animation, finishes or cancels it, and
 * removes the window. The animation reports back through the CleanAnimListener methods, which
 * relay to the client's MemoryWindowCallBack, so setCallBack must come before the animation
 * starts. The expected call order is setCallBack, showCleanMemoryWindow, updateCleanMemory per
 * app, stopClean, then dismissWindow. stopClean and the close button also drive the inherited
 * two-step cancel, whose timeout travels on the base handler.
 */
package com.su.app.cleaner.common.service;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.IMemoryInfo;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.ralrilor.app.cleaner.model.UpdateInfo;
import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.su.app.cleaner.MemoryWindow;
import com.su.app.cleaner.MemoryWindowCallBack;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;
import com.su.app.cleaner.common.utils.CleanConfirmHelper;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.utils.WeakHandler;
import com.su.app.cleaner.module.cleanapp.memory.CleanAnimPresent;

public class CleanMemoryWindowService extends BaseProgressCanelService implements CleanAnimPresent.CleanAnimListener {

    /**
     * Codes 0 to 3 are handled in onMessage. The inherited timeout code 99 arrives through the
     * base handler and reaches the default branch.
     */
    private static final int MSG_SHOW_WINDOW = 0;
    private static final int MSG_UPDATE_ITEM = MSG_SHOW_WINDOW + 1;
    private static final int MSG_STOP_CLEAN = MSG_UPDATE_ITEM + 1;
    private static final int MSG_DISMISS = MSG_STOP_CLEAN + 1;

    /**
     * Created for each window that is shown. Until then, item updates are skipped and stop
     * requests do nothing.
     */
    private CleanAnimPresent animPresent;
    private MemoryWindowCallBack callback;
    /**
     * Copied from the shown IMemoryInfo. In single mode the animation is given a count of 1,
     * whatever checkNum is.
     */
    private boolean singleMode = false;

    private ViewGroup shadowView;
    /**
     * A second WeakHandler on this service, used for every binder message. The base handler
     * carries only the cancel timeout, and both handlers deliver to this class's onMessage.
     */
    private WeakHandler handler2;
    public WindowManager windowManager;

    private Binder binder = new MemoryWindow.Stub() {
        public IMemoryInfo memoryInfo;

        @Override
        public boolean isSingleMode() throws RemoteException {
            return memoryInfo.isSingle;
        }

        @Override
        public void showCleanMemoryWindow(IMemoryInfo memoryInfo) throws RemoteException {
            // canExit is cleared for each new window while isCancelled keeps its earlier value.
            // Unlike the battery service, no timeout is posted when the window is shown.
            canExit = false;
            this.memoryInfo = memoryInfo;
            Message msg = handler2.obtainMessage(MSG_SHOW_WINDOW, memoryInfo);
            handler2.sendMessage(msg);
        }

        @Override
        public void updateCleanMemory(String packageName, String name, int index)
                throws RemoteException {
            DebugLog.logDebug("CleanMemoryWindowService   updateCleanMemory  index = " + index);
            // Unlike the battery service, items are accepted at any time. The icon lookup runs on
            // the shared AsyncTask pool, and a failed lookup drops the item.
            final UpdateInfo updateInfo = new UpdateInfo(index, packageName, name);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    PackageManager packageManager = getPackageManager();
                    try {
                        updateInfo.icon = packageManager.getApplicationIcon(packageName);
                    } catch (Exception e) {

                    }
                    DebugLog.logDebug("updateInfo.icon = " + updateInfo.icon);
                    if (updateInfo.icon == null) {
                        return;
                    }
                    Message msg = handler2.obtainMessage(MSG_UPDATE_ITEM, updateInfo);
                    handler2.sendMessage(msg);
                }
            });

        }

        @Override
        public void stopClean(int mode) throws RemoteException {
            DebugLog.logDebug("CleanMemoryWindowService   stopClean mode = " + mode);
            Message msg = handler2.obtainMessage(MSG_STOP_CLEAN, mode);
            handler2.sendMessage(msg);
            // After the stop is queued, every call, finish or cancel, also goes through
            // markCancelled.
            markCancelled();
        }

        @Override
        public void dismissWindow() throws RemoteException {
            DebugLog.logDebug("CleanMemoryWindowService   dissMissWindow");
            handler2.sendEmptyMessage(MSG_DISMISS);
        }

        @Override
        public void setCallBack(MemoryWindowCallBack mCallback) throws RemoteException {
            DebugLog.logDebug("CleanMemoryWindowService   setCallBack");
            callback = mCallback;
        }
    };

    /**
     * Returns the stub so clients can bind to it; the base class returns null.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs after the base constructor has created handler, so both handlers exist before any
     * binder call.
     */
    public CleanMemoryWindowService() {
        handler2 = new WeakHandler(this);
    }

    /**
     * onMessage fetches the window manager again if it is still null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
    }


    /**
     * Relays the animation's start to the client. A RemoteException ends the process through
     * exitApp.
     */
    @Override
    public void onCleanStart() {
        try {
            callback.onStart();
        } catch (RemoteException e) {//清理开始 回调
            exitApp();
        }
    }

    @Override
    public void onCancelClean() {
        try {
            // A cancel reports onCleanCancelled and completion reports onMemoryRelease, the same
            // pairing as the battery service.
            callback.onCleanCancelled();
        } catch (RemoteException e) {//取消清理 回调
            exitApp();
        }
    }

    @Override
    public void onMemoryRelease() { //清理完成 回调
        DebugLog.logDebug(" BatteryService onMemoryRelease ");
        try {
            callback.onMemoryRelease();
        } catch (RemoteException e) {
            exitApp();
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_WINDOW:
                IMemoryInfo memoryInfo = (IMemoryInfo) msg.obj;
                // A null IMemoryInfo shows nothing and leaves any animPresent from an earlier
                // window in place.
                if (memoryInfo != null) {
                    singleMode = memoryInfo.isSingle;
                    // The close button cancels the running animation and feeds the two-step
                    // cancel. On a fresh service, the first press posts the 4.5 s timeout and a
                    // press after that ends the process.
                    ViewGroup topBarLayout = CleanConfirmHelper.createTopBar(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DebugLog.logDebug("onClick cancelClean");
                            if (animPresent != null) {
                                animPresent.cancelAnim();
                            }
                            markCancelled();
                        }
                    });

                    // The animation measures either app count or memory size, depending on
                    // DeviceUtils.useAppCount. With checkNum 8 it gets 8 (1 in single mode) when
                    // counting apps, and memoryInfo.memorySize otherwise. The second constructor
                    // argument is always the app count.
                    final long memorySize = DeviceUtils.useAppCount() ? (singleMode ? 1 : memoryInfo.checkNum)
                            : memoryInfo.memorySize;
                    animPresent = new CleanAnimPresent(this, memorySize, (singleMode ? 1 : memoryInfo.checkNum));
                    TextView titleView = (TextView) topBarLayout.findViewById(R.id.top_title_id);
                    titleView.setText(getString(R.string.memory_speed_up));
                    // Single mode, the root view and the listener are all set before the window is
                    // added and the animation starts.
                    animPresent.setSingleMode(singleMode);
                    animPresent.setRootView(topBarLayout);
                    animPresent.setCleanAnimListener(this);
                    topBarLayout.setBackgroundResource(R.drawable.send_rocket_bg);
                    // A failed addView is only logged. startAnim still runs below, without a
                    // visible window.
                    try {
                        if (windowManager == null) {
                            windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
                        }
                        shadowView = topBarLayout;
                        shadowView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        windowManager.addView(shadowView, OverlayPermissionHelper.getInstance().createLayoutParams());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("sucleaner", "cant not pop shadow!!!");
                    }

                    // The animation starts only after the overlay has been added, or after the add
                    // has failed.
                    animPresent.startAnim();

                }
                break;
            case MSG_UPDATE_ITEM:
                UpdateInfo updateInfo = (UpdateInfo) msg.obj;
                // Updates that arrive before the first window are dropped. Later ones go to the
                // current animation at their index.
                if (animPresent != null) {
                    MemoryBean memoryBean = new MemoryBean();
                    memoryBean.packageName = updateInfo.packageName;
                    memoryBean.name = updateInfo.name;
                    memoryBean.icon = updateInfo.icon;
                    animPresent.showCleanItem(memoryBean, updateInfo.index);
                }
                break;
            case MSG_STOP_CLEAN:
                // Unboxes the mode posted by stopClean. When animPresent is null, either request
                // does nothing.
                int mode = (int) msg.obj;
                switch (mode) {
                    case DeepCleanFinishEvent.FINISH_CLEAN:
                        if (animPresent != null) {
                            animPresent.finishAnim();
                        }
                        break;
                    case DeepCleanFinishEvent.CANCEL_CLEAN:
                        if (animPresent != null) {
                            animPresent.cancelAnim();
                        }
                        break;
                }
                break;
            case MSG_DISMISS:
                try {
                    // Removing a view that was never added, or is already gone, throws; the
                    // exception is logged and swallowed. shadowView and animPresent are kept.
                    windowManager.removeViewImmediate(shadowView);
                } catch (Exception e) {
                    DebugLog.logDebug("哈哈 ，window没有shadowView了");
                }
                break;
            // Forwards the base handler's MSG_CANCEL_TIMEOUT to the base class, which sets
            // canExit.
            default:
                super.onMessage(msg);
                break;
        }
    }

}
