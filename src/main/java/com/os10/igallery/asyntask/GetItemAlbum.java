/*
 * Queries the image table and then the video table for rows whose bucket name equals bucketName,
 * builds a GalleryDetail per row, and sorts the merged list by DATE_ADDED, newest first. The raw
 * DATE_ADDED of each item is kept in dateAdded, since the item holds only the formatted date, and
 * the comparator reads it back from there. The ProgressLoading shows from onPreExecute until
 * onPostExecute, which hides it and calls PhotoInter.
 */
package com.os10.igallery.asyntask;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.os10.igallery.fragment.FragmentPhoto;
import com.os10.igallery.object.GalleryDetail;
import com.os10.igallery.view.ProgressLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Loads the photos and videos of one bucket, newest first, and hands them to PhotoInter on the
 * main thread.
 */
public class GetItemAlbum extends AsyncTask<Void, Void, ArrayList<GalleryDetail>> {
    private final Context context;
    private final String bucketName;
    private final ProgressLoading progressLoading;
    private final PhotoInter photoInter;
    /**
     * Keyed by item identity, since GalleryDetail overrides neither equals nor hashCode, so two
     * items with the same path stay separate keys. addItems puts an entry for each item it adds,
     * so the comparator finds a value for every item in the list.
     */
    private final HashMap<GalleryDetail, Long> dateAdded = new HashMap<>();

    public GetItemAlbum(Context context, String bucketName, ProgressLoading progressLoading, PhotoInter photoInter) {
        this.context = context;
        this.bucketName = bucketName;
        this.progressLoading = progressLoading;
        this.photoInter = photoInter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<GalleryDetail> doInBackground(Void... params) {
        ArrayList<GalleryDetail> items = new ArrayList<>();
        // Images are added before videos; Collections.sort is stable, so at equal DATE_ADDED an
        // image stays ahead of a video.
        addItems(items, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        addItems(items, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        Collections.sort(items, new Comparator<GalleryDetail>() {
            @Override
            public int compare(GalleryDetail first, GalleryDetail second) {
                // Comparing second to first gives descending order: an item with DATE_ADDED 200
                // sorts ahead of one with 100.
                return dateAdded.get(second).compareTo(dateAdded.get(first));
            }
        });
        return items;
    }

    private void addItems(ArrayList<GalleryDetail> items, Uri uri, boolean video) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.SIZE};
        // Exact match on bucket name with no sort order; the sort in doInBackground orders the
        // merged list.
        Cursor cursor = context.getContentResolver().query(uri, columns,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName}, null);
        // A null cursor leaves this table's items out; the other table still loads.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            GalleryDetail item = new GalleryDetail();
            item.setPath(cursor.getString(0));
            // The same DATE_ADDED value feeds both the display date and, through dateAdded, the
            // sort key.
            item.setDate(FragmentPhoto.parseTimeToYM(cursor.getLong(1)));
            item.setSize(cursor.getString(2));
            item.setAlbum(bucketName);
            item.setVideo(video);
            dateAdded.put(item, cursor.getLong(1));
            items.add(item);
        }
        cursor.close();
    }

    @Override
    protected void onPostExecute(ArrayList<GalleryDetail> photos) {
        super.onPostExecute(photos);
        progressLoading.setVisibility(View.GONE);
        photoInter.getResult(photos);
    }

    public interface PhotoInter {
        void getResult(ArrayList<GalleryDetail> photos);
    }
}
