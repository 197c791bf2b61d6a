/*
 * Tests memory boost. ScanningMemoryActivity leads to ManageMemoryActivity, which lists the two
 * fake running apps. Without overlay, the clean button plays the boost in MemorySpeedActivity and
 * ends on CleanSucessActivity. With overlay and accessibility, a bound CleanMemoryWindowService
 * adds a window and the flow reaches a force-stop settings helper. A third test checks the size
 * written to the database when a boost passes the int range. scanToList is static so WhitelistTest
 * can reach the list screen the same way.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.advance;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.service.CleanMemoryWindowService;
import com.su.app.cleaner.common.utils.AppCleanService;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.cleanapp.CleanTestSupport;
import com.su.app.cleaner.module.cleanapp.SettingHelperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MemoryBoostTest {
    /**
     * Set in setUp. Used to build intents, bind the window service and read the window manager.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.resetStatics();
        AppCleanService.stopCleaning();
        app = RuntimeEnvironment.getApplication();
        CleanTestSupport.grantUsageAccess();
        CleanTestSupport.runningApp("com.example.game", "Game");
        CleanTestSupport.runningApp("com.example.chat", "Chat");
    }

    /** The scan screen counts to 100, then opens the list of running apps. */
    static ManageMemoryActivity scanToList() throws Exception {
        final ScanningMemoryActivity scan = Robolectric.buildActivity(ScanningMemoryActivity.class).setup().get();
        // Each check calls advance(100) until the scan screen has started something.
        // peekNextStartedActivity leaves the intent queued so the next line can consume it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(100);
                return shadowOf(scan).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(scan).getNextStartedActivity();
        // The list screen is built from the consumed intent, so it receives whatever extras the
        // scan screen put on it.
        assertEquals(ManageMemoryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ManageMemoryActivity.class, next).setup().get();
    }

    @Test
    public void boostWithoutOverlayRunsTheAnimationAndEndsOnTheResultScreen() throws Exception {
        CleanTestSupport.overlayAndAccessibility(false);
        ManageMemoryActivity list = scanToList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.memory_list);
        assertEquals(2, rows.getAdapter().getItemCount());

        list.findViewById(R.id.txt_clean).performClick();
        // The clean click starts the boost screen directly. cleanNum must equal the 2 apps shown
        // in the list.
        Intent speed = shadowOf(list).getNextStartedActivity();
        assertEquals(MemorySpeedActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals(2, speed.getIntExtra("cleanNum", 0));

        final MemorySpeedActivity boost = Robolectric.buildActivity(MemorySpeedActivity.class, speed).setup().get();
        // Polls in steps of 200 until the boost screen is finishing, then takes the next activity
        // it started.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(200);
                return boost.isFinishing();
            }
        });
        Intent result = shadowOf(boost).getNextStartedActivity();
        assertEquals(CleanSucessActivity.class.getName(), result.getComponent().getClassName());
        // The result screen must be opened with type 4. The test checks only the value, not its
        // meaning.
        assertEquals(4, result.getIntExtra("type", 0));
        // the boosted apps stay out of a new scan for the next minutes
        MemoryCleaner.getInstance().scan();
        assertTrue(MemoryCleaner.getInstance().getCandidateBeans().isEmpty());
    }

    @Test
    public void withOverlayAndAccessibilityTheWindowServiceDrivesTheForceStop() throws Exception {
        CleanTestSupport.overlayAndAccessibility(true);
        CleanMemoryWindowService service = Robolectric.setupService(CleanMemoryWindowService.class);
        IBinder binder = service.onBind(new Intent(app, CleanMemoryWindowService.class));
        // Same binding as in DeepMemoryCleanTest: bindService for this component receives the
        // binder of the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanMemoryWindowService.class), binder);

        final ManageMemoryActivity list = scanToList();
        list.findViewById(R.id.txt_clean).performClick();
        // Waits for a SettingHelperActivity start specifically. Any other queued start keeps the
        // loop going.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(100);
                Intent next = shadowOf(list).peekNextStartedActivity();
                return next != null && SettingHelperActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Extracts Robolectric's window-manager shadow. A non-empty view list shows that the run
        // added at least one window through the system window manager.
        assertFalse(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().isEmpty());
        Intent forceStop = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingHelperActivity.TYPE_FORCE_STOP, forceStop.getStringExtra(SettingHelperActivity.KEY_CLEAN_TYPE));
        // The two listed apps are moved to the deep memory list.
        assertEquals(2, MemoryCleaner.getInstance().getDeepMemoryList().size());
    }

    @Test
    public void aBoostOverTwoGigabytesIsRecordedWhole() {
        // Worked numbers: two candidates of 1536 × 1024 × 1024 = 1,610,612,736 bytes each, both
        // checked, add up to 3,221,225,472 bytes (3 GiB). That is above Integer.MAX_VALUE,
        // 2,147,483,647, so the stored record must keep the full long sum and not a wrapped value.
        MemoryCleaner cleaner = MemoryCleaner.getInstance();
        cleaner.scan();
        assertEquals(2, cleaner.getCandidateBeans().size());
        for (com.ralrilor.app.cleaner.model.MemoryBean bean : cleaner.getCandidateBeans()) {
            bean.size = 1536L * 1024 * 1024;
            bean.isChecked = true;
        }
        cleaner.saveCleanRecords();
        // Reads, through DaoManager, the first CleanPhoneItem whose Index property equals 4. It
        // throws if saveCleanRecords wrote no such row.
        com.su.app.cleaner.dao.CleanPhoneItem record = com.su.app.cleaner.dao.DaoManager.getInstance().getCleanPhoneItemDao()
                .queryBuilder().where(com.su.app.cleaner.dao.CleanPhoneItemDao.Properties.Index.eq(4)).list().get(0);
        assertEquals(3L * 1024 * 1024 * 1024, record.getCleanSize());
    }
}
