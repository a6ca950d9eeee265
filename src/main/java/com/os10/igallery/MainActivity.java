/*
 * Runs the gallery's main screen: a two-page ViewPager with photos on page 0 and albums on page 1,
 * plus a set of top bars that are shown or hidden to match what the user is doing. The two
 * fragments report selection changes through callbacks. The activity keeps its own copies of the
 * selections in arrDataCheck and dataAlbumSelect, and sets the flags that onBackPressed reads to
 * decide what back undoes. The "more" button copies the selected paths into listPath and opens a
 * popup, then an album chooser dialog. The chosen folder goes to a background task that copies or
 * moves the files; about one second after the task finishes, both fragments are refreshed. Delete
 * and share act on the same selection lists, while select-all toggles every item of the current
 * page.
 */
package com.os10.igallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flower.daisy.flyservice.AdsRewardService;
import com.flower.daisy.utility.InitialAction;
import com.os10.igallery.adapter.AlbumAdapterDialog;
import com.os10.igallery.adapter.ViewPagerAdapter;
import com.os10.igallery.asyntask.AsyncShareMulti;
import com.os10.igallery.asyntask.GetAlbumPhoto;
import com.os10.igallery.asyntask.GetAlbumVideo;
import com.os10.igallery.fragment.FragmentAlbum;
import com.os10.igallery.fragment.FragmentPhoto;
import com.os10.igallery.object.Album;
import com.os10.igallery.object.Constant;
import com.os10.igallery.object.GalleryDetail;
import com.os10.igallery.object.Utils;
import com.os10.igallery.object.UtilsFile;
import com.os10.igallery.util.YMComparatorAlbum;
import com.os10.igallery.view.ProgressLoading;

import company.librate.FiveStarsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Implements the photo fragment's callbacks (interfaceSelect, interfaceNotSelect) and the album
 * fragment's callbacks (longClickItemAlbum, viewItemAlbum). It is also the single click listener
 * for every bar button, and onClick tells them apart by view id.
 */
public class MainActivity extends FragmentActivity implements FragmentPhoto.OnDataPassPhoto, View.OnClickListener, FragmentAlbum.DataAlbumInterface {
    /**
     * True while the contents of one album are open. viewItemAlbum sets it and the back paths
     * clear it. onPageSelected reads it to choose between the album-item bar and the plain album
     * bar when page 1 is shown again.
     */
    private boolean checkItemAlbum = false;
    /**
     * Public and static, so code anywhere can change it; in this class it is only ever set to
     * true. While it is true, back leaves the screen (after the rating check). While it is false,
     * back closes the opened album instead.
     */
    public static boolean check_back = true;
    private RelativeLayout rl_bar_photo, rl_bar_album, rl_select_bar_photo;
    private LinearLayout ln_bar_choose;
    /**
     * Photo-page selection. interfaceSelect assigns the list it is given to this field instead of
     * copying it, so after that call the field refers to the caller's list object.
     */
    private ArrayList<GalleryDetail> arrDataCheck = new ArrayList<>();
    /**
     * Album-page selection. Every fill goes through clear plus addAll, so this field always refers
     * to the activity's own list.
     */
    private ArrayList<GalleryDetail> dataAlbumSelect = new ArrayList<>();
    private ViewPager view_pager;
    private TextView tv_selected_photo;
    private ImageView img_delete, img_share, img_selected, img_more, img_select_photo, img_camera_photo;
    /**
     * Index 0 holds the FragmentPhoto and index 1 the FragmentAlbum. Every cast in this class
     * relies on that order, and so does the page numbering in setupViewPager.
     */
    private ArrayList<Fragment> arrFragment;
    private ImageView img_bar_photo, img_bar_album;
    /**
     * Last page reported by the pager listener. It starts at 0, which matches the page set in
     * setupViewPager.
     */
    private int indexViewpager = 0;
    /**
     * move picks whether the album chooser copies (false) or moves (true) the paths in listPath.
     * The popup menu sets it before the chooser opens, and both the chooser's item click and
     * createFolder read it later. The two checkback flags mark selection mode on each page and
     * take priority in onBackPressed.
     */
    private boolean checkback_photo = false, checkback_album = false, move = false;

    private RelativeLayout rl_bar_item_album, rl_select_bar_album;
    private TextView tv_title_album, tv_title_item_album, tv_selected_item_album;
    private ImageView img_back, img_delete_item_album, img_share_item_album, img_selected_item_album, img_more_item_album;

