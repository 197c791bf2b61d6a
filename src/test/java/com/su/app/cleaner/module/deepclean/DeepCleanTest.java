/*
 * Runs the messenger deep clean end to end under Robolectric. Each test writes files under
 * external storage and registers the messenger package and its cache bytes with the
 * package-manager and storage-stats shadows. It then runs the scanning screen until it stops, and
 * the intent that screen starts next opens the result list. Helpers find a list row by junk type
 * in the expandable adapter, read its size text, and tap it to open the manage screen. Another
 * helper confirms a clean through the latest dialog and then the cleaning screen. setUp resets
 * DeepCleanTask's static groups and checked lists and the default EventBus, because those outlive
 * a single test.
 */
package com.su.app.cleaner.module.deepclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.DeepCleanItem;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepCleanInfo;
import com.su.app.cleaner.dao.DaoManager;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.cleanpic.CleaningActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import ad.AdTestSupport;

/**
 * The messenger deep clean for the three messengers the scanners know, from the scanning screen
 * the tools grid opens (codes 0, 1, 2 with DeepCleanHelper.createMainBean) through the result
 * list, its cleaning, and the manage screen of one file type, on folders written to external
 * storage.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {

    private Application app;
    private File root;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These statics persist between tests in one process; without the reset, an earlier scan's
        // groups and checks would show up in this test's screens.
        DeepCleanTask.groups = null;
        DeepCleanTask.checkedPhotos.clear();
        DeepCleanTask.checkedOthers.clear();
        // With defaultInstance null, the next EventBus.getDefault() builds a new bus, so
        // subscribers registered by earlier tests' screens receive nothing.
        AdTestSupport.setStatic(EventBus.class, "defaultInstance", null);
    }

    private File file(String path, int bytes) throws Exception {
        File file = new File(root, path);
        // Creates the parent folders, because the test paths are several folders deep.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero bytes of the given count, so the file length is exactly the number the size
            // assertions add up.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Installs the messenger, with the cache size the storage stats report for it. */
    private void install(String packageName, long cacheBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package so the scan treats the messenger as installed;
        // aMessengerNotInstalledIsReportedAndNotScanned skips this step.
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cacheBytes;
        StorageStatsManager manager = (StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE);
        // The stats are keyed by the default volume, the package and the current user; cacheBytes
        // is what the list's Cache row shows.
        shadowOf(manager).addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    private static void idle(long millis) {
        // Advances only the main looper's clock, running messages and animations due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the scanning screen for the messenger of the given index; returns it when it stops. */
    private DeepCleanScanningActivity scanning(String index) throws Exception {
        Intent intent = new Intent(app, DeepCleanScanningActivity.class);
        // The index string ("0", "1" or "2") chooses the messenger, and the screen reads its bean
        // from the mainDeepCleanBean extra.
        intent.putExtra("mainDeepCleanBean", DeepCleanHelper.createMainBean(index));
        DeepCleanScanningActivity scanning = Robolectric.buildActivity(DeepCleanScanningActivity.class, intent).setup().get();
        // the progress runs 0.7 s to 30 % and 1.5 s on to 100 %, the scan meanwhile; the screen
        // then moves on, or stops with its message when the messenger is not installed
        long end = System.currentTimeMillis() + 20_000;
        // The loop ends when the screen finishes, when lly_percent is hidden, or after 20 s of
        // real time. A timeout does not fail here, so callers' assertions catch it.
        while (!scanning.isFinishing() && scanning.findViewById(R.id.lly_percent).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(10);
        }
        return scanning;
    }

    private DeepCleanActivity scan(String index) throws Exception {
        DeepCleanScanningActivity scanning = scanning(index);
        // This is null when the scan stopped without moving on, and the assertion below then fails
        // with its message.
        Intent next = shadowOf(scanning).getNextStartedActivity();
        assertNotNull("the list screen opens", next);
        DeepCleanActivity list = Robolectric.buildActivity(DeepCleanActivity.class, next).setup().get();
        idle(100);
        return list;
    }

    /** The packed position of the list row of a junk type. */
    private static long row(DeepCleanActivity list, String junkType) {
        ExpandableListView view = list.findViewById(R.id.expand_list);
        // Searches every group in order and returns the first child whose junk type matches.
        for (int g = 0; g < view.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < view.getExpandableListAdapter().getChildrenCount(g); c++) {
                DeepCleanInfo info = (DeepCleanInfo) view.getExpandableListAdapter().getChild(g, c);
                if (junkType.equals(info.getJunkType())) {
                    // A packed position holds the group and child indexes in one long, which is
                    // the form getFlatListPosition expects.
                    return ExpandableListView.getPackedPositionForChild(g, c);
                }
            }
        }
        throw new AssertionError("no row " + junkType);
    }

    /** The row's view as the list's adapter makes it. */
    private static View rowView(DeepCleanActivity list, String junkType) {
        ExpandableListView view = list.findViewById(R.id.expand_list);
        long packed = row(list, junkType);
        // Asks the adapter for a new child view with no view to reuse, so its texts and checkbox
        // reflect the adapter's data at this moment rather than a view already on screen.
        return view.getExpandableListAdapter().getChildView(ExpandableListView.getPackedPositionGroup(packed),
                ExpandableListView.getPackedPositionChild(packed), false, null, view);
    }

    /** Taps the row, as the list does on a click. */
    private static void tapRow(DeepCleanActivity list, String junkType) {
        ExpandableListView view = list.findViewById(R.id.expand_list);
        int flat = view.getFlatListPosition(row(list, junkType));
        // ExpandableListView dispatches an item click at a child's flat position to its
        // child-click handling, as a real tap would.
        view.performItemClick(rowView(list, junkType), flat, 0);
    }

    private static String size(DeepCleanActivity list, String junkType) {
        return ((TextView) rowView(list, junkType).findViewById(R.id.tv_size)).getText().toString();
    }

    private static String rightText(Activity screen) {
        return ((TextView) screen.findViewById(R.id.top_right_id)).getText().toString();
    }

    private static Intent confirmAndClean(ActivityController<? extends Activity> fromScreen) throws Exception {
        // The dialog most recently shown, expected to be the one the clean button has just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the clean-confirm dialog", dialog);
        // txt_ok confirms, and the confirming screen then starts CleaningActivity.
        dialog.findViewById(R.id.txt_ok).performClick();
        Intent intent = shadowOf(fromScreen.get()).getNextStartedActivity();
        // as on a device, the screen below is no longer laid out while the cleaning one runs
        fromScreen.pause().stop();
        assertEquals(CleaningActivity.class.getName(), intent.getComponent().getClassName());
        CleaningActivity cleaning = Robolectric.buildActivity(CleaningActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 20_000;
        // Polls in 20 ms looper steps until the cleaning screen finishes, with a 20 s real-time
        // limit; the assertion after the loop reports a timeout.
        while (!cleaning.isFinishing() && System.currentTimeMillis() < end) {
            idle(20);
            Thread.sleep(5);
        }
        assertTrue(cleaning.isFinishing());
        // Returns the screen the cleaning screen starts next; the tests here only check which
        // files were deleted.
        return shadowOf(cleaning).getNextStartedActivity();
    }

    @Test
    public void whatsAppListsItsFilesCleansTheDatabasesAndManagesImages() throws Exception {
        install("com.whatsapp", 4096);
        File received = file("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 2000);
        File sent = file("WhatsApp/Media/WhatsApp Images/Sent/IMG-2.jpg", 3000);
        file("WhatsApp/Media/WhatsApp Video/VID-1.mp4", 5000);
        file("WhatsApp/Media/WhatsApp Audio/AUD-1.mp3", 700);
        file("WhatsApp/Media/WhatsApp Documents/DOC-1.pdf", 900);
        File database = file("WhatsApp/Databases/msgstore.db.crypt12", 1500);

        DeepCleanActivity list = scan("0");
        CleanHelper helper = CleanHelper.getInstance();
        // Expected sizes are formatted with the same CleanHelper the screen uses, so the strings
        // match whatever units it picks.
        assertEquals(helper.formatFileSize(4096), size(list, "Cache"));
        // the cache size read is recorded for the messenger
        List<DeepCleanItem> records = DaoManager.getInstance().getDeepCleanItemDao().loadAll();
        assertEquals(1, records.size());
        assertEquals("com.whatsapp", records.get(0).getPackageName());
        assertEquals("cache", records.get(0).getType());
        // Image is 2000 received plus 3000 sent, giving 5000.
        assertEquals(helper.formatFileSize(5000), size(list, "Image"));
        assertEquals(helper.formatFileSize(5000), size(list, "Video"));
        assertEquals(helper.formatFileSize(700), size(list, "Audio"));
        assertEquals(helper.formatFileSize(900), size(list, "Files"));
        assertEquals(helper.formatFileSize(1500), size(list, "DataBases"));

        // check the databases too (the cache row starts checked), then clean
        rowView(list, "DataBases").findViewById(R.id.cb_check).performClick();
        list.findViewById(R.id.txt_clean).performClick();
        Intent done = shadowOf(list).getNextStartedActivity();
        assertEquals(CleanSucessActivity.class.getName(), done.getComponent().getClassName());
        // Cache 4096 plus databases 1500 gives 5596, formatted with formatSize; the media rows are
        // unchecked, so the received image is left in place.
        assertEquals(helper.formatSize(4096 + 1500), done.getStringExtra("selectedSize"));
        assertFalse(database.exists());
        assertTrue(received.exists());

        // the image row opens its manage screen: received and sent tabs
        tapRow(list, "Image");
        idle(10);
        ActivityController<ManageDeepCleanActivity> manageScreen = Robolectric.buildActivity(
                ManageDeepCleanActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ManageDeepCleanActivity manage = manageScreen.get();
        idle(10);
        // The first child of the sliding tab layout is the strip that holds one text view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) manage.findViewById(R.id.slidingtablayout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals(app.getString(R.string.deepclean_type_receive), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.deepclean_type_sent), ((TextView) tabs.getChildAt(1)).getText().toString());
        // Selects the sent tab; top_right_id then selects every file on that page.
        tabs.getChildAt(1).performClick();
        idle(10);
        manage.findViewById(R.id.top_right_id).performClick();
        // Child 1 of the pager is taken to be the sent page, the second tab.
        View page = ((ViewPager) manage.findViewById(R.id.viewpager)).getChildAt(1);
        page.findViewById(R.id.txt_clean).performClick();
        confirmAndClean(manageScreen);
        assertFalse(sent.exists());
        // Only the sent image is deleted, and the received one on the other tab stays.
        assertTrue(received.exists());
    }

    @Test
    public void lineListsItsFilesAndItsFilesPageDeletesTheSelected() throws Exception {
        install("jp.naver.line.android", 2048);
        String storage = "Android/data/jp.naver.line.android/storage/";
        // An extension-less file under mo/ counts as an image: 1000 + 2000 + 300 gives the 3300
        // below.
        file(storage + "mo/1234567", 1000);
        file(storage + "mo/chat/a.jpg", 2000);
        file(storage + "toyboximg/b.png", 300);
        file(storage + "mo/c.mp3", 400);
        File document = file(storage + "mo/d.pdf", 500);

        DeepCleanActivity list = scan("1");
        CleanHelper helper = CleanHelper.getInstance();
        assertEquals(helper.formatFileSize(2048), size(list, "Cache"));
        assertEquals(helper.formatFileSize(3300), size(list, "Image"));
        assertEquals(helper.formatFileSize(400), size(list, "Audio"));
        assertEquals(helper.formatFileSize(500), size(list, "Files"));

        list.findViewById(R.id.txt_clean).performClick();
        Intent done = shadowOf(list).getNextStartedActivity();
        assertEquals(CleanSucessActivity.class.getName(), done.getComponent().getClassName());
        // Only the cache row is checked at the start, so the cleaned total is its 2048 bytes
        // alone.
        assertEquals(helper.formatSize(2048), done.getStringExtra("selectedSize"));

        // one type only (received): no tabs; the files page lists and deletes the document
        tapRow(list, "Files");
        ActivityController<ManageDeepCleanActivity> manageScreen = Robolectric.buildActivity(
                ManageDeepCleanActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ManageDeepCleanActivity manage = manageScreen.get();
        idle(10);
        // Documents here have one type only, so no tab strip is shown and the screen holds a
        // single page.
        assertEquals(View.GONE, manage.findViewById(R.id.slidingtablayout).getVisibility());
        manage.findViewById(R.id.top_right_id).performClick();
        manage.findViewById(R.id.txt_clean).performClick();
        confirmAndClean(manageScreen);
        assertFalse(document.exists());
    }

    @Test
    public void weChatListsTheFilesOfItsBusiestAccount() throws Exception {
        install("com.tencent.mm", 1024);
        // The second account folder below holds one 99-byte image; Image shows 1200 rather than
        // 1299, so only the account with more data is listed.
        String account = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";
        file(account + "image2/ab/x.jpg", 1200);
        file(account + "video/v.mp4", 3400);
        File voice = file(account + "voice2/a1/msg.amr", 560);
        file(account + "attachment/f.doc", 780);
        file("tencent/MicroMsg/ffffffffffffffffffffffffffffffff/image2/y.jpg", 99);

        DeepCleanActivity list = scan("2");
        CleanHelper helper = CleanHelper.getInstance();
        assertEquals(helper.formatFileSize(1200), size(list, "Image"));
        assertEquals(helper.formatFileSize(3400), size(list, "Video"));
        assertEquals(helper.formatFileSize(560), size(list, "Audio"));
        assertEquals(helper.formatFileSize(780), size(list, "Files"));

        tapRow(list, "Audio");
        ActivityController<ManageDeepCleanActivity> manageScreen = Robolectric.buildActivity(
                ManageDeepCleanActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ManageDeepCleanActivity manage = manageScreen.get();
        idle(10);
        manage.findViewById(R.id.top_right_id).performClick();
        manage.findViewById(R.id.txt_clean).performClick();
        confirmAndClean(manageScreen);
        assertFalse(voice.exists());
    }

    @Test
    public void aMessengerNotInstalledIsReportedAndNotScanned() throws Exception {
        // The package is never installed, so the database file must neither be scanned nor lead to
        // the list screen.
        file("WhatsApp/Databases/msgstore.db.crypt12", 1500);
        DeepCleanScanningActivity scanning = scanning("0");
        assertFalse(scanning.isFinishing());
        assertNull(shadowOf(scanning).getNextStartedActivity());
        assertEquals(app.getString(R.string.deep_clean_app_uninstall, "Whatsapp"),
                ((TextView) scanning.findViewById(R.id.tv_des)).getText().toString());
        // The hidden percent layout is also what ends the polling loop in scanning.
        assertEquals(View.GONE, scanning.findViewById(R.id.lly_percent).getVisibility());
    }

    @Test
    public void selectAllLabelFollowsThePageAfterASwipe() throws Exception {
        // Cache is 0 here; only the image tabs matter.
        install("com.whatsapp", 0);
        file("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 2000);
        file("WhatsApp/Media/WhatsApp Images/Sent/IMG-2.jpg", 3000);
        DeepCleanActivity list = scan("0");
        tapRow(list, "Image");
        ActivityController<ManageDeepCleanActivity> manageScreen = Robolectric.buildActivity(
                ManageDeepCleanActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ManageDeepCleanActivity manage = manageScreen.get();
        idle(10);
        manage.findViewById(R.id.top_right_id).performClick();
        // After select all on the received page, the label switches to cancel.
        assertEquals(app.getString(R.string.cancel_select_all), rightText(manage));
        // nothing is selected on the sent page
        ((ViewPager) manage.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        idle(10);
        assertEquals(app.getString(R.string.select_all), rightText(manage));
    }
}
