/*
 * Shows a full-screen overlay holding a BatteryCloseAPPLayout while a bound client drives a
 * battery-saving clean through the MemoryWindow binder. Each binder call becomes a message on the
 * inherited handler, and onMessage does all the window and view work: building the overlay, adding
 * flying app icons, starting or cancelling the layout's clean, and removing the overlay. Layout
 * events come back through the CleanListener methods and are relayed to the client's
 * MemoryWindowCallBack. The client calls setCallBack, showCleanMemoryWindow, updateCleanMemory per
 * app, stopClean and dismissWindow, in that order. Both stopClean and the close button also feed
 * the inherited two-step cancel.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.IMemoryInfo;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.ralrilor.app.cleaner.model.UpdateInfo;
import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.su.app.cleaner.MemoryWindow;
import com.su.app.cleaner.MemoryWindowCallBack;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;
import com.su.app.cleaner.common.utils.CleanConfirmHelper;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.module.battery.widget.BatteryCloseAPPLayout;

public class CleanBatteryWindowService extends BaseProgressCanelService implements BatteryCloseAPPLayout.CleanListener {


    /**
     * Codes 0 to 3 stay clear of the inherited MSG_CANCEL_TIMEOUT (99). That code shares the same
     * handler and reaches the default branch of onMessage.
     */
    private static final int MSG_SHOW_WINDOW = 0;
    private static final int MSG_UPDATE_ITEM = MSG_SHOW_WINDOW + 1;
    private static final int MSG_STOP_CLEAN = MSG_UPDATE_ITEM + 1;
    private static final int MSG_DISMISS = MSG_STOP_CLEAN + 1;


    /**
     * Set by setCallBack and used by the relay methods without a null check. It must therefore be
     * set before showCleanMemoryWindow, which reports onStart at once.
     */
    private MemoryWindowCallBack callback;
    /**
     * The overlay root, added in MSG_SHOW_WINDOW and removed in MSG_DISMISS. The field keeps its
     * reference after removal.
     */
    private ViewGroup shadowView;
    public WindowManager windowManager;


    /**
     * Null until the first MSG_SHOW_WINDOW. While it is null, item updates are discarded and stop
     * requests return early. Each new show replaces it.
     */
    private BatteryCloseAPPLayout batteryLayout;

    /**
     * Binder returned from onBind. Its methods only record data and post messages, so the calling
     * thread never touches views, and the icon lookup goes to a worker pool first.
     */
    private Binder binder = new MemoryWindow.Stub() {
        // Set by showCleanMemoryWindow. isSingleMode reads it, so isSingleMode must not be called
        // before a window has been shown.
        public IMemoryInfo memoryInfo;
        @Override
        public boolean isSingleMode() throws RemoteException {
            return memoryInfo.isSingle;
        }

        @Override
        public void showCleanMemoryWindow(IMemoryInfo value) throws RemoteException {
            DebugLog.logDebug("CleanBatteryWindowService   showCleanMemoryWindow  IMemoryInfo = "+value);
            memoryInfo = value;
            // The IMemoryInfo travels in msg.obj. A null value is still posted and is then ignored
            // in onMessage.
            Message msg = handler.obtainMessage(MSG_SHOW_WINDOW, value);
            handler.sendMessage(msg);
            AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_BTN_DEEP_SAVEBATTERY);
        }

        @Override
        public void updateCleanMemory(String packageName, String name, int index) throws RemoteException {
            DebugLog.logDebug("CleanBatteryWindowService   updateCleanMemory  index = "+index);
            // Once the layout reports an active clean, further items are dropped here, before any
            // icon lookup.
            if(batteryLayout != null){
                if(batteryLayout.isCleanActive()){
                    return;
                }
            }
            final UpdateInfo updateInfo = new UpdateInfo(index, packageName, name);
            // getApplicationIcon queries the package manager, so it runs on the shared AsyncTask
            // pool and only the finished UpdateInfo is posted back to the handler.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    PackageManager packageManager = getPackageManager();
                    try {
                        // Any lookup failure, such as a package that is not installed, leaves icon
                        // null, and the item is then skipped without a message.
                        updateInfo.icon = packageManager.getApplicationIcon(packageName);
                    } catch (Exception e) {

                    }
                    if (updateInfo.icon == null) {
                        return;
                    }
                    Message msg = handler.obtainMessage(MSG_UPDATE_ITEM, updateInfo);
                    handler.sendMessage(msg);
                }
            });

        }

        @Override
        public void stopClean(int mode) throws RemoteException {
            DebugLog.logDebug("CleanBatteryWindowService   stopClean mode = "+mode);
            // mode is boxed into msg.obj. 0 starts the clean, 1 cancels it, and any other value
            // does nothing.
            Message msg = handler.obtainMessage(MSG_STOP_CLEAN,mode);
            handler.sendMessage(msg);
            // Every stopClean, whether it finishes or cancels, also goes through markCancelled, so
            // it counts toward the inherited two-step exit.
            markCancelled();
        }

        @Override
        public void dismissWindow() throws RemoteException {
            DebugLog.logDebug("CleanBatteryWindowService   dissMissWindow");
            handler.sendEmptyMessage(MSG_DISMISS);
        }

        @Override
        public void setCallBack(MemoryWindowCallBack mCallback) throws RemoteException {
            DebugLog.logDebug("CleanBatteryWindowService   setCallBack");
            callback = mCallback;
        }
    };

    /**
     * Returns the MemoryWindow stub instead of the base class's null, so clients can bind and call
     * it.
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
     * The window manager comes from the application context. onMessage fetches it again if it is
     * still null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * CleanListener callback that is also called directly right after the overlay is shown, so the
     * client hears onStart as soon as the window is up. A RemoteException ends the whole process
     * through exitApp.
     */
    @Override
    public void onAnimationEnd() {//动画结束
        try {
            callback.onStart();
        } catch (RemoteException e) {
            exitApp();
        }
    }

    /**
     * Called by the layout when its clean is cancelled. A failed remote call ends the process, as
     * in the other relays.
     */
    @Override
    public void onCancelClean() {//取消清理 回调
        DebugLog.logDebug("service onCancelClean");
        try {
            // A cancel is reported as onCleanCancelled, while completion is reported as
            // onMemoryRelease below.
            callback.onCleanCancelled();
        } catch (RemoteException e) {
            DebugLog.logDebug("RemoteException 》》》》");
            exitApp();
        }
    }

    @Override
    public void onCleanComplete() {//清理完成 回调
        try {
            callback.onMemoryRelease();
        } catch (RemoteException e) {
            exitApp();
        }
    }


    @Override
    public void onMessage(Message msg) {
        DebugLog.logDebug("msg.what = "+msg.what);
        switch (msg.what) {
            // Builds the overlay: a top bar whose close button cancels the layout's clean, with a
            // full-size BatteryCloseAPPLayout inside it.
            case MSG_SHOW_WINDOW:
                IMemoryInfo memoryInfo = (IMemoryInfo) msg.obj;
                // A null IMemoryInfo shows nothing and also skips the timeout and the onStart
                // report.
                if(memoryInfo == null){
                    return;
                }
                ViewGroup topBarLayout = CleanConfirmHelper.createTopBar(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DebugLog.logDebug("onclick cleanFinish ");
                        if (batteryLayout != null) {
                            batteryLayout.cancelClean();
                        }
                        // With the window shown at 0 s, presses at 1 s and 3 s only record the
                        // cancel. The show-time timeout sets canExit at 4.5 s, so a press at 5 s
                        // exits.
                        markCancelled();
                    }
                });

                // Each show builds a fresh layout and replaces any earlier reference. An overlay
                // added earlier is not removed here.
                batteryLayout = new BatteryCloseAPPLayout(this);
                batteryLayout.hideHint();
                topBarLayout.addView(batteryLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


                TextView titleView = (TextView) topBarLayout.findViewById(R.id.top_title_id);
                titleView.setText(getString(R.string.saving_battery));
                // Registering this service routes the layout's start, cancel and completion events
                // to the relay methods of this class.
                batteryLayout.setOnCleanListener(this);
                topBarLayout.setBackgroundResource(R.drawable.main_activity_bg);


                // If adding the overlay fails, for example without overlay permission, the error
                // is only logged and the flow continues. onStart is then still reported for a
                // window that is not on screen.
                try{
                    if (windowManager == null) {
                        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
                    }
                    shadowView = topBarLayout;
                    shadowView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    // Layout params come from OverlayPermissionHelper. The fullscreen and stable
                    // layout flags let the content extend beneath the status bar.
                    windowManager.addView(shadowView, OverlayPermissionHelper.getInstance().createLayoutParams());
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("sucleaner", "cant not pop shadow!!!");
                }
                // After 4.5 s canExit is set, so the next two cancels exit the process.
                handler.sendEmptyMessageDelayed(MSG_CANCEL_TIMEOUT, 4500);
                onAnimationEnd();
                break;
            // Turns the worker's UpdateInfo into a MemoryBean and adds its flying icon at the
            // given index. Updates that arrive before any show are discarded.
            case MSG_UPDATE_ITEM:
                UpdateInfo updateInfo = (UpdateInfo) msg.obj;
                DebugLog.logDebug("updateInfo.index = "+updateInfo.index);
                if (batteryLayout != null) {
                    MemoryBean memoryBean = new MemoryBean();
                    memoryBean.packageName = updateInfo.packageName;
                    memoryBean.name = updateInfo.name;
                    memoryBean.icon = updateInfo.icon;
                    batteryLayout.addFlyingIcon(memoryBean,updateInfo.index);
                }
                break;
            case MSG_STOP_CLEAN:
                DebugLog.logDebug("batteryCloseAPPLayout = "+batteryLayout);
                if(batteryLayout == null){
                    return;
                }
                // Unboxes the Integer that stopClean placed in msg.obj.
                int mode = (int) msg.obj;
                switch (mode) {
                    // A finish request from the client is what starts the layout's own clean.
                    // After that, updateCleanMemory drops new items while isCleanActive reports
                    // true.
                    case DeepCleanFinishEvent.FINISH_CLEAN:
                        batteryLayout.startClean();
                        break;
                    case DeepCleanFinishEvent.CANCEL_CLEAN:
                        batteryLayout.cancelClean();
                        break;
                }

                break;
            case MSG_DISMISS:
                DebugLog.logDebug("dissMissWindow shaddowView");
                try {
                    // removeViewImmediate detaches the view synchronously. If the view was never
                    // added, is already gone or is null, the exception is logged and swallowed.
                    // shadowView and batteryLayout keep their references afterwards.
                    windowManager.removeViewImmediate(shadowView);
                } catch (Exception e) {
                    DebugLog.logDebug("哈哈 ，window没有shadowView了");
                }
                break;
            // Passes MSG_CANCEL_TIMEOUT, and any other unknown code, to the base class, which sets
            // canExit.
            default:
                super.onMessage(msg);
                break;
        }
    }

}