    private UtilsFile utilsFile;
    /**
     * Rating dialog that onBackPressed checks before it lets the activity close.
     */
    private FiveStarsDialog fiveStarsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById runs, because every view lookup below depends
        // on it.
        setContentView(R.layout.activity_main);
        InitialAction.startAppNow(this);
        utilsFile = new UtilsFile();
        fiveStarsDialog = new FiveStarsDialog(this, "");
        // Views are looked up before setupViewPager runs, because the page listener changes the
        // visibility of these bars.
        findViewById();
        // Fragments must exist before setupViewPager, which reads arrFragment by index.
        setupFragment();
        setupViewPager();
    }

    @Override
    protected void onPause() {
        // Stops this service on every pause, before the framework's own pause handling.
        stopService(new Intent(this, AdsRewardService.class));
        super.onPause();
    }

    /**
     * Each album-loading callback in setDataView sets its own flag. The callback that finishes
     * second sees both flags true, appends the empty Pictures folders, and then resets only the
     * flag it set.
     */
    boolean checkEmptyAlbumPhoto = false, checkEmptyAlbumVideo = false;
    /**
     * pr_loading and lv_album are replaced by the views of each new chooser dialog, so the load
     * callbacks fill whichever dialog was opened last.
     */
    private ProgressLoading pr_loading;
    ListView lv_album;
    AlbumAdapterDialog albumAdapter;
    /**
     * Album rows of the chooser dialog. setDataView clears it and seeds it with a "New Album"
     * entry before the photo and video albums are added.
     */
    ArrayList<Album> arrAlbum = new ArrayList<>();
    /**
     * These are the file paths captured from the checked items of the photo page or of the opened
     * album when its "more" button is pressed. moveAlbumPhoto and addAlbumPhoto copy the list into
     * an array when they start, so clearing it later does not affect a task already running.
     */
    ArrayList<String> listPath = new ArrayList<>();

    /**
     * Both menu items open the same album chooser and differ only in the move flag. The listener
     * returns true so the click counts as handled. The anchor is whichever "more" button was
     * pressed, so one method serves the photo bar and the album bar.
     */
    private void setupMenuPhoto(ImageView img_more) {
        PopupMenu popupMenu = new PopupMenu(this, img_more);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_photo, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.tv_addalbum:
                        move = false;
                        showDialogLoadAlbum();
                        break;
                    case R.id.tv_moveto:
                        move = true;
                        showDialogLoadAlbum();
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Starts two background loads side by side, one for photo albums and one for video albums.
     * Each callback runs on completion, appends its albums to arrAlbum, reverses the whole list
     * and then sorts it. Collections.sort is stable, so the reversal decides the order among
     * albums the comparator ranks equal.
     */
    private void setDataView() {
        arrAlbum.clear();
        Album album = new Album();
        album.setBucketName("New Album");
        Date lastModDate = new Date(System.currentTimeMillis());
        // The date is stored as Date.toString() text, the same format used for the empty folders
        // added below.
        album.setDateTaken(lastModDate.toString());
        album.setVideo(false);
        arrAlbum.add(album);
        new GetAlbumPhoto(this, pr_loading, new GetAlbumPhoto.AlbumInterface() {
            @Override
            public void getDataAlbum(ArrayList<Album> albums) {
                arrAlbum.addAll(albums);
                ArrayList<Album> arrayList = new ArrayList<Album>();
                // Reverses the combined list. For example, [New Album, A] plus loaded [B, C]
                // becomes [C, B, A, New Album] before the sort.
                for (int i = arrAlbum.size() - 1; i >= 0; i--) {
                    arrayList.add(arrAlbum.get(i));
                }
                arrAlbum.clear();
                arrAlbum.addAll(arrayList);
                Collections.sort(arrAlbum, new YMComparatorAlbum());
                checkEmptyAlbumPhoto = true;
                if (checkEmptyAlbumPhoto && checkEmptyAlbumVideo) {
                    checkEmptyAlbumPhoto = false;
                    // Only direct children of the public Pictures directory are checked. listFiles
                    // returns null for a plain file or an unreadable folder, so only readable
                    // folders with zero entries become albums, each with a count of 0. For
                    // example, an empty Pictures/Trips adds "Trips", while Pictures/a.jpg is
                    // skipped.
                    String root = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString();
                    File directory = new File(root);
                    File[] files = directory.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            File[] listFile = files[i].listFiles();
                            if (listFile != null && listFile.length == 0) {
                                Album album = new Album();
                                album.setBucketName(files[i].getName());
                                album.setVideo(false);
                                album.setTotalCount(0);
                                Date lastModDate = new Date(files[i].lastModified());
                                album.setDateTaken(lastModDate.toString());
                                arrAlbum.add(album);
                            }
                        }
                    }
                }
                // The adapter is rebuilt after each callback, so the list shows partial results
                // after the first load and the full set after the second.
                albumAdapter = new AlbumAdapterDialog(MainActivity.this, R.layout.item_album_list, arrAlbum);
                lv_album.setAdapter(albumAdapter);
            }
        }).execute();

        // Same steps as the photo callback, using its own completion flag. The adapter swap is
        // wrapped in a null check on arrAlbum.
        new GetAlbumVideo(this, pr_loading, new GetAlbumVideo.AlbumInterface() {
            @Override
            public void getDataAlbum(ArrayList<Album> albums) {
                arrAlbum.addAll(albums);
                ArrayList<Album> arrayList = new ArrayList<Album>();
                for (int i = arrAlbum.size() - 1; i >= 0; i--) {
                    arrayList.add(arrAlbum.get(i));
                }
                arrAlbum.clear();
                arrAlbum.addAll(arrayList);
                Collections.sort(arrAlbum, new YMComparatorAlbum());
                checkEmptyAlbumVideo = true;
                if (checkEmptyAlbumPhoto && checkEmptyAlbumVideo) {
                    checkEmptyAlbumVideo = false;
                    String root = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString();
                    File directory = new File(root);
                    File[] files = directory.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            File[] listFile = files[i].listFiles();
                            if (listFile != null && listFile.length == 0) {
                                Album album = new Album();
                                album.setBucketName(files[i].getName());
                                album.setVideo(false);
                                album.setTotalCount(0);
                                Date lastModDate = new Date(files[i].lastModified());
                                album.setDateTaken(lastModDate.toString());
                                arrAlbum.add(album);
                            }
                        }
                    }
                }
                if (arrAlbum != null) {
                    albumAdapter = new AlbumAdapterDialog(MainActivity.this, R.layout.item_album_list, arrAlbum);
                    lv_album.setAdapter(albumAdapter);
                }
            }
        }).execute();
    }

    /**
     * The dialog cannot be cancelled, so it closes only through Cancel or by picking a row.
     * lv_album and pr_loading must be assigned before setDataView runs, because its callbacks
     * write into these two views.
     */
    private void showDialogLoadAlbum() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_choose_folder);
        lv_album = dialog.findViewById(R.id.lv_album);
        pr_loading = dialog.findViewById(R.id.pr_loading);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        setDataView();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first row is treated as the "New Album" entry: it closes this dialog and
                // opens the folder-name dialog instead of naming a target folder.
                if (position == 0) {
                    dialog.dismiss();
                    showDialogCreateFolder();
                } else {
                    if (move) {
                        dialog.dismiss();
                        String path;
                        // Albums with no data path, such as the "New Album" entry and the empty
                        // folders found by the scan, map to Pictures/bucketName. Any other album
                        // uses the folder of its data path, so
                        // "/storage/emulated/0/DCIM/Camera/x.jpg" gives
                        // "/storage/emulated/0/DCIM/Camera".
                        if (arrAlbum.get(position).getData() == null) {
                            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + arrAlbum.get(position).getBucketName();
                        } else {
                            path = arrAlbum.get(position).getData().substring(0, arrAlbum.get(position).getData().lastIndexOf("/"));
                        }
                        // moveAlbumPhoto only starts an AsyncTask, so the toast below appears
                        // while the files are still being moved.
                        moveAlbumPhoto(path);
                        Toast.makeText(MainActivity.this, "Move success", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        String path;
                        // Same way of finding the target folder as the move branch, but the files
                        // are copied.
                        if (arrAlbum.get(position).getData() == null) {
                            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + arrAlbum.get(position).getBucketName();
                        } else {
                            path = arrAlbum.get(position).getData().substring(0, arrAlbum.get(position).getData().lastIndexOf("/"));
                        }
                        Utils.LogUtils(path);
                        addAlbumPhoto(path);
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * The dialog cannot be cancelled. Done passes the raw typed text to createFolder, which
     * handles the case of an existing folder.
     */
    private void showDialogCreateFolder() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_create_folder);
        final EditText ed_create = dialog.findViewById(R.id.ed_create);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_done = dialog.findViewById(R.id.tv_done);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ed_create.getText().toString();
                createFolder(name);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds Pictures/name and creates it only if nothing exists there yet, then copies or moves
     * listPath into it depending on move. An existing name only shows the failure toast. An empty
     * name resolves to the Pictures directory itself, which exists, so it also fails.
     */
    private void createFolder(String name) {
        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/" + name);
        if (!myDir.exists()) {
            myDir.mkdirs();
            if (move) {
                moveAlbumPhoto(myDir.getPath());
                Toast.makeText(this, "Move success", Toast.LENGTH_SHORT).show();
            } else {
                addAlbumPhoto(myDir.getPath());
            }
        } else {
            Toast.makeText(this, "Create fail.Album exists", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPreExecute runs on the UI thread and asks the photo fragment to reload. doInBackground
     * moves each path to the target folder and always returns true, so the delayed refresh in
     * onPostExecute always runs.
     */
    private void moveAlbumPhoto(final String path) {
        AsyncTask<String, String, Boolean> asyncTask = new AsyncTask<String, String, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Toast.makeText(MainActivity.this, "Waiting, loading file.", Toast.LENGTH_SHORT).show();
                ((FragmentPhoto) arrFragment.get(0)).loadPhotoAgain();
            }

            @Override
            protected Boolean doInBackground(String... params) {
                for (int i = 0; i < params.length; i++) {
                    // Splits each path at its last slash. filename keeps the leading slash, so
                    // "/sdcard/DCIM/a.jpg" gives inputPath "/sdcard/DCIM" and filename "/a.jpg".
                    String filename = params[i].substring(params[i].lastIndexOf("/"), params[i].length());
                    String inputPath = params[i].substring(0, params[i].lastIndexOf("/"));
                    utilsFile.moveFile(MainActivity.this, inputPath, filename, path);
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                if (success) {
                    // onPostExecute runs on the main thread, so this Handler posts there. After
                    // 1000 ms it leaves selection mode on both pages and calls both fragments'
                    // onResume directly to reload them.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkback_photo = false;
                            checkback_album = false;
                            ((FragmentPhoto) arrFragment.get(0)).onResume();
                            ((FragmentAlbum) arrFragment.get(1)).onResume();
                        }
                    }, 1000);
                }
            }
        };
        String[] str = new String[listPath.size()];
        for (int i = 0; i < listPath.size(); i++) {
            str[i] = listPath.get(i);
        }
        asyncTask.execute(str);
    }

    /**
     * Same flow as moveAlbumPhoto, except that each full source path is passed to copyFile along
     * with the target folder, and the success toast appears only after the delayed refresh.
     */
    private void addAlbumPhoto(final String path) {
        AsyncTask<String, String, Boolean> asyncTask = new AsyncTask<String, String, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Toast.makeText(MainActivity.this, "Waiting, loading file.", Toast.LENGTH_SHORT).show();
                ((FragmentPhoto) arrFragment.get(0)).loadPhotoAgain();
            }

            @Override
            protected Boolean doInBackground(String... params) {
                for (int i = 0; i < params.length; i++) {
                    utilsFile.copyFile(MainActivity.this, params[i], path);
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                if (success) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkback_photo = false;
                            checkback_album = false;
                            ((FragmentPhoto) arrFragment.get(0)).onResume();
                            ((FragmentAlbum) arrFragment.get(1)).onResume();
                            Toast.makeText(MainActivity.this, "Add album success", Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);
                }
            }
        };
        String[] str = new String[listPath.size()];
        for (int i = 0; i < listPath.size(); i++) {
            str[i] = listPath.get(i);
        }
        asyncTask.execute(str);
    }

    /**
     * Page titles are registered in arrFragment order and the pager opens on page 0. When the user
     * switches pages, the page being left loses its selection both here and in its fragment, so no
     * selection survives a page switch.
     */
    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(arrFragment.get(0), "Photos");
        adapter.addFrag(arrFragment.get(1), "Album");
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indexViewpager = position;
                // On the albums page the photo bars are hidden. checkItemAlbum decides whether the
                // opened-album bar or the album-list bar returns.
                if (position == 1) {
                    rl_bar_photo.setVisibility(View.GONE);
                    rl_select_bar_photo.setVisibility(View.GONE);
                    if (checkItemAlbum) {
                        rl_bar_item_album.setVisibility(View.VISIBLE);
                        rl_bar_album.setVisibility(View.GONE);
                    } else {
                        rl_bar_item_album.setVisibility(View.GONE);
                        rl_bar_album.setVisibility(View.VISIBLE);
                    }
                    arrDataCheck.clear();
                    ((FragmentPhoto) arrFragment.get(0)).clearSelection();
                    img_bar_photo.setImageResource(R.drawable.ic_image);
                    img_bar_album.setImageResource(R.drawable.ic_album_check);
                } else {
                    // On the photos page only the normal photo bar shows, and every album bar,
                    // including the album selection bar, is hidden.
                    rl_bar_photo.setVisibility(View.VISIBLE);
                    rl_select_bar_photo.setVisibility(View.GONE);
                    rl_bar_album.setVisibility(View.GONE);
                    rl_bar_item_album.setVisibility(View.GONE);
                    img_bar_photo.setImageResource(R.drawable.ic_image_check);
                    img_bar_album.setImageResource(R.drawable.ic_album);
                    dataAlbumSelect.clear();
                    rl_select_bar_album.setVisibility(View.GONE);
                    ((FragmentAlbum) arrFragment.get(1)).clearSelection();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The order of these two add calls fixes the indexes 0 and 1 that the rest of the class casts
     * against.
     */
    private void setupFragment() {
        arrFragment = new ArrayList<>();
        arrFragment.add(FragmentPhoto.newInstance());
        arrFragment.add(FragmentAlbum.newInstance());
    }

    /**
     * This no-argument method overloads the framework's findViewById(int), so the calls inside it
     * resolve to the framework lookup. Every button registered here sends its clicks to onClick.
     */
    private void findViewById() {
        rl_bar_photo = findViewById(R.id.rl_bar_photo);
        rl_bar_album = findViewById(R.id.rl_bar_album);
        rl_select_bar_photo = findViewById(R.id.rl_select_bar_photo);
        ln_bar_choose = findViewById(R.id.ln_bar_choose);
        view_pager = findViewById(R.id.view_pager);
        tv_selected_photo = findViewById(R.id.tv_selected_photo);
        img_delete = findViewById(R.id.img_delete);
        img_share = findViewById(R.id.img_share);
        img_selected = findViewById(R.id.img_selected);
        img_more = findViewById(R.id.img_more);
        img_delete.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_selected.setOnClickListener(this);
        img_more.setOnClickListener(this);
        img_select_photo = findViewById(R.id.img_select_photo);
        img_camera_photo = findViewById(R.id.img_camera_photo);
        img_select_photo.setOnClickListener(this);
        img_camera_photo.setOnClickListener(this);
        rl_bar_album = findViewById(R.id.rl_bar_album);
        tv_title_album = findViewById(R.id.tv_title_album);
        rl_bar_item_album = findViewById(R.id.rl_bar_item_album);
        img_back = findViewById(R.id.img_back);
        tv_title_item_album = findViewById(R.id.tv_title_item_album);
        img_back.setOnClickListener(this);

        //bar menu
        img_bar_photo = findViewById(R.id.img_bar_photo);
        img_bar_album = findViewById(R.id.img_bar_album);

        img_bar_photo.setOnClickListener(this);
        img_bar_album.setOnClickListener(this);

        //click smallbar album
        rl_select_bar_album = findViewById(R.id.rl_select_bar_album);
        img_delete_item_album = findViewById(R.id.img_delete_item_album);
        img_share_item_album = findViewById(R.id.img_share_item_album);
        img_selected_item_album = findViewById(R.id.img_selected_item_album);
        img_more_item_album = findViewById(R.id.img_more_item_album);
        tv_selected_item_album = findViewById(R.id.tv_selected_item_album);

        img_delete_item_album.setOnClickListener(this);
        img_share_item_album.setOnClickListener(this);
        img_selected_item_album.setOnClickListener(this);
        img_more_item_album.setOnClickListener(this);
    }

    /**
     * This is the album fragment's callback with its current selection. An empty list leaves
     * selection mode. The final check then shows rl_bar_item_album only on page 1 with nothing
     * selected, so it and the selection bar are never visible together.
     */
    @Override
    public void longClickItemAlbum(ArrayList<GalleryDetail> data) {
        checkback_album = true;
        // The label is the count followed by the strSelect string, for example "3 " plus that
        // string for three items.
        tv_selected_item_album.setText(data.size() + " " + getString(R.string.strSelect));
        dataAlbumSelect.clear();
        dataAlbumSelect.addAll(data);
        if (dataAlbumSelect.size() > 0) {
            rl_select_bar_album.setVisibility(View.VISIBLE);
            rl_bar_item_album.setVisibility(View.GONE);
        } else {
            checkback_album = false;
            dataAlbumSelect.clear();
            rl_select_bar_album.setVisibility(View.GONE);
            rl_bar_item_album.setVisibility(View.VISIBLE);
        }
        if (view_pager.getCurrentItem() == 1 && dataAlbumSelect.isEmpty()) {
            rl_bar_item_album.setVisibility(View.VISIBLE);
        } else {
            rl_bar_item_album.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Order of priority: leave photo selection mode, then leave album selection mode, then
        // leave the screen (after the rating check), and finally close an opened album. One press
        // undoes one level only.
        if (checkback_photo) {
            checkback_photo = false;
            arrDataCheck.clear();
            rl_select_bar_photo.setVisibility(View.GONE);
            rl_bar_photo.setVisibility(View.VISIBLE);
            ((FragmentPhoto) arrFragment.get(0)).clearSelection();
        } else if (checkback_album) {
            checkback_album = false;
            dataAlbumSelect.clear();
            rl_select_bar_album.setVisibility(View.GONE);
            rl_bar_item_album.setVisibility(View.VISIBLE);
            ((FragmentAlbum) arrFragment.get(1)).clearSelection();
        } else if (check_back) {
            // Until the rating dialog reports a rating, each back press at this level shows it
            // instead of closing the activity.
            if (!fiveStarsDialog.isRate()) {
                fiveStarsDialog.showDialogRate();
            } else {
                super.onBackPressed();
            }
        } else {
            // Closes the opened album the same way the img_back button does, and asks the fragment
            // to return to its album list.
            check_back = true;
            checkItemAlbum = false;
            rl_bar_item_album.setVisibility(View.GONE);
            rl_bar_album.setVisibility(View.VISIBLE);
            rl_bar_photo.setVisibility(View.GONE);
            rl_select_bar_photo.setVisibility(View.GONE);
            ((FragmentAlbum) arrFragment.get(1)).setBackAlbum();
        }
    }

    @Override
    public void interfaceSelect(ArrayList<GalleryDetail> data) {
        if (data != null) {
            if (data.size() > 0) {
                arrDataCheck.clear();
                arrDataCheck = data;
                if (rl_select_bar_photo.getVisibility() == View.GONE) {
                    checkback_photo = true;
                    rl_select_bar_photo.setVisibility(View.VISIBLE);
                    rl_bar_photo.setVisibility(View.GONE);

                }
                // For two selected items the label reads "2 " followed by the strSelect string.
                tv_selected_photo.setText(data.size() + " " + getString(R.string.strSelect));
            } else {
                if (rl_select_bar_photo.getVisibility() == View.VISIBLE) {
                    checkback_photo = false;
                    rl_select_bar_photo.setVisibility(View.GONE);
                    rl_bar_photo.setVisibility(View.VISIBLE);
                }
                // The base bar depends on the page: on page 1 the album-item bar replaces the
                // photo bar.
                if (view_pager.getCurrentItem() == 1) {
                    rl_bar_photo.setVisibility(View.GONE);
                    rl_bar_item_album.setVisibility(View.VISIBLE);
                } else {
                    rl_bar_photo.setVisibility(View.VISIBLE);
                    rl_bar_item_album.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the position last delivered to onPageSelected, or 0 if the page has not been changed
     * yet.
     */
    public int getIndexViewpager() {
        return indexViewpager;
    }

    @Override
    public void interfaceNotSelect() {

    }

    /**
     * Asks before deleting the selected photos. Choosing "No" only dismisses the dialog.
     */
    private void DeleteDialogItemPhoto() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Do you want delete this photo?");
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // YES deletes every selected path on the UI thread, restores the normal photo bar,
                // and clears the selection before calling removeItemAdapter on the fragment.
                checkback_photo = false;
                for (GalleryDetail photoDetail : arrDataCheck) {
                    deleteImage(photoDetail.getPath());
                }
                rl_select_bar_photo.setVisibility(View.GONE);
                rl_bar_photo.setVisibility(View.VISIBLE);
                arrDataCheck.clear();
                ((FragmentPhoto) arrFragment.get(0)).removeItemAdapter();
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Album counterpart of the photo delete dialog, working on dataAlbumSelect and restoring the
     * opened-album bar after deletion.
     */
    private void DeleteDialogItemAlbum() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Do you want delete this photo?");
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The loop runs over dataAlbumSelect before clearing it. With an empty selection
                // nothing is deleted, but the bars are still reset.
                checkback_album = false;
                for (GalleryDetail photoDetail : dataAlbumSelect) {
                    deleteImage(photoDetail.getPath());
                }
                dataAlbumSelect.clear();
                rl_select_bar_album.setVisibility(View.GONE);
                rl_bar_item_album.setVisibility(View.VISIBLE);
                ((FragmentAlbum) arrFragment.get(1)).removeItemAdapter();
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view, since every bar button shares this listener.
        switch (v.getId()) {
            case R.id.img_back:
                // Same state change as the last branch of onBackPressed: the album closes and the
                // album-list bar returns.
                check_back = true;
                checkItemAlbum = false;
                rl_bar_item_album.setVisibility(View.GONE);
                rl_bar_album.setVisibility(View.VISIBLE);
                rl_bar_photo.setVisibility(View.GONE);
                rl_select_bar_photo.setVisibility(View.GONE);
                ((FragmentAlbum) arrFragment.get(1)).setBackAlbum();
                break;

            case R.id.img_share:
                // Starts the share and clears the fragment's selection at once. arrDataCheck
                // itself is cleared later by the share callback.
                if (arrDataCheck.size() > 0) {
                    shareImage(arrDataCheck);
                    rl_select_bar_photo.setVisibility(View.GONE);
                    rl_bar_photo.setVisibility(View.VISIBLE);
                    ((FragmentPhoto) arrFragment.get(0)).clearSelection();
                } else {
                    Toast.makeText(this, "No Photo Select", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_delete:
                if (arrDataCheck.size() > 0) {
                    DeleteDialogItemPhoto();
                } else {
                    Toast.makeText(this, "No Photo Select", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_more:
                // The paths come from the fragment's listItemCheck rather than arrDataCheck. They
                // are captured here because the popup and the chooser dialog run later.
                listPath.clear();
                for (GalleryDetail galleryDetail : ((FragmentPhoto) arrFragment.get(0)).listItemCheck()) {
                    listPath.add(galleryDetail.getPath());
                }
                setupMenuPhoto(img_more);
                break;
            case R.id.img_camera_photo:
                // Resolves the image-capture intent only to find the camera activity. That
                // component is then started as a plain main/launcher intent, not as a capture
                // request. Any exception, including a null result when no activity resolves, is
                // printed and the click does nothing else.
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    ResolveInfo mInfo = getPackageManager().resolveActivity(i, 0);
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(mInfo.activityInfo.packageName, mInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivityForResult(intent, Constant.KEY_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_select_photo:
                // Enters photo selection mode explicitly. The label shows the current size of
                // arrDataCheck, which is normally 0 at this point.
                checkback_photo = true;
                ((FragmentPhoto) arrFragment.get(0)).startSelection();
                rl_select_bar_photo.setVisibility(View.VISIBLE);
                rl_bar_photo.setVisibility(View.GONE);
                tv_selected_photo.setText(arrDataCheck.size() + " " + getString(R.string.strSelect));
                break;
            case R.id.img_selected:
                functionSelectPhoto();
                break;
            case R.id.img_more_item_album:
                listPath.clear();
                // This album button reads the items checked in the opened album.
                for (GalleryDetail galleryDetail : dataAlbumSelect) {
                    listPath.add(galleryDetail.getPath());
                }
                setupMenuPhoto(img_more_item_album);
                break;

            case R.id.img_delete_item_album:
                // No empty check here. With nothing selected, the dialog still appears and YES
                // deletes nothing.
                DeleteDialogItemAlbum();
                break;

            case R.id.img_share_item_album:
                // shareImage does nothing for an empty list, but the bars and the fragment
                // selection are reset either way.
                shareImage(dataAlbumSelect);
                rl_select_bar_album.setVisibility(View.GONE);
                rl_bar_item_album.setVisibility(View.VISIBLE);
                ((FragmentAlbum) arrFragment.get(1)).clearSelection();
                break;

            case R.id.img_selected_item_album:
                // Toggles select-all. For example, with 3 of 10 items selected every item is
                // marked, the label shows 10, and dataAlbumSelect receives all 10. Pressing again
                // with 10 of 10 selected clears everything and leaves selection mode.
                if (dataAlbumSelect.size() < ((FragmentAlbum) arrFragment.get(1)).getIndexAllImage()) {
                    checkback_album = true;
                    rl_select_bar_album.setVisibility(View.VISIBLE);
                    rl_bar_item_album.setVisibility(View.GONE);
                    tv_selected_item_album.setText(((FragmentAlbum) arrFragment.get(1)).getIndexAllImage() + " " + getString(R.string.strSelect));
                    for (GalleryDetail photoDetail : ((FragmentAlbum) arrFragment.get(1)).getAllImage()) {
                        if (!photoDetail.isSelect()) {
                            photoDetail.setSelect(true);
                        }
                    }
                    dataAlbumSelect.clear();
                    dataAlbumSelect.addAll(((FragmentAlbum) arrFragment.get(1)).getAllImage());
                    ((FragmentAlbum) arrFragment.get(1)).updateAdapter();
                } else {
                    checkback_album = false;
                    dataAlbumSelect.clear();
                    rl_select_bar_album.setVisibility(View.GONE);
                    rl_bar_item_album.setVisibility(View.VISIBLE);
                    ((FragmentAlbum) arrFragment.get(1)).clearSelection();
                }
                break;
            case R.id.img_bar_photo:
                // The icons are also set in onPageSelected; setting them here updates them at
                // once, even when the pager is already on that page.
                img_bar_photo.setImageResource(R.drawable.ic_image_check);
                img_bar_album.setImageResource(R.drawable.ic_album);
                view_pager.setCurrentItem(0);
                break;
            case R.id.img_bar_album:
                img_bar_photo.setImageResource(R.drawable.ic_image);
                img_bar_album.setImageResource(R.drawable.ic_album_check);
                view_pager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Select-all toggle for the photo page, using the same rule as the album case: fewer selected
     * than the total count selects all, otherwise everything is cleared.
     */
    private void functionSelectPhoto() {
        if (arrDataCheck.size() < ((FragmentPhoto) arrFragment.get(0)).getIndexAllImage()) {
            rl_select_bar_photo.setVisibility(View.VISIBLE);
            rl_bar_photo.setVisibility(View.GONE);
            tv_selected_photo.setText(((FragmentPhoto) arrFragment.get(0)).getIndexAllImage() + " " + getString(R.string.strSelect));
            for (GalleryDetail photoDetail : ((FragmentPhoto) arrFragment.get(0)).getAllImage()) {
                if (!photoDetail.isSelect()) {
                    photoDetail.setSelect(true);
                }
            }
            arrDataCheck.clear();
            arrDataCheck.addAll(((FragmentPhoto) arrFragment.get(0)).getAllImage());
            ((FragmentPhoto) arrFragment.get(0)).updateAdapter();
        } else {
            rl_select_bar_photo.setVisibility(View.GONE);
            rl_bar_photo.setVisibility(View.VISIBLE);
            ((FragmentPhoto) arrFragment.get(0)).clearSelection();
            arrDataCheck.clear();
        }
    }

    /**
     * An empty list does nothing. AsyncShareMulti produces the URIs, and the callback sends them
     * in one ACTION_SEND_MULTIPLE intent typed image/jpeg. It then clears both selection lists,
     * whichever page started the share.
     */
    private void shareImage(ArrayList<GalleryDetail> arr) {
        if (arr.size() > 0) {
            Utils.LogUtils(arr.size());
            new AsyncShareMulti(this, arr, new AsyncShareMulti.ShareMulti() {
                @Override
                public void onGetResult(ArrayList<Uri> uris) {
                    Utils.LogUtils(uris.get(0).toString());
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                    intent.setType("image/jpeg");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    startActivity(intent);
                    dataAlbumSelect.clear();
                    arrDataCheck.clear();
                }
            }
            ).execute();
        }
    }

    /**
     * Wraps the path in a File and passes it to UtilsFile together with this activity.
     */
    public void deleteImage(String uri) {
        utilsFile.deleteImage(this, new File(uri));
    }


    @Override
    public void viewItemAlbum(Album album) {
        checkItemAlbum = true;
        rl_bar_item_album.setVisibility(View.VISIBLE);
        rl_bar_album.setVisibility(View.GONE);
        rl_bar_photo.setVisibility(View.GONE);
        rl_select_bar_photo.setVisibility(View.GONE);
        tv_title_item_album.setText(album.getBucketName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
