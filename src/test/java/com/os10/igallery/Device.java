package com.os10.igallery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;

import com.os10.igallery.object.GalleryDetail;

import host.media.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's part for the launcher and the tests: GLES 2.0, the media store stand-in, media
 * files on external storage, and waiting for the app's background work.
 */
public final class Device {

    private Device() {
    }

    public static void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its high 16 bits and the minor in its low 16,
        // so 0x20000 reads as 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        // The app's media store queries for MediaStore.AUTHORITY now reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a small JPEG of one colour, dated time (ms). */
    public static File jpeg(File folder, String name, int color, long time) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The date is set after the stream closes because the write itself moves the file's time.
        file.setLastModified(time);
        return file;
    }

    public static File jpeg(File folder, String name, long time) throws IOException {
        // The red channel is derived from the time, so different dates usually give different
        // colours. For example, time 700 gives (700 / 7) & 0xff = 100.
        return jpeg(folder, name, Color.rgb((int) (time / 7) & 0xff, 120, 200), time);
    }

    /** The photos and videos that a grid shows, its headers left out. */
    public static int items(AdapterView<?> grid) {
        int count = 0;
        // The adapter is null until the grid is loaded, so it is checked on every pass. A null or
        // empty adapter counts 0.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) instanceof GalleryDetail) {
                count++;
            }
        }
        return count;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so a condition that holds on the last
            // pass still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
        }
    }
}
