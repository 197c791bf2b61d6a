/*
 * Loads the images whose stored path lies under the external storage DCIM/Camera folder and hands
 * the resulting cursor to a callback. The MediaStore query runs on a new Thread, and the cursor
 * comes back in a Handler message. The callback therefore runs on the thread that called
 * loadCameraPhotos.
 */
package com.su.app.cleaner.module.cleanpic;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

public class PicMediaLoader {

    private Context context;

    public PicMediaLoader(Context context) {
        this.context = context;
    }

    public void loadCameraPhotos(final CursorCallback callback) {
        // The no-argument Handler binds to the calling thread's Looper, so the caller must have
        // one. onCursorLoaded receives whatever query returned, which can be null, and the
        // receiver is left holding the open cursor.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                callback.onCursorLoaded((Cursor) msg.obj);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                String folderPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
                // The LIKE pattern is the folder plus "%", so it matches every path that starts
                // with the folder, including subfolders. For example, both DCIM/Camera/a.jpg and
                // DCIM/Camera/x/b.jpg match.
                String selection = MediaStore.Images.Media.DATA + " like ?";
                String[] selcetionArgs = new String[]{folderPath + "%"};
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // A null projection asks for all columns, and a null sort order leaves row order
                // to the provider.
                Cursor cursor = context.getContentResolver().query(uri, null, selection, selcetionArgs, null);
                Message msg = handler.obtainMessage();
                msg.obj = cursor;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public interface CursorCallback {
        void onCursorLoaded(Cursor cursor);
    }

}
