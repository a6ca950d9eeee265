/*
 * Shows GalleryDetail items as thumbnails loaded by Glide, with a selection overlay and a video
 * badge. Selection lives in each item's isSelect flag, and getListCheck collects the selected
 * items. RemoveObject and setDataChange change the data and redraw. getCount and getItem are
 * overridden to read the objects field, so they follow whatever list that field holds.
 */
package com.os10.igallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.os10.igallery.R;
import com.os10.igallery.object.GalleryDetail;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends ArrayAdapter<GalleryDetail> {
	Context context;
	int resource;
	List<GalleryDetail> objects;

	public PhotoAdapter(Context context, int resource,
						List<GalleryDetail> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
		this.objects = objects;
	}

	public void RemoveObject(GalleryDetail photoDetail){
		// Removes the first element equal to the given one. If there is no match, the list is left
		// unchanged.
		objects.remove(photoDetail);
		notifyDataSetChanged();
	}

	public void setDataChange(ArrayList<GalleryDetail> photos) {
		// Replaces only this field; getCount and getItem read it too, not the list that the
		// ArrayAdapter superclass keeps from the constructor.
		this.objects = photos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public GalleryDetail getItem(int position) {
		return objects.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null) {
			view = inflater.inflate(resource, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.img_item = view.findViewById(R.id.img_item);
			holder.img_button_video = view.findViewById(R.id.img_button_video);
			holder.rl_select = view.findViewById(R.id.rl_select);
			view.setTag(holder);
		}
		final ViewHolder holder = (ViewHolder) view.getTag();
		Glide.with(context).load(objects.get(position).getPath()).centerCrop()
				.into(holder.img_item);
		// Both branches set visibility, because a recycled row would otherwise keep the previous
		// item's overlay.
		if (objects.get(position).isSelect()) {
			holder.rl_select.setVisibility(View.VISIBLE);
		} else {
			holder.rl_select.setVisibility(View.GONE);
		}
		// Likewise, the badge is hidden explicitly so a recycled video row does not carry it over.
		if (objects.get(position).isVideo()) {
			holder.img_button_video.setVisibility(View.VISIBLE);
		} else {
			holder.img_button_video.setVisibility(View.GONE);
		}
		return view;
	}

	private class ViewHolder {
		public ImageView img_item, img_button_video;
		public RelativeLayout rl_select,rl_item;
	}

	/**
	 * Returns a new list of the selected items in list order. For example, A (selected), B, C
	 * (selected) gives [A, C]. With nothing selected, the list is empty.
	 */
	public ArrayList<GalleryDetail> getListCheck() {
		ArrayList<GalleryDetail> box = new ArrayList<GalleryDetail>();
		for (GalleryDetail p : objects) {
			if (p.isSelect())
				box.add(p);
		}
		return box;

	}

	/**
	 * Builds a new list holding the same item objects. Adding to or removing from it leaves the
	 * adapter's list alone, but changes to the items themselves show in both.
	 */
	public ArrayList<GalleryDetail> getAllItem() {
		ArrayList<GalleryDetail> box = new ArrayList<GalleryDetail>();
		for (GalleryDetail p : objects) {
			box.add(p);
		}
		return box;

	}
}
