/*
 * Queries path, bucket name and date taken for every row of one media store table, newest first,
 * and folds the rows into one Album per bucket name. onPreExecute shows the ProgressLoading,
 * doInBackground builds the list, and onPostExecute hides the indicator and then hands the list to
 * AlbumInterface. GetAlbumVideo reuses these steps through the protected constructor with the
 * video table.
 */
package com.os10.igallery.asyntask;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.os10.igallery.object.Album;
import com.os10.igallery.view.ProgressLoading;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Groups the media store's images by bucket into Albums, newest item first, and hands them to
 * AlbumInterface on the main thread. The ProgressLoading shows while it runs.
 */
public class GetAlbumPhoto extends AsyncTask<Void, Void, ArrayList<Album>> {
    private final Context context;
    private final ProgressLoading progressLoading;
    private final AlbumInterface albumInterface;
    /**
     * The table queried; the public constructor picks the image table.
     */
    private final Uri uri;
    /**
     * Copied into each Album's video flag.
     */
    private final boolean video;

    public GetAlbumPhoto(Context context, ProgressLoading progressLoading, AlbumInterface albumInterface) {
        this(context, progressLoading, albumInterface, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
    }

    /**
     * Lets a subclass choose the table and the flag.
     */
    protected GetAlbumPhoto(Context context, ProgressLoading progressLoading, AlbumInterface albumInterface,
                            Uri uri, boolean video) {
        this.context = context;
        this.progressLoading = progressLoading;
        this.albumInterface = albumInterface;
        this.uri = uri;
        this.video = video;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<Album> doInBackground(Void... params) {
        // Keyed by bucket name; the linked map keeps buckets in the order of their first row, so
        // the albums come out with the bucket holding the newest item first. Rows with a null
        // bucket name share one album under the null key.
        LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_TAKEN};
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucket = cursor.getString(1);
                Album album = albums.get(bucket);
                // Rows come newest first, so the first row of a bucket gives its thumbnail and date.
                if (album == null) {
                    album = new Album();
                    album.setBucketName(bucket);
                    album.setData(cursor.getString(0));
                    album.setDateTaken(cursor.getString(2));
                    album.setVideo(video);
                    albums.put(bucket, album);
                }
                // Counts every row of the bucket, the first included: three rows in one bucket
                // give totalCount 3.
                album.setTotalCount(album.getTotalCount() + 1);
            }
            cursor.close();
        }
        // A null cursor gives an empty list, not null.
        return new ArrayList<>(albums.values());
    }

    @Override
    protected void onPostExecute(ArrayList<Album> albums) {
        super.onPostExecute(albums);
        progressLoading.setVisibility(View.GONE);
        albumInterface.getDataAlbum(albums);
    }

    public interface AlbumInterface {
        void getDataAlbum(ArrayList<Album> albums);
    }
}
