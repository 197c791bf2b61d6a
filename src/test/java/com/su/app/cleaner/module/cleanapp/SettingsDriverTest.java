/*
 * Exercises SettingHelperActivity and AppCleanService when a settings page does not respond as the
 * run expects. The test object registers itself on the default EventBus and records the state of
 * every DeepCleanFinishEvent in finished, in arrival order. setUp clears static state and stops
 * any cleaning run an earlier test left going. helper() builds the activity already marked as
 * running for a given clean type; tests then hand it the intents the run sends back through
 * newIntent.
 */
package com.su.app.cleaner.module.cleanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralrilor.app.cleaner.model.Cache;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.su.app.cleaner.common.utils.AppCleanService;
import com.su.app.cleaner.module.cleanapp.memory.MemoryCleaner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** SettingHelperActivity and AppCleanService when a settings page does not go as planned. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDriverTest {
    private Application app;
    /**
     * States in arrival order; assertions compare its toString, such as "[1]".
     */
    private final List<Integer> finished = new ArrayList<>();

    @Subscribe
    public void onFinish(DeepCleanFinishEvent event) {
        finished.add(event.getCleanState());
    }

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.resetStatics();
        AppCleanService.stopCleaning();
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    private static ActivityController<SettingHelperActivity> helper(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingHelperActivity.class);
        intent.putExtra(SettingHelperActivity.KEY_CLEAN_TYPE, type);
        intent.putExtra(SettingHelperActivity.KEY_IS_RUNNING, true);
        // Stops at resume instead of calling setup(), so the test can later pass intents through
        // newIntent.
        return Robolectric.buildActivity(SettingHelperActivity.class, intent).create().start().postCreate(null).resume();
    }

    @Test
    public void aPageThatDoesNotAnswerEndsTheRunAfterThreeSeconds() {
        for (String pkg : new String[]{"com.example.one", "com.example.two"}) {
            Cache cache = new Cache();
            cache.packageName = pkg;
            CleanFileHelper.cacheList.add(cache);
        }
        ActivityController<SettingHelperActivity> helper = helper(SettingHelperActivity.TYPE_CACHE_CLEAN);
        // The run opens the details page of the first package in cacheList.
        assertEquals("package:com.example.one", shadowOf(helper.get()).getNextStartedActivity().getDataString());
        CleanTestSupport.advance(2900);
        assertTrue(finished.isEmpty());
        // The total passes 3000 ms, which ends the run with state 1 and starts the helper again
        // with TYPE_STORAGE_CLEAN.
        CleanTestSupport.advance(200);
        assertEquals("[1]", finished.toString());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingHelperActivity.TYPE_STORAGE_CLEAN, relaunch.getStringExtra(SettingHelperActivity.KEY_CLEAN_TYPE));
        helper.newIntent(relaunch);
        // Given that intent, the helper finishes with RESULT_OK.
        assertTrue(helper.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(helper.get()).getResultCode());
        // the second app was not reached
        assertEquals(1, CleanFileHelper.cacheList.size());
    }

    @Test
    public void anAppAlreadyStoppedIsPassedWithoutAClick() {
        MemoryBean bean = new MemoryBean();
        bean.packageName = "com.example.idle";
        MemoryCleaner.getInstance().getDeepMemoryList().add(bean);
        AppCleanService service = Robolectric.setupService(AppCleanService.class);
        ActivityController<SettingHelperActivity> helper = helper(SettingHelperActivity.TYPE_FORCE_STOP);
        assertEquals("package:com.example.idle", shadowOf(helper.get()).getNextStartedActivity().getDataString());

        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo forceStop = AccessibilityNodeInfo.obtain();
        forceStop.setText("Force stop");
        forceStop.setClickable(true);
        forceStop.setEnabled(false);
        shadowOf(root).addChild(forceStop);
        shadowOf(service).setRootInActiveWindow(root);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));

        assertFalse(shadowOf(root.getChild(0)).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertTrue(back.getBooleanExtra(SettingHelperActivity.KEY_IS_RUNNING, false));
        helper.newIntent(back);
        // nothing left to stop: the run ends
        assertTrue(helper.get().isFinishing());
        assertEquals("[0]", finished.toString());
    }
}
