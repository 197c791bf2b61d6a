/*
 * Checks the deep clean flow on files the test writes to external storage and enters in a media
 * store provider. The result screen's deep clean card opens the deep clean screen, which sizes big
 * files, video, audio and duplicates, and the big-file detail screen deletes what it lists.
 * FakeMediaStore is installed under the media store authority, so the app's queries read the rows
 * that mediaFile inserts. The deep clean screen stays open while the detail screen works, and the
 * test polls its rows until they show each expected state.
 */
package com.su.app.cleaner.module.main.commonfun;

import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.waitFor;
import static com.su.app.cleaner.module.cleanapp.CleanTestSupport.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.su.app.cleaner.R;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.cleanapp.CleanTestSupport;
import com.su.app.cleaner.module.cleanpic.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FileDeepCleanTest {
    /**
     * One megabyte in bytes, 1024 × 1024 = 1,048,576, matching the 1024-based units the screen
     * prints.
     */
    private static final int MB = 1024 * 1024;
    private Application app;
    private File root;

    @Before
    public void setUp() throws Exception {
        CleanTestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        // Registers FakeMediaStore for MediaStore.AUTHORITY, so content resolver queries for media
        // land on it.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A file of the given size, entered in the media store as the media scanner enters it. */
    private File mediaFile(String path, int size, int mediaType) throws Exception {
        File file = writeFile(new File(root, path), size);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
        // TITLE is the name without its extension, so every path passed in must contain a dot.
        // DATE_ADDED is in seconds, hence lastModified's milliseconds divided by 1000.
        values.put(MediaStore.Files.FileColumns.TITLE, file.getName().substring(0, file.getName().lastIndexOf('.')));
        values.put(MediaStore.Files.FileColumns.SIZE, file.length());
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
        values.put(MediaStore.Files.FileColumns.DATE_ADDED, file.lastModified() / 1000);
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        return file;
    }

    /** The value text of the item whose title is given, and the item's clickable root. */
    private static List<View> item(View view, String title) {
        // Depth-first search for the TextView with id tv_title whose text equals the title;
        // requiring the id as well keeps a value text that happens to equal a title from matching.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())
                && view.getId() == R.id.tv_title) {
            View clickable = view;
            // Climbs to the nearest ancestor with a click listener, the row's tappable root. One
            // must exist above every title, since the climb has no stop at the top of the
            // hierarchy.
            while (!clickable.hasOnClickListeners()) {
                clickable = (View) clickable.getParent();
            }
            List<View> found = new ArrayList<>();
            // tv_value is looked up within that root, so each row yields its own value text. The
            // list holds the value text then the root; null means no such title anywhere below the
            // view.
            found.add(clickable.findViewById(R.id.tv_value));
            found.add(clickable);
            return found;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                List<View> found = item(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachTypeIsSizedAndTheDetailScreenDeletesTheCheckedFiles() throws Exception {
        File big = mediaFile("Download/backup.bin", 11 * MB, MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        mediaFile("Movies/clip.mp4", 300000, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        mediaFile("Music/song.mp3", 200000, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        mediaFile("Documents/report.pdf", 70000, MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        // A second report.pdf with the same name and size in a sub-folder makes the pair the
        // duplicate set.
        mediaFile("Documents/copy/report.pdf", 70000, MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);

        // the result screen's deep clean card leads here once storage may be written
        Intent intent = new Intent(app, CleanSucessActivity.class);
        intent.putExtra("type", 8);
        intent.putExtra("selectedSize", "1KB");
        CleanSucessActivity result = Robolectric.buildActivity(CleanSucessActivity.class, intent).setup().get();
        result.findViewById(R.id.lly_deepclean_card).performClick();
        Intent open = shadowOf(result).getNextStartedActivity();
        assertEquals(DeepCleanActivity.class.getName(), open.getComponent().getClassName());

        final DeepCleanActivity screen = Robolectric.buildActivity(DeepCleanActivity.class, open).setup().get();
        final View content = screen.getWindow().getDecorView();
        final String[] titles = {screen.getString(R.string.deepclean_bigfile), screen.getString(R.string.deepclean_myvideo),
                screen.getString(R.string.deepclean_myaudio), screen.getString(R.string.deepclean_duplicatefile)};
        // These are 1024-based sizes with two decimals. 11 × 1,048,576 bytes gives 11.00MB, 300000
        // / 1024 gives 292.97KB and 200000 / 1024 gives 195.31KB. The duplicates count both
        // copies: 2 × 70000 = 140000, and 140000 / 1024 gives 136.72KB.
        final String[] sizes = {"11.00MB", "292.97KB", "195.31KB", "136.72KB"};
        // The sizes appear asynchronously, so the test polls until all four rows show their
        // expected texts at the same time.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < titles.length; i++) {
                    if (!sizes[i].contentEquals(((TextView) item(content, titles[i]).get(0)).getText())) {
                        return false;
                    }
                }
                return true;
            }
        });

        item(content, titles[0]).get(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CleanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The big-file row opens the detail screen with type 0; only the 11 MB file is listed, and
        // the smaller files stay out of that list.
        assertEquals(0, detail.getIntExtra("type", -1));
        CleanDetailActivity details = Robolectric.buildActivity(CleanDetailActivity.class, detail).setup().get();
        RecyclerView files = (RecyclerView) details.findViewById(R.id.recycler_view);
        assertEquals(1, files.getAdapter().getItemCount());
        // The top-right control and then the clean button delete the listed file.
        details.findViewById(R.id.top_right_id).performClick();
        details.findViewById(R.id.txt_clean).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The deep clean screen behind is still open; its big-file row falling to 0B shows
                // the deletion reached it too.
                return "0B".contentEquals(((TextView) item(content, titles[0]).get(0)).getText());
            }
        });
        assertFalse(big.exists());
        assertEquals(0, files.getAdapter().getItemCount());
        // The video is kept, and CleanHelper's large-file list is emptied as well, so the removal
        // is not only on screen.
        assertTrue(new File(root, "Movies/clip.mp4").exists());
        assertEquals(0, CleanHelper.getInstance().getLargeFiles().size());
    }
}
