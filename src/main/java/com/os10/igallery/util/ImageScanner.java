/*
 * Runs one ContentResolver query per scan call on an AsyncTask and hands the resulting Cursor,
 * sorted by DATE_ADDED ascending, to ScanCompleteCallBack on the main thread. The table is fixed
 * at construction, and VideoScanner reuses scan with the video table.
 */
package com.os10.igallery.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

/**
 * Queries the media store's images off the main thread and hands the Cursor, holding the columns
 * that FragmentPhoto reads, to the callback on the main thread.
 */
public class ImageScanner {
    private final Context mContext;
    private final Uri mUri;

    public ImageScanner(Context context) {
        this(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    protected ImageScanner(Context context, Uri uri) {
        mContext = context;
        mUri = uri;
    }

    /**
     * Each call starts a new task; the callback gets the open Cursor, which nothing here closes.
     */
    public void scanImages(ScanCompleteCallBack callBack) {
        scan(callBack);
    }

    protected void scan(final ScanCompleteCallBack callBack) {
        new AsyncTask<Void, Void, Cursor>() {
            @Override
            protected Cursor doInBackground(Void... params) {
                // Indexes 0 to 3 are path, date added, bucket name and size; readers by index rely
                // on this order.
                String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED,
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
                // No selection, so every row of the table is returned; a null result is passed on
                // to the callback as it is.
                return mContext.getContentResolver().query(mUri, columns, null, null,
                        MediaStore.MediaColumns.DATE_ADDED);
            }

            @Override
            protected void onPostExecute(Cursor cursor) {
                callBack.scanComplete(cursor);
            }
        }.execute();
    }

    public interface ScanCompleteCallBack {
        void scanComplete(Cursor imageCursor);
    }
}
