/*
 * Resolves each GalleryDetail to a shareable Uri in doInBackground, then passes the whole list, in
 * the items' order, to ShareMulti from onPostExecute. The ContentResolver comes from the context
 * given at construction.
 */
package com.os10.igallery.asyntask;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.os10.igallery.object.GalleryDetail;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds one Uri per item off the main thread: the media store's content Uri of the file, or the
 * file's own Uri where the store has no row for it. The list reaches ShareMulti on the main
 * thread.
 */
public class AsyncShareMulti extends AsyncTask<Void, Void, ArrayList<Uri>> {
    private final Context context;
    private final ArrayList<GalleryDetail> items;
    private final ShareMulti shareMulti;

    public AsyncShareMulti(Context context, ArrayList<GalleryDetail> items, ShareMulti shareMulti) {
        this.context = context;
        this.items = items;
        this.shareMulti = shareMulti;
    }

    @Override
    protected ArrayList<Uri> doInBackground(Void... params) {
        ContentResolver resolver = context.getContentResolver();
        ArrayList<Uri> uris = new ArrayList<>();
        // One Uri per item, in order, so uris.get(i) belongs to items.get(i); an empty items list
        // gives an empty list, still sent to the callback.
        for (GalleryDetail item : items) {
            // Videos are looked up in the video table and all other items in the image table, so
            // the id found is appended to the same table it came from.
            Uri table = item.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The file Uri is the fallback, kept when the query returns null or no row.
            Uri uri = Uri.fromFile(new File(item.getPath()));
            // Matches rows whose DATA equals the item's path exactly, and only the first match is
            // used: id 42 in the image table gives that table's content Uri ending in /42.
            Cursor cursor = resolver.query(table, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + " = ?", new String[]{item.getPath()}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    uri = ContentUris.withAppendedId(table, cursor.getLong(0));
                }
                // Closed whether or not a row matched.
                cursor.close();
            }
            uris.add(uri);
        }
        return uris;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        super.onPostExecute(uris);
        shareMulti.onGetResult(uris);
    }

    public interface ShareMulti {
        void onGetResult(ArrayList<Uri> uris);
    }
}
