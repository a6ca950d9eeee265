/*
 * Loads device videos and images into one grid with sticky section headers, and handles selection
 * and opening items. Each resume clears mGridList and starts a video scan and an image scan. Each
 * scan callback appends its cursor rows as GalleryDetail items, reverses the list, sorts it with
 * YMComparatorPhoto, numbers sections by formatted date, rebuilds the adapter and scrolls to
 * Constant.positionPhoto. In selection mode a tap toggles an item's check; otherwise a tap opens
 * DetailPhotoActivity. Checked items are reported to the host activity through OnDataPassPhoto.
 */
package com.os10.igallery.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.os10.igallery.DetailPhotoActivity;
import com.os10.igallery.R;
import com.os10.igallery.adapter.StickyGridAdapter;
import com.os10.igallery.object.Constant;
import com.os10.igallery.object.GalleryDetail;
import com.os10.igallery.object.ListPhotoData;
import com.os10.igallery.stickygridheader.StickyGridHeadersGridView;
import com.os10.igallery.util.ImageScanner;
import com.os10.igallery.util.VideoScanner;
import com.os10.igallery.util.YMComparatorPhoto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * Grid fragment listing videos and photos together, grouped under one sticky header per date
 * returned by parseTimeToYM.
 */
public class FragmentPhoto extends Fragment {
	/**
	 * Next section number to hand out. It is static, so it keeps counting across loads and
	 * instances, and it grows only when a date is seen for the first time.
	 */
	private static int section = 1;
	private StickyGridHeadersGridView gv_photo;
	private StickyGridAdapter mStickyGridAdapter;
	private ImageScanner mScanner;
	private ArrayList<GalleryDetail> mGridList = new ArrayList<GalleryDetail>();
	/**
	 * Maps each formatted date to its section number. Nothing here clears it, so a date keeps the
	 * number it first got even after getData reloads the list.
	 */
	private Map<String, Integer> sectionMap = new HashMap<String, Integer>();
	private OnDataPassPhoto onDataPassPhoto;
	/**
	 * True while in selection mode, where taps toggle checks instead of opening the detail screen.
	 */
	private boolean checkSelect = false;
	private ArrayList<GalleryDetail> arrSelect = new ArrayList<>();

	public static FragmentPhoto newInstance() {
		return new FragmentPhoto();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnDataPassPhoto, or this cast throws ClassCastException
		// when the fragment attaches.
		onDataPassPhoto = (OnDataPassPhoto) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_photo, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViewById(view);
	}

	private void findViewById(View view) {
		gv_photo = view.findViewById(R.id.gv_photo);
	}

	private void getVideoData() {
		VideoScanner videoScanner = new VideoScanner(getActivity());
		videoScanner.scanVideos(new VideoScanner.ScanCompleteCallBack() {
			@Override
			public void scanComplete(Cursor imageCursor) {
				setupDataVideo(imageCursor);
				setupGridView();
				// Scrolls back to the position saved when an item was last opened.
				gv_photo.setSelection(Constant.positionPhoto);
			}
		});
	}

