/*
 * Runs the junk-clean flow end to end under Robolectric. The home screen's junk button starts
 * CleanFilesActivity, and its scan fills one CleanType per part: cache, residue, ad and APK. The
 * clean button then deletes the files still checked and opens CleanSucessActivity. Each test
 * writes its files under external storage before opening the screen, then waits on the clean
 * button's label to know the scan has ended. setUp clears shared static state and provides usage
 * access and stats, so the scan runs instead of sending the user to settings.
 */
package com.su.app.cleaner.module.cleanapp;

import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.adapter;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.advance;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.someUsageStats;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.type;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.waitFor;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.CleanItem;
import com.ralrilor.app.cleaner.model.CleanType;
import com.su.app.cleaner.MainActivity;
import com.su.app.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    /**
     * External storage directory; every file a test writes is placed relative to it, so that rules
     * matching paths such as Android/data/<package> find it.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        // Cleared first, so that lists such as CleanFileHelper.cacheList, filled by an earlier
        // test, do not add to the totals asserted here.
        CleanTestSupport.resetStatics();
        root = Environment.getExternalStorageDirectory();
        CleanTestSupport.grantUsageAccess();
        // Without stats the screen opens the usage-access settings page instead of scanning, as
        // JunkRulesTest shows; these stats keep the scan running.
        someUsageStats();
    }

    /**
     * Clicks the home button, checks that it targets CleanFilesActivity, then builds that activity
     * from the very intent, so any extras the home screen put on it arrive. SystemCacheTest saves
     * a recent system cache size first and gets a different screen from the same click.
     */
    private CleanFilesActivity openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_junk_clean).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CleanFilesActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CleanFilesActivity.class, started).setup().get();
    }

    @Test
    public void scanListsEachKindAndCleanDeletesTheCheckedOnes() throws Exception {
        // The installed package makes its Android/data folder count as cache, while
        // com.example.removed, never installed, has its folder counted as residue.
        CleanTestSupport.installApp("com.example.cleanrule", "Cache demo");
        File cache = writeFile(new File(root, "Android/data/com.example.cleanrule/cache/a.tmp"), 5000);
        File residue = writeFile(new File(root, "Android/data/com.example.removed/left.bin"), 3000);
        File ad = writeFile(new File(root, ".adcache/ad.dat"), 2000);
        File apk = writeFile(new File(root, "Download/old.apk"), 4000);

        final CleanFilesActivity activity = openFromHome();
        final TextView button = (TextView) activity.findViewById(R.id.txt_clean);
        // The label turns to R.string.clean once the scan has found something; with nothing found
        // it becomes R.string.done instead, as the second test shows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.clean).contentEquals(button.getText());
            }
        });

        assertEquals(5000, type(activity, CleanFileHelper.PART_CACHE).totalSize);
        assertEquals(3000, type(activity, CleanFileHelper.PART_RESIDUE).totalSize);
        assertEquals(2000, type(activity, CleanFileHelper.PART_AD).totalSize);
        assertEquals(4000, type(activity, CleanFileHelper.PART_APK).totalSize);
        // Every item starts checked, so the selected total is the sum of the four parts: 5000 +
        // 3000 + 2000 + 4000 = 14000.
        assertEquals(14000, activity.selectedTotal);

        // unchecking the APK item takes its size off the total
        CleanType apkType = type(activity, CleanFileHelper.PART_APK);
        CleanItem apkItem = apkType.cleanItems.get(0);
        // what the item's check box reports to the list adapter
        adapter(activity).onGroupCheckChanged(activity.getCleanTypes().indexOf(apkType), false, apkItem);
        assertEquals(10000, activity.selectedTotal);

        button.performClick();
        // Each check moves the clock on by 100 ms and only peeks, so the intent is still queued
        // for getNextStartedActivity afterwards.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                advance(100);
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && CleanSucessActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(8, result.getIntExtra("type", 0));
        // The reported size is the checked total of 10000 bytes, not 14000: 10000 / 1024 =
        // 9.765..., shown with two decimals as 9.77KB.
        assertEquals("9.77KB", result.getStringExtra("selectedSize"));
        final File[] checked = {cache, residue, ad};
        // Deletion gets its own wait rather than being assumed finished when the success screen
        // starts.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !checked[0].exists() && !checked[1].exists() && !checked[2].exists();
            }
        });
        // Only the unchecked APK survives the clean.
        assertTrue(apk.exists());
    }

    @Test
    public void withNothingFoundTheScreenSaysSo() throws Exception {
        final CleanFilesActivity activity = openFromHome();
        final TextView button = (TextView) activity.findViewById(R.id.txt_clean);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.done).contentEquals(button.getText());
            }
        });
        assertEquals(0, activity.selectedTotal);
        TextView path = (TextView) activity.findViewById(R.id.tv_scan_path);
        assertEquals(activity.getString(R.string.selected_size, "0B"), path.getText().toString());
        assertNotNull(activity);
    }

    @Test
    public void systemCacheTheStorageStatsReportIsListedFirst() throws Exception {
        CleanTestSupport.installApp("com.example.cleanrule", "Cache demo");
        android.app.usage.StorageStats stats = new android.app.usage.StorageStats();
        stats.cacheBytes = 40000;
        android.app.usage.StorageStatsManager ssm = (android.app.usage.StorageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.STORAGE_STATS_SERVICE);
        shadowOf(ssm).addStorageStats(android.os.storage.StorageManager.UUID_DEFAULT, "com.example.cleanrule",
                android.os.Process.myUserHandle(), stats);

        final CleanFilesActivity activity = openFromHome();
        final TextView button = (TextView) activity.findViewById(R.id.txt_clean);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.clean).contentEquals(button.getText());
            }
        });
        CleanType cache = type(activity, CleanFileHelper.PART_CACHE);
        CleanItem system = cache.cleanItems.get(0);
        assertEquals(activity.getString(R.string.system), system.name);
        assertEquals(40000, system.totalSize);
        assertEquals(40000, activity.selectedTotal);
        // the per-app settings run takes its packages from here
        assertEquals("com.example.cleanrule", CleanFileHelper.cacheList.get(0).packageName);
    }
}
