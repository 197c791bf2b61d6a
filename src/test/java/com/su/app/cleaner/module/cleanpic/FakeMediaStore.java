/*
 * Serves content URIs from an in-memory SQLite database with one table per media kind. table maps
 * a URI's path to a table name, and every query, insert, update and delete passes straight to
 * SQLiteDatabase. onCreate must run before any other call, since it creates db and all tables.
 * deleteGate lets a test hold deletes made on a worker thread and release them when it chooses.
 */
package com.su.app.cleaner.module.cleanpic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * Test double of the system media store: the image, video, thumbnail and files tables of the
 * "external" volume in an in-memory SQLite database, answering the URIs and columns the app's
 * queries use. Registered for the authority "media".
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * Shared by the images, video and files tables. files appends media_type and date_modified.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER, "
            + "mime_type TEXT, datetaken INTEGER, bucket_display_name TEXT, height INTEGER, width INTEGER, "
            + "orientation INTEGER, date_added INTEGER, title TEXT, _display_name TEXT, duration INTEGER";

    /** When set, deletes wait for it: lets a test act while a cleaning worker is mid-run. */
    static volatile java.util.concurrent.CountDownLatch deleteGate;

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so every provider instance starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE video (" + COLUMNS + ")");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, image_id INTEGER, _data TEXT)");
        db.execSQL("CREATE TABLE files (" + COLUMNS + ", media_type INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE video_thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id INTEGER, _data TEXT)");
        return true;
    }

    /**
     * Segment 0, the volume, is never checked. Worked mapping: external/images/media gives images,
     * external/images/thumbnails gives thumbnails, external/video/thumbnails gives
     * video_thumbnails, and external/file gives files. Any other shape, including fewer segments,
     * throws IllegalArgumentException.
     */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 3 && "images".equals(segments.get(1))) {
            return "thumbnails".equals(segments.get(2)) ? "thumbnails" : "images";
        }
        if (segments.size() >= 3 && "video".equals(segments.get(1))) {
            return "thumbnails".equals(segments.get(2)) ? "video_thumbnails" : "video";
        }
        if (segments.size() == 2 && "file".equals(segments.get(1))) {
            return "files";
        }
        throw new IllegalArgumentException("not a media table: " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No grouping or having clause is supported, only the arguments a content query carries.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert yields a URI ending in
        // -1 rather than an exception.
        long id = db.insert(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The field is read once into a local. A test clearing it between the null check and await
        // therefore cannot cause a NullPointerException.
        java.util.concurrent.CountDownLatch gate = deleteGate;
        if (gate != null) {
            try {
                // Blocks the calling thread until the test counts down. On interrupt, the flag is
                // restored and the delete still goes ahead.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }
}