	private void setupDataVideo(Cursor cursor) {
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
			long times = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
			String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
			String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
			GalleryDetail videoDetail = new GalleryDetail();
			videoDetail.setPath(path);
			videoDetail.setDate(parseTimeToYM(times));
			videoDetail.setAlbum(bucket);
			videoDetail.setSelect(false);
			videoDetail.setSize(size);
			videoDetail.setVideo(true);
			mGridList.add(videoDetail);

		}
		cursor.close();
		// Reverses the whole list, including items appended earlier by the other scan.
		// Collections.sort is stable, so items the comparator ranks equal end up in reverse cursor
		// order: rows A, B, C with one date end as C, B, A.
		ArrayList<GalleryDetail> arr = new ArrayList<>();
		for (int i = mGridList.size() - 1; i >= 0; i--) {
			arr.add(mGridList.get(i));
		}
		mGridList.clear();
		mGridList.addAll(arr);
		Collections.sort(mGridList, new YMComparatorPhoto());
		// Gives each item the section of its date. For example, with an empty map, section at 1
		// and dates d1, d1, d2, the items get 1, 1, 2 and section ends at 3.
		ListIterator<GalleryDetail> it = mGridList.listIterator();
		while (it.hasNext()) {
			GalleryDetail photoDetail = it.next();
			String ym = photoDetail.getDate();
			if (!sectionMap.containsKey(ym)) {
				photoDetail.setSection(section);
				sectionMap.put(ym, section);
				section++;

			} else {
				photoDetail.setSection(sectionMap.get(ym));
			}
		}

	}

	private void getPhotoData() {
		mScanner = new ImageScanner(getActivity());
		mScanner.scanImages(new ImageScanner.ScanCompleteCallBack() {
			@Override
			public void scanComplete(Cursor imageCursor) {
				setupData(imageCursor);
				setupGridView();
				gv_photo.setSelection(Constant.positionPhoto);
			}
		});
	}

	@Override
	public void onDestroy() {
		// Resetting the saved position makes a new fragment start at the top of the grid.
		Constant.positionPhoto = 0;
		super.onDestroy();

	}

	public void removeItemAdapter() {
		// Decrementing i after a removal rechecks the slot the next item shifted into. If items 0
		// and 1 are both checked, removing 0 moves the old item 1 to index 0, and that index is
		// tested again. This needs mStickyGridAdapter, which is set only after a scan callback has
		// run.
		for (int i = 0; i < mGridList.size(); i++) {
			if (mGridList.get(i).isSelect()) {
				mGridList.remove(i);
				i--;

			}

		}
		mStickyGridAdapter.notifyDataSetChanged();
		clearSelection();

	}

	public void startSelection() {
		checkSelect = true;

	}

	public interface OnDataPassPhoto {
		void interfaceSelect(ArrayList<GalleryDetail> arrListPhotoData);

		void interfaceNotSelect();
	}

	public ArrayList<GalleryDetail> listItemCheck() {

		return mStickyGridAdapter.getListCheck();

	}

	/**
	 * Unchecks each item the adapter reports as checked and leaves selection mode. The host is not
	 * told here.
	 */
	public void clearSelection() {
		for (GalleryDetail photoDetail : mStickyGridAdapter.getListCheck()) {
			photoDetail.setSelect(false);
		}
		mStickyGridAdapter.notifyDataSetChanged();
		checkSelect = false;

	}

	public int getIndexAllImage() {
		return mGridList.size();
	}

	/**
	 * Returns the live list, so changes made by a caller appear in the grid after the next notify.
	 */
	public ArrayList<GalleryDetail> getAllImage() {
		return mGridList;
	}

	public void updateAdapter() {
		mStickyGridAdapter.notifyDataSetChanged();
	}

	private void setupGridView() {
		// A fresh adapter and fresh listeners are installed on each scan callback, replacing the
		// previous ones.
		mStickyGridAdapter = new StickyGridAdapter(getActivity(), mGridList);
		gv_photo.setAdapter(mStickyGridAdapter);
		gv_photo.setOnItemClickListener(new MyClassItemOnClick());
		gv_photo.setOnItemLongClickListener(new MyClassItemOnLongClick());

	}

	private class MyClassItemOnClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			if (checkSelect) {
				arrSelect.clear();
				// Toggles the tapped item, then reads the checked list back from the adapter and
				// passes it to the host. Selection mode ends once nothing is left checked.
				mGridList.get(position).setSelect(!mGridList.get(position).isSelect());
				mStickyGridAdapter.notifyDataSetChanged();
				arrSelect = mStickyGridAdapter.getListCheck();
				onDataPassPhoto.interfaceSelect(arrSelect);
				if (arrSelect.size() == 0)
					checkSelect = false;

			} else
			{
			    // Saved so that the reload in onResume scrolls back to this item.
			    Constant.positionPhoto =position;
			    
				Intent intent = new Intent(getActivity(), DetailPhotoActivity.class);
				intent.putExtra(Constant.POSITION, position);
				// The detail screen receives the tapped position and all adapter items, wrapped so
				// they can travel as a Serializable extra.
				ListPhotoData listdata = new ListPhotoData(mStickyGridAdapter.getAllItem());
				intent.putExtra(Constant.PHOTO_DETAIL, listdata);
				startActivity(intent);

			}
		}

	}

	private class MyClassItemOnLongClick implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// A long press always enters selection mode and only checks the pressed item; it never
			// unchecks it.
			arrSelect.clear();
			checkSelect = true;
			mGridList.get(position).setSelect(true);
			mStickyGridAdapter.notifyDataSetChanged();
			arrSelect = mStickyGridAdapter.getListCheck();
			onDataPassPhoto.interfaceSelect(arrSelect);
			// Returning true consumes the long press, so no item click is delivered for the same
			// touch.
			return true;
		}

	}

	/**
	 * Turns seconds since the epoch into "yyyy - MM - dd" in the device's time zone; for example 0
	 * gives "1970 - 01 - 01" in UTC.
	 */
	public static String parseTimeToYM(long time) {
		// The pattern stops at the day, so each section holds one day. A new formatter is built on
		// every call.
		SimpleDateFormat format = new SimpleDateFormat("yyyy - MM - dd");
		return format.format(new Date(time * 1000L));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including a return from the detail screen.
		loadPhoto();

	}

	public void loadPhoto() {

		getData();
		arrSelect.clear();
		// Sends an empty selection so the host resets its selection state.
		onDataPassPhoto.interfaceSelect(arrSelect);

	}

	public void loadPhotoAgain() {
		
		// Clears the checks and rebuilds the adapter over the current list without rescanning.
		// This needs an adapter from an earlier scan callback.
		for (GalleryDetail photoDetail : mStickyGridAdapter.getListCheck()) {
			photoDetail.setSelect(false);
		}
		mStickyGridAdapter = new StickyGridAdapter(getActivity(), mGridList);
		gv_photo.setAdapter(mStickyGridAdapter);
		checkSelect = false;
		arrSelect.clear();
		onDataPassPhoto.interfaceSelect(arrSelect);
        
    }

	private void getData() {
		// Each load starts from an empty list. Both scan callbacks append to it, and each rebuilds
		// the grid from whatever the list holds at that point.
		mGridList.clear();
		getVideoData();
		getPhotoData();
	}

	/**
	 * Image counterpart of setupDataVideo; it marks its items as not videos.
	 */
	private void setupData(Cursor cursor) {
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
			long times = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
			String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
			String size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
			GalleryDetail photoDetail = new GalleryDetail();
			photoDetail.setPath(path);
			photoDetail.setDate(parseTimeToYM(times));
			photoDetail.setAlbum(bucket);
			photoDetail.setSelect(false);
			photoDetail.setVideo(false);
			photoDetail.setSize(size);
			mGridList.add(photoDetail);

		}
		cursor.close();
		ArrayList<GalleryDetail> arrayList = new ArrayList<>();
		for (int i = mGridList.size() - 1; i >= 0; i--) {
			arrayList.add(mGridList.get(i));
		}
		mGridList.clear();
		mGridList.addAll(arrayList);
		Collections.sort(mGridList, new YMComparatorPhoto());
		ListIterator<GalleryDetail> it = mGridList.listIterator();
		while (it.hasNext()) {
			GalleryDetail photoDetail = it.next();
			String ym = photoDetail.getDate();
			if (!sectionMap.containsKey(ym)) {
				photoDetail.setSection(section);
				sectionMap.put(ym, section);
				section++;

			} else {
				photoDetail.setSection(sectionMap.get(ym));
			}
		}

	}

}
