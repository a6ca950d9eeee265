package com.os10.igallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would: the device's part (GLES 2.0, the media store), the image and
 * video files of -Dmedia=<folder> copied onto external storage (the folder's own files into
 * DCIM/Camera, each sub-folder into Pictures/<its name>, an album each), then MainActivity. Once
 * its photos are loaded, a picture of the screen is written to target/screen.png.
 * Run: mvn test -Dtest=LaunchGallery -Dmedia=<folder>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchGallery {

    /**
     * The copy runs before MainActivity is built, so the first photo load already sees every
     * copied file.
     */
    @Test
    public void start() throws Exception {
        Device.setUp();
        int count = 0;
        String media = System.getProperty("media");
        if (media != null) {
            // Only the media folder's own files go to DCIM/Camera; copy skips sub-folders, which
            // the loop below handles.
            count += copy(new File(media), new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
            File[] folders = new File(media).listFiles(File::isDirectory);
            // listFiles gives null when the path is no directory or cannot be read; that counts as
            // no sub-folders.
            for (File folder : folders == null ? new File[0] : folders) {
                count += copy(folder, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder.getName()));
            }
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final int expected = count;
        final GridView grid = activity.findViewById(R.id.gv_photo);
        // Waits until the grid shows at least as many items as were copied.
        Device.waitFor(() -> Device.items(grid) >= expected);
        Thread.sleep(1500);
        Device.waitFor(() -> true);
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has not been laid out and its width or height is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so it resolves against the working directory, which is the module
        // folder under mvn.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Loaded " + Device.items(grid) + " items of " + expected + "; screen: " + out.getAbsolutePath());
    }

    /**
     * Returns how many files were copied. The target folder is made only once a file matches, so
     * folders without media leave no empty album. Without REPLACE_EXISTING a name already at the
     * target throws. COPY_ATTRIBUTES keeps each file's last-modified time.
     */
    private static int copy(File from, File to) throws Exception {
        int count = 0;
        File[] files = from.listFiles(File::isFile);
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            // The whole lower-cased name must match, so "IMG.JPEG" is copied and "a.jpg.txt" is
            // not.
            if (name.matches(".*\\.(jpe?g|png|gif|webp|bmp|mp4|3gp|mkv|webm)")) {
                to.mkdirs();
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
                count++;
            }
        }
        return count;
    }
}
