/*
 * Checks the usage-access guide. Pressing next opens the system usage-access settings, a tip
 * dialog with the memory text follows, and granting access brings an intent back with openscan
 * set. Delivering that intent to the same guide makes it start ScanningMemoryActivity and finish.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.permission.PermissionDialogActivity;
import com.su.app.cleaner.module.cleanapp.CleanTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UsageAccessGuideTest {

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.resetStatics();
    }

    @Test
    public void grantingUsageAccessReturnsToTheScan() {
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept so the later intent can be delivered to this same guide instance
        // with newIntent.
        ActivityController<MemoryOPlusPermisstionActivity> controller =
                Robolectric.buildActivity(MemoryOPlusPermisstionActivity.class).setup();
        MemoryOPlusPermisstionActivity guide = controller.get();
        guide.findViewById(R.id.iv_next).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // Advances 600 before looking for the tip. The tip is read from the application's queue,
        // not the guide's.
        advance(600);
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionDialogActivity.class.getName(), tip.getComponent().getClassName());
        // The dialog's "content" extra must be the memory-specific tip string.
        assertEquals(guide.getString(R.string.permission_guid_tips_memory), tip.getStringExtra("content"));

        // the user turns usage access on in settings
        CleanTestSupport.grantUsageAccess();
        // The grant alone makes the guide start an intent carrying openscan true. The test reads
        // it from the guide's queue.
        Intent back = shadowOf(guide).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("openscan", false));
        // Feeding that intent back through newIntent runs the guide's new-intent path on the
        // existing instance. That path starts the scan and finishes the guide.
        controller.newIntent(back);
        assertEquals(ScanningMemoryActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
