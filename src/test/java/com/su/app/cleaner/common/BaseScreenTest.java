/*
 * Exercises the shared screen base through two concrete screens: HelpActivity for the title bar,
 * and the tools grid for the storage request. The server is started once for the class through
 * SdkTestSupport, and ToolsTestSupport.reset runs before each test. Permission results are
 * delivered by calling onRequestPermissionsResult directly, as the system would after its prompt.
 * The result carries request code 100, which the base registered, or another code to check that it
 * is ignored.
 */
package com.su.app.cleaner.common;

import static com.su.app.cleaner.module.main.ToolsTestSupport.clickTile;
import static com.su.app.cleaner.module.main.ToolsTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.module.cleanpic.ScanningPicActivity;
import com.su.app.cleaner.module.main.HelpActivity;
import com.su.app.cleaner.module.main.ToolsTestSupport;
import com.su.app.cleaner.module.main.commonfun.CommonFunActivity;
import com.talvirio.sdk.SdkTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shared screen base: its title bar, and its storage permission request as the tools grid's
 * photo tile (request code 2, which opens the photo scan) goes through it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SdkTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SdkTestSupport.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        // Each test opens the grid from ToolsTestSupport's reset state.
        ToolsTestSupport.reset();
    }

    /** The tools grid after its photo tile asked for storage, which is not granted yet. */
    private CommonFunActivity askForStorage() throws Exception {
        // Precondition: storage is not granted. The prompt start is taken off the queue here, so a
        // later getNextStartedActivity sees only what follows the result.
        CommonFunActivity grid = ToolsTestSupport.openTools();
        clickTile(grid, "106");
        // the system's permission prompt opens, not the photo scan
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(grid).getNextStartedActivity().getAction());
        // The returned grid's started-activity queue no longer holds the prompt.
        return grid;
    }

    @Test
    public void titleBarShowsAndBackFinishes() {
        // setup drives the screen through create, start and resume, and the idle runs any work
        // posted during them.
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton back = screen.findViewById(R.id.top_left_id);
        assertNotNull(back);
        LinearLayout bar = (LinearLayout) back.getParent();
        // The bar is expected to hold the back button at index 0 and the title at index 1. A
        // different child order breaks this cast.
        TextView title = (TextView) bar.getChildAt(1);
        assertEquals(screen.getString(R.string.help_center), title.getText().toString());
        // The right-hand button is hidden on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.top_right_id).getVisibility());
        // the content sits below the bar and its divider, which this base always shows
        ViewGroup root = (ViewGroup) bar.getParent();
        // Child 1 of the root is the divider and child 2 is the content.
        assertEquals(View.VISIBLE, root.getChildAt(1).getVisibility());
        ViewGroup content = (ViewGroup) root.getChildAt(2);
        assertEquals(screen.getString(R.string.help_content), ((TextView) content.getChildAt(0)).getText().toString());

        back.performClick();
        // The back button finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantedStoragePermissionReachesTheScreenWithItsCode() throws Exception {
        CommonFunActivity grid = askForStorage();
        // the base asked the system with its registered code, and that code is accepted back
        assertEquals(100, shadowOf(grid).getLastRequestedPermission().requestCode);
        // The shadow application is granted the permission too, so any permission check made after
        // the result agrees with the result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant is expected to open the photo scan.
        nextStarted(grid, ScanningPicActivity.class);
    }

    @Test
    public void deniedPermissionShowsTheRationaleWhoseCloseReportsTheDenial() throws Exception {
        CommonFunActivity grid = askForStorage();
        grid.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The idle lets the rationale dialog, if posted, appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog rationale = ShadowDialog.getLatestDialog();
        assertNotNull(rationale);
        assertTrue(rationale.isShowing());
        // The rationale shows the storage title.
        assertEquals(grid.getString(R.string.permission_title_storage),
                ((TextView) rationale.findViewById(R.id.tv_title)).getText().toString());

        // the grid's denial does nothing: the photo scan does not open
        rationale.findViewById(R.id.iv_close).performClick();
        assertFalse(rationale.isShowing());
        // A null here means nothing was started after the permission prompt.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void resultUnderAnotherRequestCodeIsIgnored() throws Exception {
        CommonFunActivity grid = askForStorage();
        // the screen's own code 2 is not the one the base registered with the system
        grid.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A result under code 2 opens nothing, since only the registered code 100 is acted on.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }
}
