/*
 * Shows the gallery items passed in the launching intent as a full-screen, swipeable pager, with a
 * "current/total" counter and buttons for back, share, delete and a popup menu. onCreate reads the
 * start index and the serialized list, binds the views, then builds the adapter; the adapter needs
 * both the list and the pager view, so that order is required. Tapping a video page hands it to an
 * external player. Delete removes the file, updates the media store, drops the list entry and
 * rebuilds the adapter, and closes the screen once the list is empty. The list and posData are
 * shared by every handler, and each page change is also written to the static
 * Constant.positionPhoto.
 */
package com.os10.igallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.os10.igallery.adapter.DetailPagerAdapter;
import com.os10.igallery.asyntask.AsyncShareMulti;
import com.os10.igallery.object.Constant;
import com.os10.igallery.object.GalleryDetail;
import com.os10.igallery.object.ListPhotoData;
import com.os10.igallery.object.Utils;
import com.os10.igallery.object.UtilsFile;

import java.io.File;
import java.util.ArrayList;

public class DetailPhotoActivity extends Activity implements
		View.OnClickListener {
	private ImageView img_share;
	private ImageView img_delete;
	private ImageView img_more;
	private ViewPager vp_photodetail;
	private DetailPagerAdapter pagerAdapter;
	private UtilsFile utilsFile;

	private LinearLayout ll_back;
	private TextView tv_numberphoto;

	private ArrayList<GalleryDetail> listPhotoDetail;

	/**
	 * Holds the index of the page to open, taken from the intent; the delete handler later reuses
	 * it to hold the index of the page being deleted.
	 */
	private int posData = 0;
	/**
	 * Passed to startActivityForResult along with the "set as" chooser.
	 */
	private int REQUEST_CODE_CROP_PHOTO = 1;
	/**
	 * SDK level, cached once in onCreate and read by the KITKAT checks in onCreate and
	 * onWindowFocusChanged.
	 */
	private int currentApiVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_photo);

		currentApiVersion = Build.VERSION.SDK_INT;

		// Immersive sticky mode: the status and navigation bars are hidden and the layout extends
		// under them.
		final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		// SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19 (KITKAT), so older devices keep
		// the normal bars.
		if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(flags);

			// re-hide the system bars whenever they become visible again
			final View decorView = getWindow().getDecorView();
			decorView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							// A cleared FULLSCREEN bit means the bars are showing again.
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
								decorView
										.setSystemUiVisibility(flags);
							}
						}
					});
		}

		// utilsFile must exist before any delete runs. getData fills the list before
		// setDataViewPager hands it to the adapter.
		utilsFile = new UtilsFile();
		getData();
		findViewById();
		setDataViewPager();

	}

	private void setImageAs() {
		// Uses the page being shown now, not posData, so it follows any swipes.
		String path = listPhotoDetail.get(vp_photodetail.getCurrentItem())
				.getPath();
		Log.e("HFHR", path);

		// ACTION_ATTACH_DATA with an image type lets the user pick an app that takes the picture,
		// for example as wallpaper.
		Uri imageUri = Uri.parse("file://" + path);
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(imageUri, "image/*");

		intent.putExtra("jpg", "image/*");

		startActivityForResult(
				Intent.createChooser(intent, "successfully place wallpaper"),
				REQUEST_CODE_CROP_PHOTO);
	}

	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus comes back after dialogs, popups and other activities close, so the hidden bars
		// are applied again here.
		if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
			final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			getWindow().getDecorView().setSystemUiVisibility(flags);
		}
	}

	private void setDataViewPager() {
		// The adapter reports the index of the tapped page; only video items react, photo taps do
		// nothing here.
		pagerAdapter = new DetailPagerAdapter(this, listPhotoDetail,
				new DetailPagerAdapter.PlayVideo() {
					@Override
					public void onPageTap(int pos) {
						if (listPhotoDetail.get(pos).isVideo()) {
							playVideobyIntent(pos);
						}
					}
				});
		vp_photodetail.setAdapter(pagerAdapter);
		// Must run after setAdapter so the pager has pages to select. The counter is 1-based:
		// posData 0 with 5 items shows "1/5".
		vp_photodetail.setCurrentItem(posData);
		tv_numberphoto.setText(posData + 1 + "/" + listPhotoDetail.size());

		vp_photodetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Stores the selected index in a static field that other code can read after this
				// screen closes.
				Constant.positionPhoto = position;

				tv_numberphoto.setText(vp_photodetail.getCurrentItem() + 1
						+ "/" + listPhotoDetail.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void getData() {

		// Falls back to the first item when no position extra is sent.
		posData = getIntent().getIntExtra(Constant.POSITION, 0);
		ListPhotoData data = (ListPhotoData) getIntent().getSerializableExtra(
				Constant.PHOTO_DETAIL);
		// The PHOTO_DETAIL extra is required; without it data is null and this line throws.
		listPhotoDetail = data.getListPhotoDetail();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Takes no arguments, so it overloads Activity.findViewById; the calls inside, which pass an
	 * id, go to the framework method.
	 */
	private void findViewById() {
		tv_numberphoto = findViewById(R.id.tv_numberphoto);
		ll_back = findViewById(R.id.ll_back);
		vp_photodetail = findViewById(R.id.vp_photodetail);
		img_share = findViewById(R.id.img_share);
		img_delete = findViewById(R.id.img_delete);
		img_more = findViewById(R.id.img_more);

		img_share.setOnClickListener(this);
		img_delete.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		img_more.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.img_share:
			// The single current item is wrapped in a list so the multi-share task can turn it
			// into content URIs. The send intent is built in the callback.
			ArrayList<GalleryDetail> arr = new ArrayList<GalleryDetail>();
			arr.add(listPhotoDetail.get(vp_photodetail.getCurrentItem()));
			new AsyncShareMulti(this, arr, new AsyncShareMulti.ShareMulti() {

				@Override
				public void onGetResult(ArrayList<Uri> list_uri) {

					Utils.LogUtils(list_uri.get(0).toString());

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND_MULTIPLE);
					intent.putExtra(Intent.EXTRA_SUBJECT,
							"Here are some files.");
					intent.setType("image/*");
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
							list_uri);
					
					startActivity(intent);
				}
			}).execute();

			break;
		case R.id.img_delete:
			DeleteDialog();
			break;
		case R.id.img_more:
			// The popup is anchored under the "more" button.
			PopupMenu popupMenu = new PopupMenu(this, img_more);
			popupMenu.getMenuInflater().inflate(R.menu.popup_menu_detail,
					popupMenu.getMenu());
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
					case R.id.tv_setas:

						// "Set as" and "filter" both refuse video items: a toast is shown and the
						// break skips the action.
						if (listPhotoDetail.get(vp_photodetail
								.getCurrentItem()).isVideo()) {
							Toast.makeText(DetailPhotoActivity.this,
									"Can't select Video.", Toast.LENGTH_SHORT)
									.show();
							break;
						}
						setImageAs();
						break;
					case R.id.tv_filter:
						if (listPhotoDetail.get(vp_photodetail
								.getCurrentItem()).isVideo()) {
							Toast.makeText(DetailPhotoActivity.this,
									"Can't select Video.", Toast.LENGTH_SHORT)
									.show();
							break;
						}

						// The filter screen gets the file path under Constant.PATHCAMERA. finish()
						// then closes this screen, so Back from the filter screen does not return
						// here.
						Intent intent = new Intent(DetailPhotoActivity.this,
								ShowPhotoActivity.class);
						intent.putExtra(
								Constant.PATHCAMERA,
								listPhotoDetail.get(
										vp_photodetail.getCurrentItem())
										.getPath());
						startActivity(intent);
						finish();
						break;
					case R.id.tv_details:
						showDialogDetails(listPhotoDetail.get(vp_photodetail
								.getCurrentItem()));
						break;
					case R.id.tvPrivacy:
						// Opens the privacy policy page in whatever app handles ACTION_VIEW for
						// web links.
						Uri uri = Uri
								.parse("https://privacy-policy.example/");
						Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent2);
						break;

					default:
						break;
					}
					// Every item, known or not, is reported as handled.
					return true;
				}
			});
			popupMenu.show();
			break;

		default:
			break;
		}

	}

	private void showDialogDetails(GalleryDetail galleryDetail) {
		// The dialog has no title and a transparent window background, so only the layout's own
		// background shows.
		final Dialog dialog = new Dialog(DetailPhotoActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.layout_properties);
		TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
		TextView tv_time = dialog.findViewById(R.id.tv_time);
		TextView tv_size = dialog.findViewById(R.id.tv_size);
		TextView tv_path = dialog.findViewById(R.id.tv_path);
		tv_time.setText(galleryDetail.getDate());
		// The size is stored as a string of bytes. Long.parseLong throws on a non-numeric value;
		// 2560 bytes shows "2.5KB".
		tv_size.setText(sizeFile(Long.parseLong(galleryDetail.getSize())) + "KB");
		tv_path.setText(galleryDetail.getPath());

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public double sizeFile(long size) {
		// The division is in double, so the fraction stays. For example, 512 gives 0.5.
		return size / 1024.0;
	}

	/**
	 * Asks for confirmation; only the positive button deletes anything.
	 */
	public void DeleteDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				DetailPhotoActivity.this);
		dialog.setMessage("Do you want delete this photo?");
		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				// The index is saved before the list shrinks, so it can be used again to
				// reposition the pager once the adapter is rebuilt.
				posData = vp_photodetail.getCurrentItem();
				// The file and media store entry go first, then the list entry. remove(Object)
				// drops the first element equal to the current item.
				DeletePhoto(listPhotoDetail.get(vp_photodetail
						.getCurrentItem()).getPath());
				listPhotoDetail.remove(listPhotoDetail.get(vp_photodetail
						.getCurrentItem()));

				// Runs before the new adapter is set, so the pager still reports the old index:
				// deleting index 0 of 3 items shows "1/2".
				tv_numberphoto.setText(vp_photodetail.getCurrentItem() + 1
						+ "/" + listPhotoDetail.size());
				// A fresh adapter makes the pager rebuild every page from the shortened list.
				pagerAdapter = new DetailPagerAdapter(DetailPhotoActivity.this,
						listPhotoDetail, new DetailPagerAdapter.PlayVideo() {
							@Override
							public void onPageTap(int pos) {
								if (listPhotoDetail.get(pos).isVideo()) {
									playVideobyIntent(pos);
								}
							}
						});
				vp_photodetail.setAdapter(pagerAdapter);
				// When the last item was deleted, posData equals the new size. ViewPager clamps
				// it, so the pager lands on the new last page. With no item left, the screen
				// closes.
				vp_photodetail.setCurrentItem(posData);
				dialogInterface.dismiss();
				if (listPhotoDetail.isEmpty()) {
					finish();
				}
			}
		});

		dialog.show();
	}

	/**
	 * The item's path becomes a file URI with a video type, so the system picks a player app.
	 */
	private void playVideobyIntent(int pos) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(listPhotoDetail.get(pos).getPath())),
				"video/*");
		startActivity(intent);
	}

	/**
	 * Steps run in order: delete the file, update the media store, then ask for a media scan of
	 * the path.
	 */
	private void DeletePhoto(String photoPath) {
		deleteImage(photoPath);
		refreshGallery(photoPath);
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.fromFile(new File(photoPath))));
	}

	public void deleteImage(String path) {
		utilsFile.deleteImage(this, new File(path));
	}

	/**
	 * From KITKAT on, a file that still exists is sent for a media scan. A file that is gone has
	 * its MediaStore image row, matched on the DATA path column, deleted so galleries drop it.
	 * Errors from the delete are printed and ignored. Below KITKAT nothing happens.
	 */
	public void refreshGallery(String fileUri) {
		File file = new File(fileUri);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (file.exists()) {

				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(Uri.fromFile(file));
				this.sendBroadcast(mediaScanIntent);
			} else {
				try {
					getContentResolver()
							.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									MediaStore.Images.Media.DATA + "=?",
									new String[] { file.getPath() });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
