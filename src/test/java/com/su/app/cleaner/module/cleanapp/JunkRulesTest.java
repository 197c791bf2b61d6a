/*
 * Checks which files the junk rules count, and how the two-level list keeps its sizes when single
 * entries are unchecked. Activities here are built directly rather than from the home screen;
 * scanned() waits for the scan to end whether or not anything was found. item() finds an entry of
 * a type by package name. Further tests cover usage access granted with no stats, and a package
 * removed while the list is shown.
 */
package com.su.app.cleaner.module.cleanapp;

import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.adapter;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.someUsageStats;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.type;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.waitFor;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.Cache;
import com.ralrilor.app.cleaner.model.CleanItem;
import com.ralrilor.app.cleaner.model.CleanType;
import com.su.app.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/** The junk rules and the list's selection arithmetic. */
@RunWith(RobolectricTestRunner.class)
public class JunkRulesTest {
    /**
     * External storage directory; test files are written relative to it.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.resetStatics();
        root = Environment.getExternalStorageDirectory();
        CleanTestSupport.grantUsageAccess();
    }

    /**
     * Waits for either label, because a scan that finds nothing ends on R.string.done instead of
     * R.string.clean.
     */
    private CleanFilesActivity scanned() throws Exception {
        final CleanFilesActivity activity = Robolectric.buildActivity(CleanFilesActivity.class).setup().get();
        final TextView button = (TextView) activity.findViewById(R.id.txt_clean);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CharSequence text = button.getText();
                return activity.getString(R.string.clean).contentEquals(text)
                        || activity.getString(R.string.done).contentEquals(text);
            }
        });
        return activity;
    }

    /**
     * Returns the first entry of the type with that package name, or null; the uninstall test
     * relies on the null once the entry has gone.
     */
    private static CleanItem item(CleanType type, String packageName) {
        for (CleanItem item : type.cleanItems) {
            if (packageName.equals(item.getPackageName())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void patternRulesMatchTheirFilesOnly() throws Exception {
        someUsageStats();
        CleanTestSupport.installApp("com.example.cleanrule", "Cache demo");
        writeFile(new File(root, "Android/data/com.example.cleanrule/files/thumbnails/t1.jpg"), 1200);
        writeFile(new File(root, "logs/app.log"), 1500);
        writeFile(new File(root, "logs/readme.txt"), 500);
        CleanFilesActivity activity = scanned();
        assertEquals(1200, type(activity, CleanFileHelper.PART_CACHE).totalSize);
        assertEquals(1500, type(activity, CleanFileHelper.PART_RESIDUE).totalSize);
    }

    @Test
    public void uncheckingAnEntryChangesOnlyItsOwnItem() throws Exception {
        someUsageStats();
        // residue of one app found by two rules with another app's residue between them
        writeFile(new File(root, "Android/data/com.example.removed/x.bin"), 3000);
        writeFile(new File(root, "tencent/MicroMsg/Cache/y.bin"), 2000);
        writeFile(new File(root, "Android/obb/com.example.removed/z.obb"), 1000);
        // two ad folders
        writeFile(new File(root, ".adcache/a.dat"), 2000);
        writeFile(new File(root, "ads/b.dat"), 1000);
        CleanFilesActivity activity = scanned();
        // Every entry starts checked: 3000 + 2000 + 1000 + 2000 + 1000 = 9000.
        assertEquals(9000, activity.selectedTotal);

        CleanType residue = type(activity, CleanFileHelper.PART_RESIDUE);
        CleanItem removed = item(residue, "com.example.removed");
        CleanItem tencent = item(residue, "com.tencent.mm");
        int itemIndex = residue.cleanItems.indexOf(removed);
        int groupIndex = activity.getCleanTypes().indexOf(residue);
        // For an entry row, the outer adapter's child view is a nested ExpandableListView whose
        // adapter lists that entry's files, so the file's check box is reached through it.
        ExpandableListView nested = (ExpandableListView) adapter(activity).getChildView(groupIndex, itemIndex, false, null,
                (ExpandableListView) activity.findViewById(R.id.scroll_listview_id));
        CleanListAdapter items = (CleanListAdapter) nested.getExpandableListAdapter();
        List<Cache> files = (List<Cache>) removed.cleanAction;
        // The order of the entry's files is not assumed, so the position of z.obb is read from the
        // first file's path.
        int obb = files.get(0).path.endsWith("z.obb") ? 0 : 1;
        items.getChildView(itemIndex, obb, false, null, nested).findViewById(R.id.cb_check).performClick();
        // Unchecking the 1000-byte obb file leaves 3000 and one file on this entry. The other
        // package's entry keeps its 2000, and the screen total falls from 9000 to 8000.
        assertEquals(3000, removed.selectedSize);
        assertEquals(1, removed.selectedCount);
        assertEquals(2000, tencent.selectedSize);
        assertEquals(8000, activity.selectedTotal);

        // the second ad item carries its own size, not the group's running total
        CleanType ads = type(activity, CleanFileHelper.PART_AD);
        CleanItem second = ads.cleanItems.get(1);
        adapter(activity).onGroupCheckChanged(activity.getCleanTypes().indexOf(ads), false, second);
        // Both the screen total and the ad group's 3000 (2000 + 1000) drop by the second item's
        // own size. If it carried the group's running total, too much would be taken off.
        assertEquals(8000 - second.totalSize, activity.selectedTotal);
        assertEquals(3000 - second.totalSize, ads.selectedSize);
    }

    @Test
    public void usageAccessWithoutAnyStatsSendsTheUserToItsSettings() throws Exception {
        CleanFilesActivity activity = Robolectric.buildActivity(CleanFilesActivity.class).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
    }

    @Test
    public void anAppUninstalledMeanwhileLeavesTheList() throws Exception {
        someUsageStats();
        CleanTestSupport.installApp("com.example.cleanrule", "Cache demo");
        writeFile(new File(root, "Android/data/com.example.cleanrule/cache/a.tmp"), 5000);
        CleanFilesActivity activity = scanned();
        CleanType cache = type(activity, CleanFileHelper.PART_CACHE);
        assertNotNull(item(cache, "com.example.cleanrule"));

        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.cleanrule"));
        // The removal broadcast carries the package in a "package:" URI. Idling the main looper
        // delivers it, and the entry leaves the cache type. It was the only entry, so the type and
        // screen totals both fall to 0.
        RuntimeEnvironment.getApplication().sendBroadcast(removed);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(item(cache, "com.example.cleanrule"));
        assertEquals(0, cache.totalSize);
        assertEquals(0, activity.selectedTotal);
    }
}
