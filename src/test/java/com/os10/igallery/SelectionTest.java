/*
 * Exercises the photo grid, the album tab and the detail screen of the gallery under Robolectric,
 * and also calls AsyncShareMulti and UtilsFile.moveFile directly. Each test writes dated JPEGs
 * into DCIM/Camera or Pictures/<album> with photos, builds MainActivity with start and waits for
 * the expected item count. It then drives taps, long presses, popup menus and dialogs through
 * small helpers that find grid items by file name. The dialog and menu helpers idle the main
 * looper after each click so that posted work runs before the next assertion. settle also advances
 * fake time for work scheduled after a delay. Static fields of MainActivity and Constant are reset
 * before and after each test because they outlive any single activity.
 */
package com.os10.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.os10.igallery.asyntask.AsyncShareMulti;
import com.os10.igallery.fragment.FragmentPhoto;
import com.os10.igallery.object.Constant;
import com.os10.igallery.object.GalleryDetail;
import com.os10.igallery.object.UtilsFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Selecting, sharing, deleting, copying and moving photos, as MainActivity and DetailPhotoActivity do it. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    /**
     * Application context, used for content-resolver queries and for the components these tests
     * call without an activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private File camera;
    private File pictures;
    private MainActivity main;
    private GridView grid;

    @Before
    public void setUp() {
        Device.setUp();
        MainActivity.check_back = true;
        Constant.positionPhoto = 0;
        // camera is the folder for the Camera album; pictures is the root under which each
        // sub-folder is an album of its own.
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    @After
    public void resetStatics() {
        // Restoring the statics after each test as well as before it keeps a test that fails
        // midway from leaving changed values behind.
        MainActivity.check_back = true;
        Constant.positionPhoto = 0;
    }

    @Test
    public void selectsPhotosByLongPressSelectButtonTapsSelectAllAndBack() throws Exception {
        photos(camera, "a.jpg", "b.jpg", "c.jpg");
        start(3);
        View bar = main.findViewById(R.id.rl_select_bar_photo);
        // A long press both enters select mode and selects the pressed item, so the counter starts
        // at 1.
        press(grid, "a.jpg");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("1 Selected", text(main, R.id.tv_selected_photo));
        tap(grid, "b.jpg");
        assertEquals("2 Selected", text(main, R.id.tv_selected_photo));
        // A second tap on the same item toggles it off again.
        tap(grid, "b.jpg");
        assertEquals("1 Selected", text(main, R.id.tv_selected_photo));
        // The first press of img_selected selects all three items; the second clears the selection
        // and leaves select mode.
        main.findViewById(R.id.img_selected).performClick();
        assertEquals("3 Selected", text(main, R.id.tv_selected_photo));
        assertEquals(3, selected(grid));
        main.findViewById(R.id.img_selected).performClick();
        assertEquals(0, selected(grid));
        assertEquals(View.GONE, bar.getVisibility());

        // The select button enters select mode with nothing selected.
        main.findViewById(R.id.img_select_photo).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("0 Selected", text(main, R.id.tv_selected_photo));
        tap(grid, "c.jpg");
        assertEquals("1 Selected", text(main, R.id.tv_selected_photo));
        // In select mode a tap only toggles the selection; it does not open the detail screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Back in select mode leaves select mode and clears the selection instead of closing the
        // activity.
        main.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, selected(grid));
        assertFalse(main.isFinishing());
    }

    @Test
    public void sharesTheSelectionAndTheDetailScreensItem() throws Exception {
        List<File> files = photos(camera, "a.jpg", "b.jpg", "c.jpg");
        start(3);
        main.findViewById(R.id.img_select_photo).performClick();
        // Sharing with an empty selection only shows a toast.
        main.findViewById(R.id.img_share).performClick();
        assertEquals("No Photo Select", ShadowToast.getTextOfLatestToast());
        tap(grid, "a.jpg");
        tap(grid, "c.jpg");
        main.findViewById(R.id.img_share).performClick();
        // The shared paths come back in grid order, and only for the two selected files.
        assertEquals(Arrays.asList(files.get(0).getPath(), files.get(2).getPath()), shared(main));

        // Opening the detail screen from b.jpg shares just that one item.
        DetailPhotoActivity detail = detail("b.jpg");
        detail.findViewById(R.id.img_share).performClick();
        assertEquals(Arrays.asList(files.get(1).getPath()), shared(detail));
    }

    @Test
    public void deletesTheSelectionAndTheDetailScreensItem() throws Exception {
        List<File> files = photos(camera, "a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg");
        start(5);
        press(grid, "a.jpg");
        tap(grid, "b.jpg");
        main.findViewById(R.id.img_delete).performClick();
        // Cancelling the confirmation keeps every file.
        no();
        assertFalse(main.isFinishing());
        assertTrue(files.get(0).exists());
        main.findViewById(R.id.img_delete).performClick();
        yes();
        assertFalse(files.get(0).exists() || files.get(1).exists());
        // After both deletions 3 of the 5 items remain, and select mode has ended.
        assertEquals(3, Device.items(grid));
        assertEquals(View.GONE, main.findViewById(R.id.rl_select_bar_photo).getVisibility());

        DetailPhotoActivity detail = detail("e.jpg"); // the oldest: the last page
        ViewPager pager = detail.findViewById(R.id.vp_photodetail);
        // The counter is 1-based over the remaining c, d and e, so e is page 3 of 3.
        assertEquals("3/3", text(detail, R.id.tv_numberphoto));
        detail.findViewById(R.id.img_delete).performClick();
        yes();
        assertFalse(files.get(4).exists());
        assertEquals(2, pager.getAdapter().getCount());
        // After the last page is deleted the pager falls back to the new last page, index 1, which
        // is shown as "2/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(detail, R.id.tv_numberphoto));
        // Deleting the two remaining pages empties the pager, and then the detail screen finishes.
        for (int left = 1; left >= 0; left--) {
            detail.findViewById(R.id.img_delete).performClick();
            yes();
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void addsToAnAlbumAndMovesIntoANewOne() throws Exception {
        List<File> files = photos(camera, "a.jpg", "b.jpg");
        photos(new File(pictures, "Trip"), "t.jpg");
        start(3);
        press(grid, "a.jpg");
        menu(main, R.id.img_more, R.id.tv_addalbum);
        // Three rows: the "New Album" entry at row 0 plus the Camera and Trip folders.
        ListView albums = picker(3);
        assertEquals("New Album", row(albums, 0, R.id.tv_title_album));
        choose(albums, "Trip");
        // Adding copies the photo: the grid grows from 3 to 4 items while the original stays in
        // Camera.
        settle(() -> Device.items(grid) == 4);
        assertTrue(files.get(0).exists());
        assertTrue(new File(pictures, "Trip/a.jpg").exists());

        press(grid, "b.jpg");
        menu(main, R.id.img_more, R.id.tv_moveto);
        albums = picker(3);
        // Row 0 opens the create dialog, and the move then goes into the newly created album.
        albums.performItemClick(null, 0, 0);
        create("Fresh");
        settle(() -> paths(grid).contains(new File(pictures, "Fresh/b.jpg").getPath()));
        assertFalse(files.get(1).exists());
        // Moving keeps the count at 4, because the source file is removed.
        assertEquals(4, Device.items(grid));
    }

    @Test
    public void movesIntoAnEmptyAlbumAndRefusesANewAlbumThatExists() throws Exception {
        File a = photos(camera, "a.jpg").get(0);
        photos(new File(pictures, "Trip"), "t.jpg");
        // An empty folder counts as an album in the picker (4 rows), though start(2) counts only
        // the two photos.
        new File(pictures, "Bare").mkdirs();
        start(2);
        press(grid, "a.jpg");
        menu(main, R.id.img_more, R.id.tv_addalbum);
        picker(4).performItemClick(null, 0, 0);
        // Creating an album whose name exists is refused, and nothing is copied into Trip, which
        // still holds one file.
        create("Trip");
        assertEquals("Create fail.Album exists", ShadowToast.getTextOfLatestToast());
        settle(() -> true);
        assertEquals(1, new File(pictures, "Trip").list().length);

        press(grid, "a.jpg");
        menu(main, R.id.img_more, R.id.tv_moveto);
        ListView albums = picker(4);
        // An album with no photos shows "Empty" in place of a count.
        assertEquals("Empty", row(albums, indexOf(albums, "Bare"), R.id.tv_album_count));
        choose(albums, "Bare");
        settle(() -> paths(grid).contains(new File(pictures, "Bare/a.jpg").getPath()));
        assertFalse(a.exists());
    }

    // The picker lists the photo's own album too: adding the photo to it leaves the photo whole.
    @Test
    public void addingAPhotoToItsOwnAlbumKeepsIt() throws Exception {
        File a = photos(camera, "a.jpg").get(0);
        byte[] bytes = Files.readAllBytes(a.toPath());
        start(1);
        press(grid, "a.jpg");
        menu(main, R.id.img_more, R.id.tv_addalbum);
        // Two rows: "New Album" and the photo's own Camera album.
        choose(picker(2), "Camera");
        settle(() -> "Add album success".equals(ShadowToast.getTextOfLatestToast()));
        // Identical bytes show that copying the file onto itself neither truncated nor replaced
        // it.
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(a.toPath())));
    }

    @Test
    public void createsAnEmptyAlbumOnTheAlbumsTab() throws Exception {
        photos(camera, "a.jpg");
        start(1);
        // The albums tab starts with one album, Camera.
        GridView albums = albumsTab(1);
        main.findViewById(R.id.img_create_folder).performClick();
        create("Holiday");
        assertTrue(new File(pictures, "Holiday").isDirectory());
        Device.waitFor(() -> albums.getAdapter().getCount() == 2);
        // A new folder shows in the albums grid as an empty album.
        assertEquals("Empty", row(albums, indexOf(albums, "Holiday"), R.id.tv_album_count));

        main.findViewById(R.id.img_create_folder).performClick();
        create("Holiday");
        assertEquals("Create fail.Album exists", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectsSharesDeletesAndOpensMoreInsideAnAlbum() throws Exception {
        List<File> trip = photos(new File(pictures, "Trip"), "t1.jpg", "t2.jpg", "t3.jpg");
        photos(camera, "a.jpg");
        start(4);
        // Two albums, Camera and Trip; the album is found by title because the row order is not
        // assumed.
        GridView albums = albumsTab(2);
        int row = indexOf(albums, "Trip");
        albums.performItemClick(null, row, row);
        // Clicking an album opens a separate grid holding only that album's items.
        GridView items = main.findViewById(R.id.gv_item_album);
        Device.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3);
        assertEquals("Trip", text(main, R.id.tv_title_item_album));

        // Inside an album, select mode uses its own bar and counter, not those of the photo grid.
        press(items, "t3.jpg");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_select_bar_album).getVisibility());
        assertEquals("1 Selected", text(main, R.id.tv_selected_item_album));
        tap(items, "t2.jpg");
        assertEquals("2 Selected", text(main, R.id.tv_selected_item_album));
        main.findViewById(R.id.img_selected_item_album).performClick();
        assertEquals("3 Selected", text(main, R.id.tv_selected_item_album));
        main.findViewById(R.id.img_share_item_album).performClick();
        assertEquals(3, shared(main).size());

        press(items, "t1.jpg");
        main.findViewById(R.id.img_delete_item_album).performClick();
        no();
        assertFalse(main.isFinishing());
        main.findViewById(R.id.img_delete_item_album).performClick();
        yes();
        assertFalse(trip.get(0).exists());
        // The count falls from 3 to 2 and t1 is gone, so only the long-pressed item was deleted.
        assertEquals(2, items.getAdapter().getCount());

        press(items, "t2.jpg");
        menu(main, R.id.img_more_item_album, R.id.tv_addalbum);
        choose(picker(3), "Camera");
        // Adding from inside an album to Camera puts a copy into the Camera folder.
        settle(() -> new File(camera, "t2.jpg").exists());
    }

    @Test
    public void detailMoreMenuSetsAsEditsShowsDetailsAndPrivacyButRefusesAVideo() throws Exception {
        File a = photos(camera, "a.jpg").get(0);
        File video = new File(camera, "x.mp4");
        // A short file with a .mp4 name serves as the video item; start(2) counts it alongside the
        // photo.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        start(2);
        DetailPhotoActivity detail = detail("a.jpg");

        // "Set as" starts a chooser that wraps an ATTACH_DATA intent carrying the photo's file
        // Uri.
        menu(detail, R.id.img_more, R.id.tv_setas);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(a), attach.getData());

        menu(detail, R.id.img_more, R.id.tv_details);
        Dialog details = ShadowDialog.getLatestDialog();
        // The time is formatted from seconds, not milliseconds, and the size is a KB double: 2048
        // bytes gives 2048 / 1024.0 = 2.0, so "2.0KB".
        assertEquals(FragmentPhoto.parseTimeToYM(a.lastModified() / 1000), text(details, R.id.tv_time));
        assertEquals(a.length() / 1024.0 + "KB", text(details, R.id.tv_size));
        assertEquals(a.getPath(), text(details, R.id.tv_path));

        menu(detail, R.id.img_more, R.id.tvPrivacy);
        Intent privacy = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());

        // The filter item opens ShowPhotoActivity and passes the photo path under the "PATHCAMERA"
        // key.
        menu(detail, R.id.img_more, R.id.tv_filter);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(a.getPath(), edit.getStringExtra("PATHCAMERA"));

        DetailPhotoActivity clip = detail("x.mp4");
        for (int item : new int[]{R.id.tv_setas, R.id.tv_filter}) {
            // Resetting the toasts each round makes the assertion check only the toast shown by
            // this item.
            ShadowToast.reset();
            menu(clip, R.id.img_more, item);
            assertEquals("Can't select Video.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(clip).getNextStartedActivity());
        }
        assertFalse(clip.isFinishing());
    }

    @Test
    public void shareUrisComeFromTheStoreTableOfTheirKindOrElseFromTheFile() throws Exception {
        File photo = photos(camera, "a.jpg").get(0);
        File video = new File(camera, "x.mp4");
        Files.write(video.toPath(), new byte[8]);
        File outside = Device.jpeg(app.getFilesDir(), "o.jpg", 1000);
        ArrayList<GalleryDetail> items = new ArrayList<>();
        for (File file : new File[]{photo, video, outside}) {
            GalleryDetail item = new GalleryDetail();
            item.setPath(file.getPath());
            item.setVideo(file == video);
            items.add(item);
        }
        final List<List<Uri>> result = new ArrayList<>();
        // The callback adds the Uri list to result, so the wait ends once the background work has
        // delivered it.
        new AsyncShareMulti(app, items, result::add).execute();
        Device.waitFor(() -> !result.isEmpty());
        assertEquals("file", result.get(0).get(2).getScheme());
        // files resolves each content Uri back through the store, so this checks that every Uri
        // points at its own file, in input order.
        assertEquals(Arrays.asList(photo.getPath(), video.getPath(), outside.getPath()), files(result.get(0)));
    }

    @Test
    public void moveFileTakesTheNameWithItsSlashAndKeepsTheSourceWhenTheCopyFailsOrStays() throws Exception {
        List<File> files = photos(camera, "a.jpg", "b.jpg");
        byte[] bytes = Files.readAllBytes(files.get(0).toPath());
        File trip = new File(pictures, "Trip");
        trip.mkdirs();
        new UtilsFile().moveFile(app, camera.getPath(), "/a.jpg", trip.getPath());
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(new File(trip, "a.jpg").toPath())));
        assertFalse(files.get(0).exists());
        // Sorted by DATA, the Camera path comes first because "DCIM" sorts before "Pictures" under
        // the same storage root.
        assertEquals(Arrays.asList(files.get(1).getPath(), new File(trip, "a.jpg").getPath()), storePaths());

        File blocker = new File(pictures, "blocker");
        // A plain file where the target folder should be makes the move fail, and the source is
        // kept.
        assertTrue(blocker.createNewFile());
        new UtilsFile().moveFile(app, camera.getPath(), "/b.jpg", blocker.getPath());
        assertTrue(files.get(1).exists());
        bytes = Files.readAllBytes(files.get(1).toPath());
        // Moving a file into its own folder leaves its contents unchanged.
        new UtilsFile().moveFile(app, camera.getPath(), "/b.jpg", camera.getPath());
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(files.get(1).toPath())));
    }

    /**
     * Each further name gets a timestamp one day (86_400_000 ms) earlier: the first gets
     * 1_699_913_600_000 and the second 1_699_827_200_000, so earlier names are newer.
     */
    private List<File> photos(File folder, String... names) throws IOException {
        List<File> files = new ArrayList<>();
        for (String name : names) {
            files.add(Device.jpeg(folder, name, 1_700_000_000_000L - (files.size() + 1) * 86_400_000L));
        }
        return files;
    }

    private void start(int count) {
        // main and grid are kept in fields for the helpers; the wait requires exactly count items.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = main.findViewById(R.id.gv_photo);
        Device.waitFor(() -> Device.items(grid) == count);
    }

    private GridView albumsTab(int count) {
        main.findViewById(R.id.img_bar_album).performClick();
        GridView albums = main.findViewById(R.id.gv_album);
        Device.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == count);
        return albums;
    }

    /**
     * The intent is written to a Parcel and read back before the detail activity is built, so its
     * extras are rebuilt from the Parcel instead of being the same objects the main activity put
     * in.
     */
    private DetailPhotoActivity detail(String name) {
        tap(grid, name);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(DetailPhotoActivity.class, intent).setup().get();
    }

    /** The grid position (headers counted) of the item of that file name. */
    private static int at(AdapterView<?> grid, String name) {
        // Items that are not GalleryDetail, such as headers, are skipped. Matching on "/" + name
        // keeps "a.jpg" from matching ".../ta.jpg".
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            Object item = grid.getAdapter().getItem(p);
            if (item instanceof GalleryDetail && ((GalleryDetail) item).getPath().endsWith("/" + name)) {
                return p;
            }
        }
        throw new AssertionError("not shown: " + name);
    }

    private static void tap(AdapterView<?> grid, String name) {
        int p = at(grid, name);
        // The click gets a freshly bound view and the adapter's id for that position, as a real
        // tap would.
        grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, grid.getAdapter().getItemId(p));
    }

    private static void press(AdapterView<?> grid, String name) {
        int p = at(grid, name);
        // The long-click listener is called directly with the same arguments a real long press
        // would pass.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(p, null, grid), p, grid.getAdapter().getItemId(p));
    }

    private static int selected(AdapterView<?> grid) {
        int count = 0;
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            Object item = grid.getAdapter().getItem(p);
            // Only GalleryDetail items count, so headers never add to the total.
            count += item instanceof GalleryDetail && ((GalleryDetail) item).isSelect() ? 1 : 0;
        }
        return count;
    }

    private static List<String> paths(AdapterView<?> grid) {
        List<String> paths = new ArrayList<>();
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            if (grid.getAdapter().getItem(p) instanceof GalleryDetail) {
                paths.add(((GalleryDetail) grid.getAdapter().getItem(p)).getPath());
            }
        }
        return paths;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String row(AdapterView<?> list, int position, int id) {
        // Binds a fresh row view for the position so a field can be read without the list being
        // laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static int indexOf(AdapterView<?> list, String bucket) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Titles must match exactly; an AssertionError follows if no row matches.
            if (bucket.equals(row(list, i, R.id.tv_title_album))) {
                return i;
            }
        }
        throw new AssertionError("no album " + bucket);
    }

    private static void menu(Activity activity, int button, int item) {
        // Clicks the button, then calls the latest popup's item listener with the menu item and
        // idles the looper so the item's work runs.
        activity.findViewById(button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The album picker once it lists that many rows. */
    private static ListView picker(int rows) {
        // The picker is taken from the latest dialog, so it must be called right after the action
        // that opens it.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_album);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static void choose(ListView albums, String bucket) {
        int i = indexOf(albums, bucket);
        albums.performItemClick(null, i, i);
    }

    private static void create(String name) {
        // Types the name into the latest dialog, presses done and idles the looper so its result
        // is visible.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_create)).setText(name);
        dialog.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void no() {
        // Presses the negative button of the latest alert dialog and runs the posted work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void yes() {
        // Presses the positive button of the latest alert dialog and runs the posted work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper 2 s a round (the refresh 1 s after a move or copy) until the condition holds; mid-rescan the grid's list is empty, its adapter not yet told. */
    private static void settle(BooleanSupplier condition) {
        // Each round advances fake time by 2 s before testing the condition again.
        Device.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            try {
                return condition.getAsBoolean();
            } catch (IndexOutOfBoundsException rescanning) {
                return false;
            }
        });
    }

    /** The files of the ACTION_SEND_MULTIPLE that the activity started; a content Uri is looked up in its own table. */
    private List<String> shared(Activity activity) {
        // Waits because the share intent need not be started by the time the click returns.
        Device.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        return files(uris);
    }

    private List<String> files(List<Uri> uris) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            Uri table = Uri.parse(uri.toString().substring(0, uri.toString().lastIndexOf('/')));
            try (Cursor c = app.getContentResolver().query(table, new String[]{MediaStore.MediaColumns.DATA},
                    MediaStore.MediaColumns._ID + " = ?", new String[]{uri.getLastPathSegment()}, null)) {
                // A Uri with no matching store row fails the test here.
                assertTrue(c.moveToFirst());
                paths.add(c.getString(0));
            }
        }
        return paths;
    }

    private List<String> storePaths() {
        List<String> paths = new ArrayList<>();
        // Lists every row of the external Files table, sorted by path, so the order is the same on
        // each run.
        try (Cursor c = app.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATA)) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
        }
        return paths;
    }
}
