/*
 * Base class for activities that drive a memory-clean window shown by a bound MemoryWindow
 * service; subclasses bind the service and handle released memory. showCleanWindow registers a
 * close-dialogs receiver and builds an IMemoryInfo for either one selected app or the whole batch.
 * It then binds the service, or sends the info at once if already connected; onServiceConnected
 * resends the same info after binding. The window reports back through windowCallback. On start it
 * force-stops one package, or rebuilds the deep-clean list and force-stops all of it through
 * handler and onMessage. Cancel and release both close the window and, outside single mode, finish
 * the activity.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.ralrilor.app.cleaner.model.IMemoryInfo;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.MemoryWindow;
import com.su.app.cleaner.MemoryWindowCallBack;
import com.su.app.cleaner.common.broadcast.NoxCloseWindowBroadcastReceiver;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.AppCleanService;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.common.utils.WeakHandler;
import com.su.app.cleaner.module.cleanapp.SettingHelperActivity;

public abstract class BaseDeepCleanActivity extends BaseActivity implements WeakHandler.MessageListener {

  protected MemoryWindow cleanService;
  protected IMemoryInfo memoryInfo;
  /**
   * The handler calls onMessage on this activity, and any message starts the force-stop of all
   * packages.
   */
  protected WeakHandler handler = new WeakHandler(this);
  protected MemoryBean selectedBean = null;
  /**
   * Used only in batch mode; single mode takes its size from selectedBean instead.
   */
  protected long memorySize = 0;
  protected boolean singleMode = false;
  /**
   * totalCount is the number of apps in the batch, and cleanedCount is how many of them are gone
   * from the deep-clean list once a clean starts.
   */
  protected int totalCount;
  protected int cleanedCount;
  protected NoxCloseWindowBroadcastReceiver closeReceiver;

  protected void showCleanWindow(boolean singleMode) {
    //注册关闭广播
    final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    closeReceiver = new NoxCloseWindowBroadcastReceiver();
    registerReceiver(closeReceiver, intentFilter);
    // A new info object is made on each call and must be set before binding, because
    // onServiceConnected resends memoryInfo.
    memoryInfo = new IMemoryInfo();
    memoryInfo.isSingle = singleMode;
    // Single mode needs selectedBean to be set, because its size and package name are read here.
    if (singleMode) {
      memoryInfo.checkNum = 1;
      memoryInfo.memorySize = selectedBean.size;
      memoryInfo.packageName = selectedBean.packageName;
    } else {
      // Batch mode reports totalCount apps together with the memorySize total.
      memoryInfo.checkNum = totalCount;
      memoryInfo.memorySize = memorySize;
    }
    if (cleanService == null) {
      bindCleanService();
    } else {
      try {
        cleanService.setCallBack(windowCallback);
        cleanService.showCleanMemoryWindow(memoryInfo);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  private boolean serviceBound = false;

  /**
   * The connection records whether the service is bound, for onDestroy, and holds the service
   * proxy used elsewhere.
   */
  protected ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      DebugLog.logDebug("onServiceConnected 开始绑定了");
      serviceBound = true;
      try {
        // The callback is set before the window is shown so that the window's events reach
        // windowCallback.
        cleanService = MemoryWindow.Stub.asInterface(service);
        cleanService.setCallBack(windowCallback);
        //重传数据
        cleanService.showCleanMemoryWindow(memoryInfo);
      } catch (RemoteException e) {
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      serviceBound = false;
      cleanService = null;
      Log.e("jdoe", "绑定结束");
    }
  };

  @Override
  protected void onDestroy() {
    // Unbinding happens only after a connection was reported; serviceBound goes false again when
    // the service disconnects.
    if (serviceBound) {
      try {
        unbindService(serviceConnection);
      } catch (Exception e) {
        //防止没有bind上防护
      }
    }
    super.onDestroy();
    if (closeReceiver != null) {
      unregisterReceiver(closeReceiver);
    }
  }

  @Override
  public void finish() {
    if (cleanService != null) {
      // Runs on every finish, including those already preceded by close in onCleanCancelled and
      // onMemoryRelease.
      try {
        cleanService.dismissWindow();
      } catch (RemoteException e) {
      }
    }
    super.finish();
    DebugLog.logDebug("finished le le le lle");
  }

  public abstract void bindCleanService();

  public abstract void onMemoryReleased();

  @Override
  public void onMessage(Message msg) {
    // The message content is ignored.
    MemoryCleaner.getInstance().startForceStopAll(this);
  }

  private MemoryWindowCallBack windowCallback = new MemoryWindowCallBack.Stub() {
    @Override
    public void onStart() throws RemoteException {
      DebugLog.logDebug("IMemoryWindowCallBack onStartClean");
      if (cleanService != null) {
        // In single mode, the selected bean is marked cleaned and force-stopped. Otherwise, the
        // saved size is reset, records are saved, and the remaining deep-clean list is rebuilt off
        // the main thread.
        if (cleanService.isSingleMode()) {
          if (selectedBean != null) {
            MemoryCleaner.getInstance().markCleaned(selectedBean);
            cleanService.updateCleanMemory(selectedBean.packageName, selectedBean.name, 0);
            MemoryCleaner.getInstance().startForceStopPackage(BaseDeepCleanActivity.this, selectedBean.packageName);
          }
        } else {
          // A batch start resets the stored "memory_size" to zero and saves clean records before
          // the list is rebuilt.
          SpHelper.edit2().putLong("memory_size", 0L).apply();
          MemoryCleaner.getInstance().saveCleanRecords();
          // The candidates are walked on a pool thread, and the handler message makes onMessage
          // run the force-stop only after the list is ready.
          AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
              // singleMode here is the activity field, not the service's mode checked above.
              if (singleMode) {
                cleanedCount = 0;
              } else {
                MemoryCleaner.getInstance().getDeepMemoryList().clear();
                for (int i = 0; i < MemoryCleaner.getInstance().getCandidateBeans().size(); i++) {
                  MemoryBean bean = MemoryCleaner.getInstance().getCandidateBeans().get(i);
                  // Only candidates that are both checked and deep-cleanable are kept. For
                  // example, with totalCount 5 and three such beans, cleanedCount becomes 2.
                  if (bean.isChecked && bean.canDeepClean) {
                    MemoryCleaner.getInstance().getDeepMemoryList().add(bean);
                  }
                }
                cleanedCount = totalCount - MemoryCleaner.getInstance().getDeepMemoryList().size();
              }
              handler.sendEmptyMessage(0);
            }
          });
        }
      }
    }

    @Override
    public void onCleanCancelled() throws RemoteException {
      DebugLog.logDebug("IMemoryWindowCallBack onCancelClean");
      // Cancelling stops cleaning and empties the deep-clean list before the settings screen opens
      // with the force-stop clean type.
      AppCleanService.stopCleaning();
      MemoryCleaner.getInstance().getDeepMemoryList().clear();
      Intent intent = new Intent(BaseDeepCleanActivity.this, SettingHelperActivity.class);
      intent.putExtra("cleanType", "nox_app_force_stop");
      // CLEAR_TOP brings an existing SettingHelperActivity forward by closing activities above it,
      // and NEW_TASK lets it start from this callback.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      // After 500 ms the window is closed, and the activity finishes only if the service is not in
      // single mode.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          try {
            if (cleanService != null) {
              cleanService.dismissWindow();
              if (!cleanService.isSingleMode()) {
                // onMemoryReleased runs before finish, so subclasses react while the activity is
                // still open.
                onMemoryReleased();
                finish();
              }
            }
          } catch (RemoteException e) {
            e.printStackTrace();
          }
        }
      }, 500);
    }

    @Override
    public void onMemoryRelease() {
      DebugLog.logDebug("IMemoryWindowCallBack onMemoryRelease");
      try {
        if (cleanService != null) {
          cleanService.dismissWindow();
          if (!cleanService.isSingleMode()) {
            onMemoryReleased();
            finish();
          }
        }
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  };

}
