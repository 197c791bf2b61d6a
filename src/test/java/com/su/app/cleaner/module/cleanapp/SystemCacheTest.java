/*
 * Covers the system-cache screen that the home junk button opens when a recent system cache size
 * is saved; setUp saves 123456 bytes with the current time. With accessibility on, the clean
 * button starts SettingHelperActivity, which opens each cacheList package's details page in turn.
 * AppCleanService clicks "Storage & cache" and then "Clear cache", and sends the helper back so it
 * moves to the next package. The helper's result opens the success screen and clears the saved
 * size. With accessibility off, the button starts the accessibility guide instead.
 */
package com.su.app.cleaner.module.cleanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.Cache;
import com.su.app.cleaner.MainActivity;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.AppCleanService;
import com.su.app.cleaner.common.utils.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SystemCacheTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.resetStatics();
        AppCleanService.stopCleaning();
        app = RuntimeEnvironment.getApplication();
        // what a junk clean without accessibility left behind a moment ago
        SpHelper.edit2().putLong("system_cache", 123456).putLong("system_time", System.currentTimeMillis()).apply();
    }

    private SystemCacheCleanActivity openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_junk_clean).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SystemCacheCleanActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SystemCacheCleanActivity.class, started).setup().get();
    }

    /**
     * Builds a page root with one clickable, enabled child per text, in order, so clicked(root, i)
     * refers to the i-th text given.
     */
    private static AccessibilityNodeInfo page(String... texts) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        for (String text : texts) {
            AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
            node.setText(text);
            node.setClickable(true);
            node.setEnabled(true);
            shadowOf(root).addChild(node);
        }
        return root;
    }

    private static boolean clicked(AccessibilityNodeInfo root, int child) {
        return shadowOf(root.getChild(child)).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK);
    }

    /**
     * Makes the page the active window, fires a window-state change, and returns the next activity
     * the application started, which is null when the service started none.
     */
    private Intent showPage(AppCleanService service, AccessibilityNodeInfo root) {
        shadowOf(service).setRootInActiveWindow(root);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void accessibilityOnDrivesTheSettingsPagesAppByApp() throws Exception {
        CleanTestSupport.accessibility(true);
        // the system binds the enabled service
        AppCleanService service = Robolectric.setupService(AppCleanService.class);
        for (String pkg : new String[]{"com.example.one", "com.example.two"}) {
            Cache cache = new Cache();
            cache.packageName = pkg;
            CleanFileHelper.cacheList.add(cache);
        }
        SystemCacheCleanActivity screen = openFromHome();
        // The saved 123456 bytes / 1024 = 120.5625, shown as "120.6" with the unit in its own
        // view; the success screen later gets two decimals, "120.56KB".
        assertEquals("120.6", ((TextView) screen.findViewById(R.id.cache_size)).getText().toString());
        assertEquals("KB", ((TextView) screen.findViewById(R.id.tv_size_unit)).getText().toString());
        assertEquals(screen.getString(R.string.has_open_ass_toast),
                ((TextView) screen.findViewById(R.id.tv_permisstion_toast)).getText().toString());

        screen.findViewById(R.id.btn_instant_clean).performClick();
        Intent helperIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(SettingHelperActivity.TYPE_CACHE_CLEAN, helperIntent.getStringExtra(SettingHelperActivity.KEY_CLEAN_TYPE));

        // The helper intent is consumed here, so the getNextStartedActivity call after the result
        // finds the success screen and not this intent.
        shadowOf(screen).getNextStartedActivity();
        ActivityController<SettingHelperActivity> helper = Robolectric.buildActivity(SettingHelperActivity.class, helperIntent)
                .create().start().postCreate(null).resume();
        helper.start().resume();
        // Each package goes through the same loop: the details page opens it by "package:" URI,
        // then its two pages are shown to the service, then the returned intent is handed to the
        // helper, which opens the next package.
        for (String pkg : new String[]{"com.example.one", "com.example.two"}) {
            Intent details = shadowOf(helper.get()).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals("package:" + pkg, details.getDataString());
            AccessibilityNodeInfo detailsPage = page("Force stop", "Storage & cache");
            showPage(service, detailsPage);
            // On the details page only "Storage & cache" is clicked, never "Force stop".
            assertTrue(clicked(detailsPage, 1));
            assertFalse(clicked(detailsPage, 0));
            AccessibilityNodeInfo storagePage = page("Clear storage", "Clear cache");
            Intent back = showPage(service, storagePage);
            // On the storage page "Clear cache" is clicked, after which the service restarts the
            // helper, still marked running.
            assertTrue(clicked(storagePage, 1));
            assertEquals(SettingHelperActivity.class.getName(), back.getComponent().getClassName());
            assertTrue(back.getBooleanExtra(SettingHelperActivity.KEY_IS_RUNNING, false));
            helper.newIntent(back);
        }
        // After the last package the helper finishes with RESULT_OK.
        assertTrue(helper.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(helper.get()).getResultCode());

        // Passing that result back under REQUEST_CLEAN opens the success screen with the saved
        // size and resets the saved value to 0.
        CleanTestSupport.deliverResult(screen, SystemCacheCleanActivity.REQUEST_CLEAN, Activity.RESULT_OK, null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(CleanSucessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("120.56KB", result.getStringExtra("selectedSize"));
        assertEquals(0, SpHelper.getLong2(app, "system_cache"));
    }

    @Test
    public void accessibilityOffAsksForIt() {
        CleanTestSupport.accessibility(false);
        SystemCacheCleanActivity screen = openFromHome();
        assertEquals(screen.getString(R.string.permission_toast_assibi),
                ((TextView) screen.findViewById(R.id.tv_permisstion_toast)).getText().toString());
        screen.findViewById(R.id.btn_instant_clean).performClick();
        Intent guide = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AccessibilityOpenHelperActivity.class.getName(), guide.getComponent().getClassName());
    }
}
