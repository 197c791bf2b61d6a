/*
 * Drives the app's photo-cleaning screens end to end under Robolectric, on seven pictures and one
 * video that setUp writes through PhotoFixtures. Most tests call scan(), which starts the scanning
 * screen, waits until every category in the shared PicScanManager.picTypes list is finished, and
 * returns the result screen it opened. open() then taps one result cell to reach that category's
 * PhotoCleaningActivity. Cleaning goes through confirmAndClean(), which presses OK in the latest
 * dialog, waits for CleaningActivity to finish and checks that it started the success screen.
 * Assertions then read the files on disk, the views' text and the intents' extras.
 */
package com.su.app.cleaner.module.cleanpic;

import static com.su.app.cleaner.module.cleanpic.PhotoFixtures.HOUR;
import static com.su.app.cleaner.module.cleanpic.PhotoFixtures.T0;
import static com.su.app.cleaner.module.cleanpic.PhotoFixtures.app;
import static com.su.app.cleaner.module.cleanpic.PhotoFixtures.await;
import static com.su.app.cleaner.module.cleanpic.PhotoFixtures.flat;
import static com.su.app.cleaner.module.cleanpic.PhotoFixtures.image;
import static com.su.app.cleaner.module.cleanpic.PhotoFixtures.noise;
import static com.su.app.cleaner.module.cleanpic.PhotoFixtures.sharp;
import static com.su.app.cleaner.module.cleanpic.PhotoFixtures.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.PicType;
import com.ralrilor.app.cleaner.model.eventbus.PicItemScanFinishedEvent;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.ScaleUtils;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.cleanpic.stickyheaders.StickyGridHeadersGridView;
import com.su.app.cleaner.module.cleanpic.stickyheaders.StickyHeaderSource;
import com.su.app.cleaner.module.cleanpic.widget.SubsamplingScaleImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The photo cleaning jobs, from the scan screen the tools grid opens (code 106) through the result
 * grid, the category screens, the cleaning worker and the viewers, on pictures written to
 * external storage and registered in the media store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCleanTest {

    /**
     * Filled by setUp in creation order, and tests address the files by index; similar.get(2),
     * painted brightest, is the one the group clean must keep.
     */
    private final List<File> similar = new ArrayList<>();
    private final List<File> screenshots = new ArrayList<>();
    /**
     * Single files for the large, video and blurry categories; whether each still exists after a
     * clean shows which category that clean touched.
     */
    private File large;
    private File recording;
    private File blurry;

    @Before
    public void setUp() throws Exception {
        PhotoFixtures.setUp();
        // a large noisy photo, long before the others
        large = image("DCIM/Camera", "Camera", "IMG_LARGE.jpg", noise(2400, 1800, 7), T0 - 10 * HOUR);
        // three near-identical camera shots a minute apart; the last is the brightest
        for (int i = 0; i < 3; i++) {
            // For i = 0, 1, 2 the level is 120, 124, 128 and the time is T0, T0 + 60 s, T0 + 120
            // s, so the group sits close together in time.
            similar.add(image("DCIM/Camera", "Camera", "IMG_00" + i + ".jpg", sharp(320, 240, 120 + 4 * i), T0 + i * 60_000));
        }
        // a blurry camera photo, hours later
        blurry = image("DCIM/Camera", "Camera", "IMG_BLUR.jpg", flat(320, 240, 128), T0 + 5 * HOUR);
        // Screenshots go into a folder of their own, 10 and 20 hours after T0, so they are dated
        // after every camera photo.
        screenshots.add(image("Pictures/Screenshots", "Screenshots", "Screenshot_1.jpg", sharp(320, 240, 60), T0 + 10 * HOUR));
        screenshots.add(image("Pictures/Screenshots", "Screenshots", "Screenshot_2.jpg", sharp(320, 240, 200), T0 + 20 * HOUR));
        // The video, at T0 + 30 h, is the latest item; it is not an image, so it does not count
        // among the seven images that the blur progress runs over.
        recording = video("DCIM/Camera", "Camera", "VID_001.mp4", 300_000, T0 + 30 * HOUR);
    }

    /** Runs the scan screen until it opens the result screen with every category finished. */
    private ScanPicActivity scan() throws Exception {
        // setup() takes the scanning screen through create, start and resume, which starts the
        // scan.
        final ScanningPicActivity scanning = Robolectric.buildActivity(ScanningPicActivity.class).setup().get();
        // Waits on both the shared category flags and the screen finishing, so the result screen
        // is fetched only after the scan has handed over and every category's list is complete.
        await("the scan to finish", () -> allFinished() && scanning.isFinishing());
        return PhotoFixtures.next(scanning, ScanPicActivity.class);
    }

    private static boolean allFinished() {
        // Fewer than five entries means that not every category is registered yet; without this
        // check an empty list would pass the loop below and count as finished.
        if (PicScanManager.picTypes.size() < 5) return false;
        for (PicType type : PicScanManager.picTypes) {
            if (!type.scanFinished) return false;
        }
        return true;
    }

    /**
     * Result cells sit in the grid in category order, so category 0 is child 0; the id is then
     * looked up inside that cell.
     */
    private static View cell(ScanPicActivity result, int category, int id) {
        GridLayout grid = result.findViewById(R.id.grid_result);
        return grid.getChildAt(category).findViewById(id);
    }

    private static PhotoCleaningActivity open(ScanPicActivity result, int category) {
        // Tapping the cell's icon starts the category screen; idling runs the work it posts to the
        // main looper, so its lists are bound before the caller reads them.
        cell(result, category, R.id.pic_icon_id).performClick();
        PhotoCleaningActivity screen = PhotoFixtures.next(result, PhotoCleaningActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void selectAll(Activity screen) {
        // The top-right control selects every item on the page; idling lets the selection reach
        // the views before a clean button is pressed.
        screen.findViewById(R.id.top_right_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK in the clean-confirm dialog and runs CleaningActivity to its end. */
    private static Intent confirmAndClean(Activity from) throws Exception {
        // The dialog is found as the most recent one shown, so the caller must have just pressed
        // the button that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the clean-confirm dialog", dialog);
        dialog.findViewById(R.id.txt_ok).performClick();
        final CleaningActivity cleaning = PhotoFixtures.next(from, CleaningActivity.class);
        // await polls until CleaningActivity calls finish; the success screen it started is then
        // read from its shadow's queue.
        await("the cleaning to finish", cleaning::isFinishing);
        Intent done = shadowOf(cleaning).getNextStartedActivity();
        assertEquals(CleanSucessActivity.class.getName(), done.getComponent().getClassName());
        // The default of -1 makes a missing mode extra fail this check.
        assertEquals(CleanSucessActivity.MODE_NORMAL, done.getIntExtra("mode", -1));
        // The intent is returned so that a test can build the success screen from it or read its
        // extras.
        return done;
    }

    @Test
    public void scanCountsEachCategory() throws Exception {
        ScanPicActivity result = scan();
        // Idles so the counts posted to the main looper are on the cells before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // By cell index: 0 is the similar group (3 shots), 1 the large photo, 2 the screenshots
        // (2), 3 the video, 4 the blurry photo.
        String[] expected = {"3", "1", "2", "1", "1"};
        for (int category = 0; category < expected.length; category++) {
            assertEquals("category " + category, expected[category],
                    ((TextView) cell(result, category, R.id.pic_num_id)).getText().toString());
        }
    }

    @Test
    public void aViewNotYetInALayoutIsScaledByItsPadding() {
        // the scan screen's scaling, on a view that has no layout parameters yet
        ScaleUtils.getScale(app());
        TextView view = new TextView(app());
        view.setPadding(10, 0, 0, 0);
        // The expected value comes from scaleValue(10) rather than a fixed number, so the check
        // holds for whatever factor getScale found.
        ScaleUtils.scaleView(view);
        assertEquals(ScaleUtils.scaleValue(10), view.getPaddingLeft());
    }

    @Test
    public void similarPhotosShowTheirGroupHeaderAndAllButTheBestAreDeleted() throws Exception {
        // Sizes are read before the clean deletes the files, since File.length() of a missing file
        // is 0.
        long[] sizes = {similar.get(0).length(), similar.get(1).length(), similar.get(2).length()};
        PhotoCleaningActivity screen = open(scan(), 0);
        StickyGridHeadersGridView grid = screen.findViewById(R.id.asset_grid);
        // a header row across the 4 columns over the group's three photos and one filler cell
        assertEquals(8, grid.getAdapter().getCount());
        // The page's first fragment keeps its header source in a field named adapter, which
        // PhotoFixtures.field reads; header 0 is then asked for directly.
        StickyHeaderSource source = (StickyHeaderSource) PhotoFixtures.field(
                screen.getSupportFragmentManager().getFragments().get(0), "adapter");
        View header = source.getHeaderView(0, null, grid);
        // The header must show the three group sizes summed and formatted by CleanHelper.
        assertEquals(app().getString(R.string.similar_group_total_size,
                CleanHelper.getInstance().formatSize(sizes[0] + sizes[1] + sizes[2])),
                ((TextView) header.findViewById(R.id.header)).getText().toString());

        // every photo but the best (brightest) one of the group starts selected
        screen.findViewById(R.id.txt_clean).performClick();
        // The clean button opened the confirm dialog that this helper answers.
        Intent done = confirmAndClean(screen);
        assertFalse(similar.get(0).exists());
        assertFalse(similar.get(1).exists());
        // IMG_002, at level 128, is the brightest, so it alone survives.
        assertTrue(similar.get(2).exists());
        // the result screen shows the freed size
        CleanSucessActivity freed = Robolectric.buildActivity(CleanSucessActivity.class, done).setup().get();
        // The freed size is only the two deleted files, sizes[0] + sizes[1], not the group total
        // shown in the header.
        assertEquals(CleanHelper.getInstance().formatSize(sizes[0] + sizes[1]),
                ((TextView) freed.findViewById(R.id.txt_clean_total_size)).getText().toString());
    }

    @Test
    public void largePhotosAreViewedBeforeAndAfterAndCompressed() throws Exception {
        // The length is kept so that the compressed file can be compared with it afterwards.
        long before = large.length();
        PhotoCleaningActivity screen = open(scan(), 1);

        // the before/after page opens the zoom viewer with both views showing the photo
        ViewPager pager = screen.findViewById(R.id.result_pager);
        // The first page's before pane starts OptPicDetailActivity; its intent is taken from the
        // application's queue and the viewer is built from it.
        pager.getChildAt(0).findViewById(R.id.flayout_before).performClick();
        Intent viewerIntent = shadowOf(app()).getNextStartedActivity();
        OptPicDetailActivity viewer = Robolectric.buildActivity(OptPicDetailActivity.class, viewerIntent).setup().get();
        // Runs every main-looper task due within the next 300 ms, so that work the viewer
        // schedules with a delay has run before hasImage is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(((SubsamplingScaleImageView) viewer.findViewById(R.id.img_before)).hasImage());
        assertTrue(((SubsamplingScaleImageView) viewer.findViewById(R.id.img_after)).hasImage());

        selectAll(screen);
        // The compress button, unlike the clean button, must leave the file in place but smaller.
        screen.findViewById(R.id.txt_opt).performClick();
        Intent done = confirmAndClean(screen);
        assertTrue(large.exists());
        assertTrue("compressed " + before + " to " + large.length(), large.length() < before);
        // The success intent carries type 3 for this flow; -1 would mean the extra is absent.
        assertEquals(3, done.getIntExtra("type", -1));
    }

    @Test
    public void screenshotsAndRecordingsAreSelectedAllAndDeleted() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app());
        ScanPicActivity result = scan();

        PhotoCleaningActivity shots = open(result, 2);
        selectAll(shots);
        // Counting the events logged before the clean click makes index logged the first event
        // that the click logged.
        int logged = analytics.getLoggedEvents().size();
        shots.findViewById(R.id.txt_clean).performClick();
        confirmAndClean(shots);
        assertFalse(screenshots.get(0).exists());
        assertFalse(screenshots.get(1).exists());
        assertEquals(AnalyticsPostion.POSITION_PIC_CLEAN_SCREENSHOT.getName(),
                analytics.getLoggedEvents().get(logged).name);

        // The same result screen is reused to open the videos cell after the screenshots are gone.
        PhotoCleaningActivity recordings = open(result, 3);
        selectAll(recordings);
        recordings.findViewById(R.id.txt_clean).performClick();
        confirmAndClean(recordings);
        assertFalse(recording.exists());
        // The blurry photo is in neither category, so it must survive both cleans.
        assertTrue(blurry.exists());
    }

    @Test
    public void blurPageShowsTheScanProgressThenTheBlurryPhoto() throws Exception {
        PhotoCleaningActivity screen = open(scan(), 4);
        GridView grid = screen.findViewById(R.id.grid_common);
        // the page stays open while the user scans again
        ScanningPicActivity rescan = Robolectric.buildActivity(ScanningPicActivity.class).setup().get();
        // Same double condition as in scan(): the category flags and the new scanning screen
        // finishing.
        await("the new scan", () -> allFinished() && rescan.isFinishing());
        // progress ran up to the blurry photo, the 5th of 7 by date, then the loading view went
        TextView progress = screen.findViewById(R.id.txt_progress);
        // Seven images by date: IMG_LARGE (T0 − 10 h) is 1st, the three group shots are 2nd to
        // 4th, IMG_BLUR (T0 + 5 h) is 5th, and the screenshots are 6th and 7th.
        assertEquals("5/7", progress.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_infalate_stub).getVisibility());
        // Only IMG_BLUR is found blurry, so the grid holds one ImageInfo, whose path is that file.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(blurry.getAbsolutePath(),
                ((ImageInfo) grid.getAdapter().getItem(0)).getImagePath());
    }

    @Test
    public void viewerPagesThroughACategoryAndDeletesTheShownPhoto() throws Exception {
        PhotoCleaningActivity screen = open(scan(), 2);
        GridView grid = screen.findViewById(R.id.grid_common);
        // Child 1 is the second screenshot, so the viewer opens on page 2 of 2.
        grid.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        DelPicDetailActivity viewer = PhotoFixtures.next(screen, DelPicDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", PhotoFixtures.title(viewer));
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        // Passing false turns off the scroll animation, so the page change lands at once.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", PhotoFixtures.title(viewer));

        // check the shown photo, then tap it in the strip of checked photos after paging away
        PhotoFixtures.currentPage(pager).findViewById(R.id.cb_check).performClick();
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = viewer.findViewById(R.id.recyclerview_pic);
        strip.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        // Delete removes only the checked photo, screenshots.get(0), and the viewer's adapter
        // drops to one page.
        viewer.findViewById(R.id.flayout_delete).performClick();
        confirmAndClean(viewer);
        assertFalse(screenshots.get(0).exists());
        assertTrue(screenshots.get(1).exists());
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void aPageOpenedBeforeItsCategoryFinishedLoadsOnItsOwnScanEvent() throws Exception {
        ScanPicActivity result = scan();
        // the screenshot search has not finished yet, as right after a scan starts
        PicType shots = PicScanManager.picTypes.get(2);
        // The found list is copied before it is cleared, so it can be put back later in the same
        // order.
        List<ImageInfo> found = new ArrayList<>(shots.imageInfos);
        shots.imageInfos.clear();
        // With the flag false, the page shows its loading stub instead of a grid.
        shots.scanFinished = false;
        PhotoCleaningActivity screen = open(result, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_infalate_stub).getVisibility());

        // the screenshot worker ends: its list is filled and it posts its own index
        shots.imageInfos.addAll(found);
        shots.scanFinished = true;
        // The event carries index 2, this page's category, and it makes the waiting page fill its
        // grid and hide the stub.
        EventBus.getDefault().post(new PicItemScanFinishedEvent(2));
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = screen.findViewById(R.id.grid_common);
        assertNotNull(grid.getAdapter());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_infalate_stub).getVisibility());
    }

    @Test
    public void cleaningRunsOnceWhenTheScreenIsResumedDuringTheRun() throws Exception {
        // Read before the clean, which deletes both files.
        long total = screenshots.get(0).length() + screenshots.get(1).length();
        PhotoCleaningActivity screen = open(scan(), 2);
        selectAll(screen);
        screen.findViewById(R.id.txt_clean).performClick();
        // OK is pressed here rather than through confirmAndClean, so that CleaningActivity can be
        // built with a controller the test drives.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // the user leaves for Home and comes back while the files are deleted
        FakeMediaStore.deleteGate = new CountDownLatch(1);
        ActivityController<CleaningActivity> controller = Robolectric.buildActivity(CleaningActivity.class, intent).setup();
        controller.pause().resume();
        FakeMediaStore.deleteGate.countDown();
        // The static gate is cleared so that deletions in later tests do not wait on it.
        FakeMediaStore.deleteGate = null;
        final CleaningActivity cleaning = controller.get();
        await("the cleaning to finish", cleaning::isFinishing);
        Intent done = shadowOf(cleaning).getNextStartedActivity();
        // The selected size must equal the two screenshots' total counted once, and no further
        // activity may be started after the success screen.
        assertEquals(CleanHelper.getInstance().formatSize(total), done.getStringExtra("selectedSize"));
        assertEquals(null, shadowOf(cleaning).getNextStartedActivity());
    }
}
