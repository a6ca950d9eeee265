/*
 * Runs MainActivity's Photos and Albums tabs against media files written to external storage in
 * setUp: three dated JPEGs and an .mp4 split between Camera and Trip, plus an empty folder. The
 * default time zone is set to Kiritimati before anything loads and put back after each test,
 * because it is a JVM-wide setting. The media loads in the background, so each test polls the
 * grids with Device.waitFor until the expected count appears, and only then reads rows, taps items
 * and checks the intents that were started. The last two tests use YMComparatorAlbum and the
 * adapters directly, without the activity's loading.
 */
package com.os10.igallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.os10.igallery.adapter.AlbumAdapterDialog;
import com.os10.igallery.adapter.PhotoAdapter;
import com.os10.igallery.adapter.StickyGridAdapter;
import com.os10.igallery.object.Album;
import com.os10.igallery.object.GalleryDetail;
import com.os10.igallery.object.ListPhotoData;
import com.os10.igallery.util.YMComparatorAlbum;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Photos and Albums: the device's media as MainActivity loads and shows it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    // Noon UTC: 02:00 the next day in the device's zone, Kiritimati (UTC+14), where the headers are dated.
    private static final long DAY1 = 1765540800000L, DAY2 = DAY1 + 86400000L;
    /**
     * ZONE is captured when the class loads, before setUp changes the default, so it holds the
     * zone to restore.
     */
    private static final TimeZone ZONE = TimeZone.getDefault(), KIRITIMATI = TimeZone.getTimeZone("Pacific/Kiritimati");
    private File camera, trip;
    private MainActivity activity;

    @After
    public void restoreZone() {
        // Without this, later tests in the same JVM would run in Kiritimati time.
        TimeZone.setDefault(ZONE);
    }

    @Before
    public void setUp() throws Exception {
        // Set before any file is dated or loaded, so every header is worked out in this zone.
        TimeZone.setDefault(KIRITIMATI);
        Device.setUp();
        // A static flag, so it is set again before each test rather than carried over from an
        // earlier one.
        MainActivity.check_back = true;
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        trip = new File(pictures, "Trip");
        Device.jpeg(camera, "old.jpg", DAY1);
        // The times run new (DAY2 + 1 h), then trip (DAY2), then clip (DAY2 - 1 h), then old
        // (DAY1), which is the newest-first order checked below.
        Device.jpeg(camera, "new.jpg", DAY2 + 3600000);
        Device.jpeg(trip, "trip.jpg", DAY2);
        File clip = new File(camera, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        // An hour before trip.jpg, so the clip sorts third, on the same day as the two newer
        // files.
        clip.setLastModified(DAY2 - 3600000);
        // A folder with no media, for the "Empty" album row.
        new File(pictures, "Empty").mkdirs();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The grid's adapter mixes day headers with items, so only the GalleryDetail entries are kept,
     * in the order shown.
     */
    private List<GalleryDetail> photos(AdapterView<?> grid) {
        List<GalleryDetail> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) instanceof GalleryDetail) {
                items.add((GalleryDetail) grid.getAdapter().getItem(i));
            }
        }
        return items;
    }

    private static void tap(AdapterView<?> grid, Object item) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Matching by identity finds the exact object the adapter holds; getView builds a
            // fresh row to pass with the click.
            if (grid.getAdapter().getItem(i) == item) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("not shown: " + item);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void photosTabShowsNewestFirstByDayAndOpensTheDetailScreen() {
        GridView grid = activity.findViewById(R.id.gv_photo);
        // Four items: the three JPEGs and the clip.
        Device.waitFor(() -> Device.items(grid) == 4);
        List<GalleryDetail> items = photos(grid);
        String[] names = new String[4];
        for (int i = 0; i < 4; i++) {
            names[i] = new File(items.get(i).getPath()).getName();
        }
        assertArrayEquals(new String[]{"new.jpg", "trip.jpg", "clip.mp4", "old.jpg"}, names);
        assertEquals("2025 - 12 - 14", items.get(0).getDate());
        // The header date depends on the default zone, so the zone is checked to still be the one
        // set in setUp.
        assertEquals(KIRITIMATI, TimeZone.getDefault());
        assertEquals(items.get(0).getSection(), items.get(2).getSection());
        // new.jpg and clip.mp4 share a day section, while old.jpg, a day earlier, has its own.
        assertNotEquals(items.get(0).getSection(), items.get(3).getSection());
        assertTrue(items.get(2).isVideo());

        tap(grid, items.get(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPhotoActivity.class.getName(), intent.getComponent().getClassName());
        // Item 1 is trip.jpg, and its grid index is passed on as the "position" extra.
        assertEquals(1, intent.getIntExtra("position", -1));
        DetailPhotoActivity detail = Robolectric.buildActivity(DetailPhotoActivity.class, intent).setup().get();
        TextView counter = detail.findViewById(R.id.tv_numberphoto);
        // The counter shows position + 1 over the total: 1 becomes "2/4".
        assertEquals("2/4", counter.getText().toString());
        ViewPager pager = detail.findViewById(R.id.vp_photodetail);
        pager.setCurrentItem(2);
        // Paging to index 2, the clip, updates the counter to "3/4".
        assertEquals("3/4", counter.getText().toString());
        // A tap on the video's page plays it; a tap on a photo's page does nothing.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.vp_item).performClick();
        }
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("file", play.getData().getScheme());
        assertEquals(items.get(2).getPath(), play.getData().getPath());
        // Only the video's page started an activity; the photo pages started nothing.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /** Opens the Albums tab once the Photos tab has loaded, as a user would. */
    private GridView albumsTab() {
        GridView photos = activity.findViewById(R.id.gv_photo);
        Device.waitFor(() -> Device.items(photos) == 4);
        activity.findViewById(R.id.img_bar_album).performClick();
        GridView albums = activity.findViewById(R.id.gv_album);
        // Four rows: Camera's photos, Trip, Camera's video and Empty.
        Device.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 4);
        return albums;
    }

    private List<View> albumRows(GridView albums) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            rows.add(albums.getAdapter().getView(i, null, albums));
        }
        return rows;
    }

    @Test
    public void albumsTabListsPhotoVideoAndEmptyAlbumsNewestFirst() {
        GridView albums = albumsTab();
        List<View> rows = albumRows(albums);
        // Camera appears twice: its photos first and, later, its video in a row of its own; the
        // empty folder shows "Empty" where a count would be.
        String[][] expected = {{"Camera", "2"}, {"Trip", "1"}, {"Camera", "1"}, {"Empty", "Empty"}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], text(rows.get(i), R.id.tv_title_album));
            assertEquals(expected[i][1], text(rows.get(i), R.id.tv_album_count));
            // Only the video row (index 2) shows the video icon.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, rows.get(i).findViewById(R.id.img_button_video).getVisibility());
        }
    }

    @Test
    public void anOpenedAlbumShowsItsItemsAndBackReturnsToTheList() {
        GridView albums = albumsTab();
        for (int way = 0; way < 2; way++) {
            // Row 1 is Trip; no view is needed for the click.
            albums.performItemClick(null, 1, 1);
            GridView items = activity.findViewById(R.id.gv_item_album);
            Device.waitFor(() -> activity.findViewById(R.id.rl_item_album).getVisibility() == View.VISIBLE && items.getAdapter() != null);
            assertEquals("Trip", text(activity.findViewById(R.id.rl_bar_item_album), R.id.tv_title_item_album));
            assertEquals(View.GONE, activity.findViewById(R.id.rl_album).getVisibility());
            // Trip holds a single photo.
            assertEquals(1, items.getAdapter().getCount());
            items.performItemClick(null, 0, 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The opened album sends its items as a serialized ListPhotoData, not as a grid
            // position.
            ListPhotoData data = (ListPhotoData) intent.getSerializableExtra("photo_detail");
            assertEquals(new File(trip, "trip.jpg").getPath(), data.getListPhotoDetail().get(0).getPath());
            // The back key, then the bar's back button, return to the album list.
            if (way == 0) {
                activity.onBackPressed();
            } else {
                activity.findViewById(R.id.img_back).performClick();
            }
            Device.waitFor(() -> activity.findViewById(R.id.rl_album).getVisibility() == View.VISIBLE);
            // Either way back must leave check_back true and the album bar shown.
            assertTrue(MainActivity.check_back);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bar_album).getVisibility());
            // The list is filled again, with all four albums, before the next round.
            Device.waitFor(() -> albums.getAdapter().getCount() == 4);
        }
    }

    @Test
    public void albumsWithoutADateSortLastFromAnyOrder() {
        Album dated = new Album(), undated = new Album(), newer = new Album();
        // Dates are stored as millisecond strings; undated never gets one.
        dated.setDateTaken("1765540800000");
        newer.setDateTaken("1765627200000");
        for (List<Album> order : Arrays.asList(Arrays.asList(dated, undated, newer), Arrays.asList(newer, undated, dated))) {
            List<Album> sorted = new ArrayList<>(order);
            Collections.sort(sorted, new YMComparatorAlbum());
            // Newest first, with the undated album last whichever order the input is in.
            assertEquals(Arrays.asList(newer, dated, undated), sorted);
        }
    }

    /** The picker keeps its "New Album" row through a search; new or same lists give the grids their rows. */
    @Test
    public void adaptersKeepTheirRowsWhenSearchedOrGivenALaterList() {
        List<Album> folders = new ArrayList<>();
        for (String name : new String[]{"New Album", "Trip", "Camera"}) {
            Album album = new Album();
            album.setBucketName(name);
            folders.add(album);
        }
        AlbumAdapterDialog picker = new AlbumAdapterDialog(activity, R.layout.item_album_list, folders);
        // The search keeps "New Album" as the first row and filters the rest by name: "cam" leaves
        // Camera at row 1.
        picker.searchData("cam");
        assertEquals(Arrays.asList("New Album", "Camera"), Arrays.asList(folders.get(0).getBucketName(), picker.getItem(1).getBucketName()));

        ArrayList<GalleryDetail> three = new ArrayList<>(), one = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            GalleryDetail item = new GalleryDetail();
            item.setPath(new File(camera, name).getPath());
            three.add(item);
        }
        one.add(three.get(2));
        PhotoAdapter photos = new PhotoAdapter(activity, R.layout.grid_item, three);
        photos.setDataChange(one);
        // setDataChange replaces the three items with the one-item list.
        assertEquals(1, photos.getCount());
        assertEquals(three.get(2), photos.getItem(0));
        StickyGridAdapter grid = new StickyGridAdapter(activity, three);
        // Handing the adapter back its own list must leave all three rows in place, not none.
        grid.setNotifyDataChange(grid.getAllItem());
        assertEquals(3, grid.getCount());
    }
}
