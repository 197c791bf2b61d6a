/*
 * Checks two behaviours of the overlay permission helper under Robolectric. It must report the
 * overlay permission exactly as the shadowed system setting says. It must also build window layout
 * parameters for a full-screen application-overlay window that never takes focus.
 */
package com.su.app.cleaner.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionTest {

    @Test
    public void permissionFollowsTheSystemSetting() {
        OverlayPermissionHelper helper = OverlayPermissionHelper.getInstance();
        // The setting is flipped both ways in one test, so the helper must read the setting on
        // each call rather than keep its first answer.
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(helper.hasOverlayPermission());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(helper.hasOverlayPermission());
    }

    @Test
    public void layoutParamsAreAFullScreenOverlayWindow() {
        WindowManager.LayoutParams params = OverlayPermissionHelper.getInstance().createLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        // Only the not-focusable bit is checked, so other flags may be set as well without failing
        // the test.
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
    }
}
