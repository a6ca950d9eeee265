/*
 * Rebuilds its table from the files on disk for every query and every delete, unlike the device's
 * media store, which answers from a database that its scanner keeps up to date.
 */
package host.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's media store, registered by the launcher and the tests for
 * MediaStore.AUTHORITY (the host's own provider has wrong buckets, no sizes and no scanner). Each
 * query lists the image and video files under external storage into an in-memory SQLite table
 * and answers the query's projection, selection, arguments and order from it; delete removes the
 * matching files.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = scan(uri);
        Cursor rows = db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
        MatrixCursor result = new MatrixCursor(rows.getColumnNames());
        while (rows.moveToNext()) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = rows.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i) : rows.getString(i);
            }
            result.addRow(row);
        }
        rows.close();
        db.close();
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor rows = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
        int deleted = 0;
        while (rows.moveToNext()) {
            if (new File(rows.getString(0)).delete()) {
                deleted++;
            }
        }
        rows.close();
        return deleted;
    }

    /**
     * The table of the files that the uri's kind holds: images, videos, or both for "file".
     */
    private SQLiteDatabase scan(Uri uri) {
        List<String> segments = uri.getPathSegments();
        boolean images = !segments.contains("video");
        boolean videos = !segments.contains("images");
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                + " date_added INTEGER, datetaken INTEGER, bucket_display_name TEXT)");
        List<File> files = new ArrayList<>();
        // The folder that holds DCIM and Pictures: external storage.
        listFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile(), files);
        for (File file : files) {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            boolean image = IMAGES.contains(extension);
            boolean video = VIDEOS.contains(extension);
            if ((image && images) || (video && videos)) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, file.getPath());
                values.put(MediaStore.MediaColumns.SIZE, file.length());
                values.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
                values.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
                values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
                db.insert("media", null, values);
            }
        }
        return db;
    }

    private static void listFiles(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                listFiles(child, files);
            } else {
                files.add(child);
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Adds nothing and gives null, where the device's media store inserts a row and returns
        // its uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns 0 and changes nothing, unlike the device's media store, which updates matching
        // rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null, where the device's media store returns the MIME type of the uri's kind.
        return null;
    }
}
