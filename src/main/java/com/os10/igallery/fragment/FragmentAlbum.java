/*
 * Shows the device's photo and video albums in one grid and, after an album is picked, the items
 * in that album in a second grid within the same layout. setDataView starts one photo loader and
 * one video loader. Their callbacks merge results into arrAlbum, sort them, and add empty folders
 * from Pictures. Picking an album runs getDataItemAlbum, which fills arrItemAlbum and builds
 * photoAdapter. The checkalbum flag records which grid is showing, so onResume, loadAlbum and
 * setBackAlbum reload the right one. Selections in the item grid are passed to the host activity
 * through DataAlbumInterface.
 */
package com.os10.igallery.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.os10.igallery.DetailPhotoActivity;
import com.os10.igallery.MainActivity;
import com.os10.igallery.R;
import com.os10.igallery.adapter.AlbumAdapter;
import com.os10.igallery.adapter.PhotoAdapter;
import com.os10.igallery.asyntask.GetAlbumPhoto;
import com.os10.igallery.asyntask.GetAlbumVideo;
import com.os10.igallery.asyntask.GetItemAlbum;
import com.os10.igallery.object.Album;
import com.os10.igallery.object.Constant;
import com.os10.igallery.object.GalleryDetail;
import com.os10.igallery.object.ListPhotoData;
import com.os10.igallery.util.YMComparatorAlbum;
import com.os10.igallery.view.ProgressLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class FragmentAlbum extends Fragment {

    /**
     * True while the item grid is in multi-select mode. Taps then toggle selection instead of
     * opening the detail screen.
     */
    private boolean isCheck = false;
    private GridView gv_album;
    private RelativeLayout rl_album;
    private ProgressLoading pr_loading, pr_item_loading;
    private ArrayList<Album> arrAlbum = new ArrayList<>();
    private AlbumAdapter albumAdapter;
    private PhotoAdapter photoAdapter;
    private DataAlbumInterface albumInterface;
    private ImageView img_create_folder;
    private RelativeLayout rl_item_album;
    private GridView gv_item_album;
    /**
     * Position of the last opened album. The album grid scrolls back to it when it is rebuilt.
     */
    private int indexAlbum = 0;
    private ArrayList<GalleryDetail> arrItemAlbum = new ArrayList<>();
    /**
     * Selected items last reported to the host through longClickItemAlbum.
     */
    private ArrayList<GalleryDetail> arrItemAlbumCheck = new ArrayList<>();
    /**
     * True while the album grid is showing, false while the items of albumCheck are showing.
     */
    private boolean checkalbum = true;
    /**
     * Album opened last; onResume reloads its items while checkalbum is false.
     */
    private Album albumCheck = new Album();
    private boolean checkEmptyAlbumPhoto = false, checkEmptyAlbumVideo = false;
    /**
     * Kept so that a later setDataView call can cancel the loaders still running.
     */
    private GetAlbumPhoto task;
    private GetAlbumVideo task_video;

    @Override
    public void onResume() {
        super.onResume();

        arrItemAlbum.clear();
        arrAlbum.clear();
        if (!checkalbum) {
            getDataItemAlbum(albumCheck);
            arrItemAlbumCheck.clear();
            albumInterface.longClickItemAlbum(arrItemAlbumCheck);
        } else {
            arrAlbum.clear();
            setDataView();
        }

    }


    /**
     * Requires photoAdapter, which exists only after an album's items have loaded once.
     */
    public ArrayList<GalleryDetail> listItemCheck() {
        return photoAdapter.getListCheck();
    }

    /**
     * Reloads the album list only when no album adapter exists yet or MainActivity reports page 1
     * of its pager, and only while the album grid rather than an album's items is showing.
     */
    public void loadAlbum() {
        if (albumAdapter == null || ((MainActivity) getActivity()).getIndexViewpager() == 1) {
            if (checkalbum) {
                arrAlbum.clear();
                setDataView();
            }
        }
    }

    /**
     * Rebuilds the selection from the adapter's checked items and reports it to the host. It needs
     * photoAdapter to be set.
     */
    public void loadAlbumAgain() {
        arrItemAlbumCheck.clear();
        photoAdapter.notifyDataSetChanged();
        arrItemAlbumCheck.addAll(photoAdapter.getListCheck());
        albumInterface.longClickItemAlbum(arrItemAlbumCheck);

    }

    /**
     * Returns the live item list of the open album, not a copy.
     */
    public ArrayList<GalleryDetail> getAllImage() {
        return arrItemAlbum;
    }

    public static FragmentAlbum newInstance() {
        return new FragmentAlbum();
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        albumInterface = (FragmentAlbum.DataAlbumInterface) activity;
    }

    public void updateAdapter() {
        photoAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViewById(view);
    }

    private void setDataView() {
        // Both flags start false so that the empty-folder step waits for both tasks started below.
        // Tasks of an earlier call are cancelled, so their callbacks never append to the list.
        if (task != null) {
            task.cancel(false);
            task_video.cancel(false);
        }
        arrAlbum.clear();
        checkEmptyAlbumPhoto =false;
        checkEmptyAlbumVideo=false;
        // Both callbacks below work on the shared arrAlbum, each appending its own albums to
        // whatever the other has already added.
        task = new GetAlbumPhoto(getActivity(), pr_loading, new GetAlbumPhoto.AlbumInterface() {
            @Override
            public void getDataAlbum(ArrayList<Album> albums) {
                rl_album.setVisibility(View.VISIBLE);
                rl_item_album.setVisibility(View.GONE);

                arrAlbum.addAll(albums);

                // Reversing before the sort matters: Collections.sort is stable, so albums that
                // YMComparatorAlbum ranks equal keep their reversed order.
                ArrayList<Album> arrayList = new ArrayList<>();
                for (int i = arrAlbum.size() - 1; i >= 0; i--) {
                    arrayList.add(arrAlbum.get(i));
                }
                arrAlbum.clear();
                arrAlbum.addAll(arrayList);
                if(arrAlbum.size() > 0){
                    Collections.sort(arrAlbum, new YMComparatorAlbum());
                }
                checkEmptyAlbumPhoto = true;
                // Once both photo and video albums are loaded, add empty folders in Pictures as albums
                if(checkEmptyAlbumPhoto && checkEmptyAlbumVideo){
                    checkEmptyAlbumPhoto = false;
                    String root = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString();
                    File myDir = new File(root);
                    File[] arrayOfFiles = myDir.listFiles();
                    // listFiles returns null if Pictures is missing or unreadable; nothing is added
                    // then.
                    for(int i= 0; arrayOfFiles != null && i<arrayOfFiles.length;i++){
                        // listFiles returns null for a regular file, so only readable directories
                        // are checked. Only a directory with no entries at all counts as an empty
                        // album.
                        File[] array =  arrayOfFiles[i].listFiles();
                        if(array != null && array.length == 0){
                            // An empty folder becomes a photo album with count 0 and a date text
                            // made from the folder's last-modified time by Date.toString.
                            Album album = new Album();
                            album.setBucketName(arrayOfFiles[i].getName());
                            album.setVideo(false);
                            album.setTotalCount(0);
                            Date lastModDate = new Date(arrayOfFiles[i].lastModified());
                            album.setDateTaken(lastModDate.toString());
                            arrAlbum.add(album);

                        }

                    }
                }
                // A new adapter is built on each callback, so the grid shows whatever the photo
                // and video tasks have merged so far. The first callback to arrive shows a partial
                // list. The grid is scrolled back to the last opened album.
                albumAdapter = new AlbumAdapter(getActivity(), R.layout.item_album_list, arrAlbum);
                gv_album.setAdapter(albumAdapter);
                gv_album.setSelection(indexAlbum);


            }
        });
        task.execute();


        task_video = new GetAlbumVideo(getActivity(), pr_loading, new GetAlbumVideo.AlbumInterface() {
            @Override
            public void getDataAlbum(ArrayList<Album> albums) {
                rl_album.setVisibility(View.VISIBLE);
                rl_item_album.setVisibility(View.GONE);
                // Same merge as the photo callback, except that the sort runs even on an empty
                // list, which Collections.sort accepts.
                arrAlbum.addAll(albums);

                ArrayList<Album> arrayList = new ArrayList<>();
                for (int i = arrAlbum.size() - 1; i >= 0; i--) {
                    arrayList.add(arrAlbum.get(i));
                }
                arrAlbum.clear();
                arrAlbum.addAll(arrayList);
                Collections.sort(arrAlbum, new YMComparatorAlbum());
                // Whichever of the two callbacks sees both flags true adds the empty folders, and
                // it clears only its own flag.
                checkEmptyAlbumVideo = true;
                if(checkEmptyAlbumPhoto && checkEmptyAlbumVideo){
                    checkEmptyAlbumVideo = false;
                    String root = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString();
                    File myDir = new File(root);
                    File[] arrayOfFiles = myDir.listFiles();

                    for(int i= 0; arrayOfFiles != null && i<arrayOfFiles.length;i++){
                        File[] array =  arrayOfFiles[i].listFiles();
                        if(array != null){
                            if(array.length == 0){
                                Album album = new Album();
                                album.setBucketName(arrayOfFiles[i].getName());
                                album.setVideo(false);
                                album.setTotalCount(0);
                                Date lastModDate = new Date(arrayOfFiles[i].lastModified());
                                album.setDateTaken(lastModDate.toString());
                                arrAlbum.add(album);

                            }
                        }

                    }
                }
                albumAdapter = new AlbumAdapter(getActivity(), R.layout.item_album_list, arrAlbum);
                gv_album.setAdapter(albumAdapter);
                gv_album.setSelection(indexAlbum);
            }

        });
        task_video.execute();
    }


    private void getDataItemAlbum(final Album album) {
        // Loads the items of one album, looked up by its bucket name, with its own progress view.
        GetItemAlbum task = new GetItemAlbum(getActivity(), album.getBucketName(), pr_item_loading, new GetItemAlbum.PhotoInter() {
            @Override
            public void getResult(ArrayList<GalleryDetail> photos) {
                // Each result replaces the item list and gets a new PhotoAdapter. Until the first
                // result arrives, photoAdapter stays null.
                arrItemAlbum.clear();
                arrItemAlbum.addAll(photos);

                rl_item_album.setVisibility(View.VISIBLE);

                photoAdapter = new PhotoAdapter(getActivity(), R.layout.grid_item, arrItemAlbum);
                gv_item_album.setAdapter(photoAdapter);
            }
        });
        task.execute();


    }

    private void findViewById(View view) {

        rl_album = view.findViewById(R.id.rl_album);
        gv_album = view.findViewById(R.id.gv_album);
        pr_loading = view.findViewById(R.id.pr_loading);

        img_create_folder = view.findViewById(R.id.img_create_folder);
        img_create_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogCreateFolder();
            }
        });


        rl_item_album = view.findViewById(R.id.rl_item_album);
        gv_item_album = view.findViewById(R.id.gv_item_album);
        pr_item_loading = view.findViewById(R.id.pr_item_loading);
        gv_item_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isCheck) {
                    arrItemAlbumCheck.clear();
                    arrItemAlbum.get(i).setSelect(!arrItemAlbum.get(i).isSelect());
                    photoAdapter.notifyDataSetChanged();
                    arrItemAlbumCheck.addAll(photoAdapter.getListCheck());
                    albumInterface.longClickItemAlbum(arrItemAlbumCheck);
                    if(arrItemAlbumCheck.size() == 0){
                        isCheck =false;
                    }
                } else {
                    // Outside select mode, the detail screen receives the tapped position and the
                    // whole album list wrapped in ListPhotoData, so it can page through the album
                    // from that item.
                    Intent intent = new Intent(getActivity(), DetailPhotoActivity.class);
                    intent.putExtra(Constant.POSITION, i);
                    ListPhotoData listdata = new ListPhotoData(arrItemAlbum);
                    intent.putExtra(Constant.PHOTO_DETAIL,listdata);
                    startActivity(intent);
                }

            }
        });
        gv_item_album.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                isCheck = true;
                arrItemAlbumCheck.clear();
                arrItemAlbum.get(i).setSelect(true);
                photoAdapter.notifyDataSetChanged();
                // Here the field is given the list returned by getListCheck itself, while the tap
                // path copies the items into the existing list with addAll.
                arrItemAlbumCheck = photoAdapter.getListCheck();
                albumInterface.longClickItemAlbum(arrItemAlbumCheck);
                return true;
            }
        });


        gv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MainActivity.check_back = false;
                indexAlbum = i;
                rl_album.setVisibility(View.GONE);
                albumInterface.viewItemAlbum(arrAlbum.get(i));
                albumCheck = arrAlbum.get(i);
                getDataItemAlbum(arrAlbum.get(i));
                checkalbum = false;
            }
        });
    }

    private void showDialogCreateFolder() {
        // The dialog cannot be dismissed by back or by touching outside; only Cancel or Done
        // closes it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_create_folder);

        final EditText ed_create = dialog.findViewById(R.id.ed_create);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_done = dialog.findViewById(R.id.tv_done);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done creates the folder and then reloads the album list. The folder is still
                // empty, so it appears through the empty-folder scan in setDataView with a count
                // of 0.
                String name = ed_create.getText().toString();
                createFolder(name);
                setDataView();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void createFolder(String name) {
        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        // The name is appended to the Pictures path as typed. For example, "Trips" gives
        // Pictures/Trips, and "a/b" gives nested folders through mkdirs. An empty name points at
        // Pictures itself, which exists, so the toast is shown.
        File myDir = new File(root + "/" + name);
        if(!myDir.exists()){
            myDir.mkdirs();
        }
        else
            Toast.makeText(getActivity(),"Create fail.Album exists",Toast.LENGTH_SHORT).show();

    }

    /**
     * Leaves select mode and unmarks every checked item. Before any album has loaded, only the
     * flag is reset.
     */
    public void clearSelection() {
        isCheck = false;
        if (photoAdapter != null) {
            for (GalleryDetail photoDetail : photoAdapter.getListCheck()) {
                photoDetail.setSelect(false);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives the number of items in the open album.
     */
    public int getIndexAllImage() { return  arrItemAlbum.size();}

    /**
     * Removes selected items in place. After each removal i steps back so that the item shifted
     * into slot i is also checked. For example, with items 2 and 3 selected, item 2 is removed,
     * the old item 3 moves to slot 2, i goes back to 1 and then returns to 2, so that item is
     * removed too.
     */
    public void removeItemAdapter(){
        for(int i=0;i<arrItemAlbum.size();i++){
            if(arrItemAlbum.get(i).isSelect()){
                arrItemAlbum.remove(i);
                i--;
            }
        }
        photoAdapter.notifyDataSetChanged();
        clearSelection();
    }


    /**
     * Implemented by the host activity. It is told which album was opened and receives the current
     * selection after every change.
     */
    public interface DataAlbumInterface {
        void viewItemAlbum(Album album);

        void longClickItemAlbum(ArrayList<GalleryDetail> items);
    }
    /**
     * Returns from an album's items to the album list. The grid is scrolled to the last opened
     * album and the albums are reloaded, and each loader callback scrolls there again once its
     * adapter is set.
     */
    public void setBackAlbum(){
        gv_album.setSelection(indexAlbum);
        checkalbum = true;
        setDataView();
    }

}
