/*
 * Binds Album items to list rows. Each row shows a cover loaded by Glide (a folder icon if loading
 * fails), the bucket name, an item count or "Empty", and a video badge. searchData filters the
 * shown list in place against a snapshot taken in the constructor, then redraws the list.
 */
package com.os10.igallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.os10.igallery.R;
import com.os10.igallery.object.Album;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlbumAdapter extends ArrayAdapter<Album> {
	private Context context;
	private int resource;
	private List<Album> objects;
	/**
	 * Copy of the albums as given to the constructor. searchData rebuilds objects from it, so
	 * albums hidden by one query come back with the next.
	 */
	private ArrayList<Album> arrFolder = new ArrayList<Album>();

	public AlbumAdapter(Context context, int resource, List<Album> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
		// This is the same list reference handed to the ArrayAdapter superclass, so clearing or
		// filling it in searchData changes what the superclass counts and returns.
		this.objects = objects;
		arrFolder.addAll(objects);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A holder is created and tagged only when a row is inflated. Recycled rows reuse the
		// holder already in their tag.
		if (view == null) {
			view = inflater.inflate(resource, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.img_album = view.findViewById(R.id.img_album);
			holder.img_button_video = view.findViewById(R.id.img_button_video);
			holder.tv_album = view.findViewById(R.id.tv_title_album);
			holder.tv_album_count = view.findViewById(R.id.tv_album_count);
			view.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		Glide.with(context).load(objects.get(position).getData())
				.centerCrop().error(R.drawable.ic_folder)
				.into(holder.img_album);
		holder.tv_album.setText(objects.get(position).getBucketName());
		// A count of zero or less shows "Empty" instead of a number.
		if ((objects.get(position).getTotalCount()) > 0) {
			holder.tv_album_count.setText("" + objects.get(position).getTotalCount());
		} else {
			holder.tv_album_count.setText("Empty");
		}
		if (objects.get(position).isVideo()) {
			holder.img_button_video.setVisibility(View.VISIBLE);
		} else {
			holder.img_button_video.setVisibility(View.GONE);
		}
		return view;
	}

	private class ViewHolder {
		ImageView img_album;
		ImageView img_button_video;
		TextView tv_album;
		TextView tv_album_count;
	}

	// search
	public void searchData(String charText) {
		// The match is a case-insensitive substring test in the default locale. For example, "cam"
		// keeps "Camera" but drops "Downloads". An empty query restores every album.
		charText = charText.toLowerCase(Locale.getDefault());
		objects.clear();
		if (charText.length() == 0) {
			objects.addAll(arrFolder);
		} else {
			for (Album album : arrFolder) {
				if (album.getBucketName().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					objects.add(album);
				}
			}
		}
		notifyDataSetChanged();
	}
}
