/*
 * Base class for the overlay services, with a two-step cancel that can end the process. The first
 * markCancelled sets isCancelled and posts MSG_CANCEL_TIMEOUT for 4.5 s later. When onMessage
 * receives that message it sets canExit, and a later markCancelled then calls System.exit. For
 * example, a cancel at 0 s is recorded, one at 2 s is ignored, and one at 5 s exits.
 */
package com.su.app.cleaner.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.WeakHandler;

public class BaseProgressCanelService extends Service implements WeakHandler.MessageListener{
    protected WeakHandler handler;
    protected static final int MSG_CANCEL_TIMEOUT = 99;
    protected boolean canExit = false;
    protected boolean isCancelled = false;

    public BaseProgressCanelService(){
        handler = new WeakHandler(this);
    }

    protected void markCancelled() {
        DebugLog.logDebug("makeCanCanel 000000000000 isCancelled = " + isCancelled + " canExit = " + canExit);
        if (isCancelled) {
            if (canExit) {
                System.exit(0);
            }
        } else {
            isCancelled = true;
            handler.sendEmptyMessageDelayed(MSG_CANCEL_TIMEOUT, 4500);
        }
    }

    /**
     * A subclass that overrides onMessage must forward unknown codes here, or the timeout never
     * sets canExit.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what){
            case MSG_CANCEL_TIMEOUT:
                DebugLog.logDebug("checkerror >>>>>>>>>>>>");
                canExit = true;
                break;
        }
    }

    /**
     * Subclasses call this when a remote callback fails. The logged Throwable records the caller's
     * stack before the process exits.
     */
    protected void exitApp(){
        DebugLog.logDebugWithError("closedMySelef >>>>>>>>",new Throwable());
        System.exit(0);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
