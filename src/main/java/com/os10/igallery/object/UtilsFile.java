package com.os10.igallery.object;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File work behind delete, add to album and move: each keeps the media store in step.
 */
public class UtilsFile {

    /**
     * Deletes the file and its media store row.
     */
    public void deleteImage(Context context, File file) {
        file.delete();
        // The row is matched by exact path text, so file.getPath() must equal the stored DATA.
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + " = ?", new String[]{file.getPath()});
    }

    /**
     * Copies the file at path into folder under its own name and has the media store index the
     * copy.
     */
    public void copyFile(Context context, String path, String folder) {
        File source = new File(path);
        File target = new File(folder, source.getName());
        if (target.equals(source)) {
            return; // already in that folder: opening it for writing would empty it
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // On failure the target may hold a partial copy, and it is not scanned.
            e.printStackTrace();
            return;
        }
        // scanFile works asynchronously, so the row may not exist yet when this returns.
        MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, null, null);
    }

    /**
     * Moves folder + name (name keeps its leading "/") into target: the copy first, then the
     * original and its row are deleted, unless target is the folder the file is in.
     */
    public void moveFile(Context context, String folder, String name, String target) {
        File source = new File(folder + name);
        // Like folder + name, this relies on name starting with "/": "/A" + "/x.jpg" gives
        // "/A/x.jpg".
        File moved = new File(target + name);
        copyFile(context, folder + name, target);
        // copyFile returns nothing, so the target's existence stands in for success. A file
        // already at the target passes too.
        if (moved.exists() && !moved.equals(source)) {
            deleteImage(context, source);
        }
    }
}
