/*
 * Drives the app manager screen against apps installed into Robolectric's package manager, with
 * storage stats attached. install gives each app a label, version, update time and code, data and
 * cache sizes; row finds a list item by its shown name. With usage access, the first test checks
 * the count, date and size text and the info dialog, then an uninstall that succeeds and drops the
 * app. Without usage access, the second test checks that sizes are hidden and that a declined
 * uninstall, or a dialog left with Back, keeps the app.
 */
package com.su.app.cleaner.module.application;

import static com.talvirio.sdk.SdkTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.module.cleanapp.CleanTestSupport;
import com.su.app.cleaner.module.main.ToolsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ToolsTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listsTheUserAppsWithSizesAndDatesShowsTheInfoAndUninstallsTheCheckedOne() throws Exception {
        // Notes has code, data and cache sizes; Chess has only code. Only Notes' update time is
        // kept, for the date check.
        long notesTime = install("com.example.notes", "Notes", "2.3", 1_000_000L, 500_000L, 24_000L);
        install("com.example.chess", "Chess", "1.0", 4_000_000L, 0L, 0L);
        // Usage access is set before the activity is built, so the screen sees it from its first
        // load.
        CleanTestSupport.usageAccess(AppOpsManager.MODE_ALLOWED);

        final ManageApplicationActivity screen = Robolectric.buildActivity(ManageApplicationActivity.class).setup().get();
        final TextView summary = screen.findViewById(R.id.tv_left);
        // The list is inspected only once the loading view has gone, after the screen has filled
        // it.
        idleUntil(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // startsWith allows any text after the app count.
        assertTrue(summary.getText().toString().startsWith("2 apps"));

        View notes = row(list, "Notes");
        // Formatting the same lastUpdateTime with yyyy-MM-dd in the default locale gives the exact
        // text the row must show.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(notesTime),
                ((TextView) notes.findViewById(R.id.tv_app_date)).getText().toString());
        // The size text only has to be non-empty; no particular format is required.
        assertFalse(((TextView) notes.findViewById(R.id.tv_app_size)).getText().toString().isEmpty());

        // The info dialog: package, version, date, size.
        notes.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("Package: com.example.notes", ((TextView) info.findViewById(R.id.tv_app)).getText().toString());
        assertEquals("Version: 2.3", ((TextView) info.findViewById(R.id.tv_version)).getText().toString());
        info.findViewById(R.id.tv_cancel).performClick();
        // Idling the main looper lets the dismissal settle before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isShowing());

        // Uninstall the checked app: the system uninstall opens for it, and once it is gone the
        // list and the total drop it.
        ((CheckBox) row(list, "Chess").findViewById(R.id.cb_app_check)).performClick();
        screen.findViewById(R.id.btn_uninstall).performClick();
        // The screen must start ACTION_DELETE for a result, with a package: URI naming the checked
        // app.
        ShadowActivity.IntentForResult uninstall = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals(Uri.parse("package:com.example.chess"), uninstall.intent.getData());
        // The package is removed before the result arrives, as the system would have done, so the
        // screen's refresh finds one app left.
        shadowOf(app.getPackageManager()).removePackage("com.example.chess");
        // RESULT_OK together with the package being gone must make the screen drop the row and
        // lower the count from 2 to 1.
        shadowOf(screen).receiveResult(uninstall.intent, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(summary.getText().toString().startsWith("1 apps"));
    }

    @Test
    public void withoutUsageAccessNoSizeShowsAndAnUninstallDeclinedFromTheInfoDialogKeepsTheApp() throws Exception {
        install("com.example.notes", "Notes", "2.3", 1_000_000L, 500_000L, 24_000L);
        // MODE_IGNORED denies usage access, so no storage stats are available for the size column.
        CleanTestSupport.usageAccess(AppOpsManager.MODE_IGNORED);

        final ManageApplicationActivity screen = Robolectric.buildActivity(ManageApplicationActivity.class).setup().get();
        idleUntil(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View notes = row(list, "Notes");
        // Without usage access the size text is empty, not a zero size.
        assertEquals("", ((TextView) notes.findViewById(R.id.tv_app_size)).getText().toString());

        notes.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The dialog hides its size line entirely in this case.
        assertEquals(View.GONE, info.findViewById(R.id.tv_size).getVisibility());
        // OK in the info dialog starts the uninstall for the shown app, the same way the button
        // does.
        info.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult uninstall = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Uri.parse("package:com.example.notes"), uninstall.intent.getData());

        // The user declines: the app stays listed and selected for the next try.
        shadowOf(screen).receiveResult(uninstall.intent, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The uninstall button keeps its clean_blue background, which the test takes as the app
        // still being selected. The cast requires the background to be a ColorDrawable.
        assertEquals(screen.getResources().getColor(R.color.clean_blue),
                ((ColorDrawable) screen.findViewById(R.id.btn_uninstall).getBackground()).getColor());

        // The info dialog opened again and left with Back starts no uninstall.
        row(list, "Notes").performClick();
        // Unlike OK, Back on the dialog must not start an uninstall.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier request was already taken from the queue, so null means nothing new was
        // started.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /**
     * Registers the package with a label, version, default icon and update time. It then adds
     * storage stats for the current user on the default volume, so both the size and the date
     * columns have data. Returns the update time for the date check.
     */
    private long install(String packageName, String label, String version, long code, long data, long cache) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        // A fixed base plus the code size, so apps with different code sizes get different update
        // times.
        info.lastUpdateTime = 1_709_600_000_000L + code;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.codeBytes = code;
        stats.dataBytes = data;
        stats.cacheBytes = cache;
        shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
        return info.lastUpdateTime;
    }

    /**
     * Searches only the RecyclerView's attached children, so the named row must be on screen; an
     * absent name fails with that name.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_app_name)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
