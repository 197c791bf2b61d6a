/*
 * Builds photo test data and drives the photo screens under Robolectric. setUp must run first in
 * each test. It installs FakeMediaStore as the MediaStore provider, grants storage permissions,
 * and clears the static lists and flags of PicScanManager and PhotoOptimizationFragment along with
 * the default EventBus. image then writes a JPEG of a sharp, flat or noise bitmap into a folder
 * under external storage and registers it through the content resolver, and video does the same
 * with a zero-filled file. await, next, title, currentPage and field let a test pump the main
 * looper, follow a started activity and read a screen's private state.
 */
package com.su.app.cleaner.module.cleanpic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.su.app.cleaner.common.utils.MediaCleanManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;
import ad.AdTestSupport;

/**
 * Test data for the photo screens: JPEG files on Robolectric's external storage, registered in
 * the FakeMediaStore, and the resets of the static state the screens share.
 */
final class PhotoFixtures {

    /**
     * One hour in milliseconds, the unit DATE_TAKEN values are given in.
     */
    static final long HOUR = 3600_000L;
    static final long T0 = 1_700_000_000_000L;

    private PhotoFixtures() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Fresh media store, storage permission granted, shared scan state cleared. */
    static void setUp() throws Exception {
        // Static, so a value left by an earlier test would otherwise still be set when this test's
        // provider starts.
        FakeMediaStore.deleteGate = null;
        // Registers a new FakeMediaStore under MediaStore.AUTHORITY, so every resolver insert and
        // query on MediaStore URIs in this test reaches that instance.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaCleanManager.getInstance().clearCache();
        PicScanManager.picTypes.clear();
        PicScanManager.selectedImages.clear();
        PicScanManager.isScanning = false;
        PhotoOptimizationFragment.selectedInfos.clear();
        // EventBus.getDefault() survives between tests; give each test a fresh default bus.
        AdTestSupport.setStatic(EventBus.class, "defaultInstance", null);
    }

    /**
     * mkdirs also creates missing parents and returns false when the folder already exists; the
     * result is ignored, so several files can share one folder.
     */
    static File dir(String relative) {
        File dir = new File(Environment.getExternalStorageDirectory(), relative);
        dir.mkdirs();
        return dir;
    }

    /** A sharp picture: blocks alternating around the given grey level. */
    static Bitmap sharp(int w, int h, int grey) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Alternates 8×8-pixel blocks in a checkerboard; grey 128 gives 88 and 168. grey
                // must lie in 40..215 so that v stays in 0..255; a value outside that range would
                // spill into the neighbouring colour channel when shifted.
                int v = ((x / 8 + y / 8) % 2 == 0) ? grey - 40 : grey + 40;
                // Full alpha ORed with the same v in red, green and blue gives an opaque grey
                // pixel.
                bitmap.setPixel(x, y, 0xff000000 | (v << 16) | (v << 8) | v);
            }
        }
        return bitmap;
    }

    /** A blurry picture: one flat grey. */
    static Bitmap flat(int w, int h, int grey) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A single colour gives the picture no edges at all; grey must lie in 0..255 for the same
        // channel reason as in sharp.
        bitmap.eraseColor(0xff000000 | (grey << 16) | (grey << 8) | grey);
        return bitmap;
    }

    /** Random noise: compresses badly, so a JPEG of it is large. */
    static Bitmap noise(int w, int h, long seed) {
        // The fixed seed gives the same pixels, and so the same JPEG size, on every run.
        Random random = new Random(seed);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel gets a random 24-bit RGB value under full alpha.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    static File writeJpeg(File dir, String name, Bitmap bitmap) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the block edges of sharp pictures and leaves noise pictures at
            // their full size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static long insertImage(File file, String bucket, long takenAt, int w, int h) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, takenAt);
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.ImageColumns.WIDTH, w);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, h);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // The insert returns the new row's URI, whose last segment is the id parsed here; if
        // insert returned null, this line would throw.
        return Long.parseLong(app().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).getLastPathSegment());
    }

    static File image(String folder, String bucket, String name, Bitmap bitmap, long takenAt) throws Exception {
        File file = writeJpeg(dir(folder), name, bitmap);
        // The first decode sets up the native graphics runtime; done here on the test thread, not
        // first on a scan worker, where the native set-up can abort the process.
        BitmapFactory.decodeFile(file.getAbsolutePath());
        insertImage(file, bucket, takenAt, bitmap.getWidth(), bitmap.getHeight());
        return file;
    }

    static File video(String folder, String bucket, String name, int bytes, long takenAt) throws Exception {
        File file = new File(dir(folder), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds exactly that many zero bytes, so the SIZE stored below equals bytes.
            out.write(new byte[bytes]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.VideoColumns.SIZE, file.length());
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, takenAt);
        values.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, bucket);
        app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Runs the main looper (and its animations) until the condition holds, or fails after 20 s. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline, because the looper's own clock is advanced by idleFor and does
        // not track real time.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Advances the paused main looper 100 ms, running due messages and animation frames,
            // then sleeps 20 ms of real time so worker threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Runs whatever is already queued once the condition holds, so the test sees a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call consumes one start;
        // this fails on no start or on a different class.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // Creates the screen from that exact intent and runs it through create, start, resume and
        // visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the title bar BaseActivity builds. */
    static String title(Activity screen) throws Exception {
        // titleView is read through field, which also searches superclasses.
        return ((android.widget.TextView) field(screen, "titleView")).getText().toString();
    }

    /** The page a ViewPager shows now. */
    static android.view.View currentPage(android.support.v4.view.ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown is the child whose left edge equals the pager's scroll offset; with
            // 1080-px pages, scrollX 1080 selects the child laid out at 1080. Child order is not
            // used.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A private field of a screen's object, read by reflection. */
    static Object field(Object target, String name) throws Exception {
        // Walks from the runtime class up to Object, so fields declared in a superclass are found
        // too; the first match wins, so a subclass field hides a superclass field of the same
        // name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only after every class in the chain lacks the field.
        throw new NoSuchFieldException(name);
    }
}
