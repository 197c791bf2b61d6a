package com.su.app.cleaner.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.permission.PermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /** Records what the helper reports: "granted:<permission>:<code>" or "denied:...". */
    private static class Recorder implements PermissionCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onGranted(String permission, int requestCode) {
            calls.add("granted:" + permission + ":" + requestCode);
        }

        @Override
        public void onDenied(String permission, int requestCode) {
            calls.add("denied:" + permission + ":" + requestCode);
        }
    }

    private SampleScreen start() {
        ActivityController<SampleScreen> controller = Robolectric.buildActivity(SampleScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void titleBarShowsAndBackFinishes() {
        SampleScreen screen = start();
        ImageButton back = screen.findViewById(R.id.top_left_id);
        assertNotNull(back);
        LinearLayout bar = (LinearLayout) back.getParent();
        TextView title = (TextView) bar.getChildAt(1);
        assertEquals("Sample", title.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.top_right_id).getVisibility());
        // the content sits below the bar and its divider, which this base always shows
        ViewGroup root = (ViewGroup) bar.getParent();
        assertEquals(View.VISIBLE, root.getChildAt(1).getVisibility());
        assertNotNull(root.findViewById(R.id.tv_open));

        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantedStoragePermissionReachesTheCallerWithItsCode() {
        SampleScreen screen = start();
        Recorder recorder = new Recorder();
        screen.requestPermissionWithCode(Manifest.permission.WRITE_EXTERNAL_STORAGE, recorder, 7);

        // the helper asked the system with the registered code, and that code is accepted back
        assertEquals(100, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertTrue(recorder.calls.isEmpty());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[granted:" + Manifest.permission.WRITE_EXTERNAL_STORAGE + ":7]", recorder.calls.toString());
    }

    @Test
    public void alreadyGrantedPermissionIsReportedAtOnce() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SampleScreen screen = start();
        Recorder recorder = new Recorder();
        screen.requestPermissionWithCode(Manifest.permission.WRITE_EXTERNAL_STORAGE, recorder, 3);
        assertEquals("[granted:" + Manifest.permission.WRITE_EXTERNAL_STORAGE + ":3]", recorder.calls.toString());
        assertEquals(null, shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void deniedPermissionShowsTheRationaleWhoseCloseReportsTheDenial() {
        SampleScreen screen = start();
        Recorder recorder = new Recorder();
        screen.requestPermissionWithCode(Manifest.permission.WRITE_EXTERNAL_STORAGE, recorder, 5);
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog rationale = ShadowDialog.getLatestDialog();
        assertNotNull(rationale);
        assertTrue(rationale.isShowing());
        assertEquals(screen.getString(R.string.permission_title_storage),
                ((TextView) rationale.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(recorder.calls.isEmpty());

        rationale.findViewById(R.id.iv_close).performClick();
        assertFalse(rationale.isShowing());
        assertEquals("[denied:" + Manifest.permission.WRITE_EXTERNAL_STORAGE + ":5]", recorder.calls.toString());
    }

    @Test
    public void resultUnderAnotherRequestCodeIsIgnored() {
        SampleScreen screen = start();
        Recorder recorder = new Recorder();
        screen.requestPermissionWithCode(Manifest.permission.WRITE_EXTERNAL_STORAGE, recorder, 5);
        screen.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(recorder.calls.isEmpty());
    }
}
