/*
 * Feeds a grid with sticky section headers. getView draws each GalleryDetail as a square thumbnail
 * a third of the screen width wide, with a selection overlay and a video badge. getHeaderId groups
 * items by getSection, and getHeaderView labels each group with getDate. The adapter reads its
 * list directly: setNotifyDataChange swaps the list and RemoveObject edits it in place.
 */
package com.os10.igallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.os10.igallery.R;
import com.os10.igallery.object.GalleryDetail;
import com.os10.igallery.stickygridheader.StickyGridHeadersSimpleAdapter;

import java.io.File;
import java.util.ArrayList;

public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	/**
	 * Screen width in pixels, read once at construction. Each cell side is width/3; for example,
	 * 1080 gives 360 px.
	 */
	private int width;
	private Context mContext;
	private LayoutInflater mInflater;
	private Typeface font, fontB;
	private ArrayList<GalleryDetail> list;

	public StickyGridAdapter(Context context, ArrayList<GalleryDetail> list) {
		this.list = list;
		mContext = context;
		mInflater = LayoutInflater.from(context);

		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
	}

	/**
	 * Returns the adapter's own list, not a copy, so the caller's changes show after
	 * notifyDataSetChanged.
	 */
	public ArrayList<GalleryDetail> getAllItem() {
		return list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.grid_item, parent, false);
			mViewHolder.mImageView = convertView.findViewById(R.id.img_item);
			mViewHolder.rl_item = convertView.findViewById(R.id.rl_item);
			mViewHolder.rl_select = convertView.findViewById(R.id.rl_select );
			mViewHolder.img_button_video = convertView.findViewById(R.id.img_button_video);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows are only bound while the list has items.
		if (list.size() > 0) {
			if (list.get(position).isVideo()) {
				mViewHolder.img_button_video.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.img_button_video.setVisibility(View.GONE);
			}
			// A selected cell gets the overlay plus a semi-transparent black background. An
			// unselected cell is reset to white so recycled cells do not keep the selected look.
			if (list.get(position).isSelect()) {
				mViewHolder.rl_select.setVisibility(View.VISIBLE);
				mViewHolder.rl_item.setBackgroundColor(Color.parseColor("#80000000"));
			} else {
				mViewHolder.rl_select.setVisibility(View.GONE);
				mViewHolder.rl_item.setBackgroundColor(Color.parseColor("#ffffff"));
			}

			// New layout params are set on every bind to force a square cell, 360x360 for a 1080
			// px wide screen.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width/3,width/3);
			mViewHolder.mImageView.setLayoutParams(params);
			// The path is wrapped in a File, so Glide loads it as a local file.
			Glide.with(mContext).load(new File(list.get(position).getPath()))
					.centerCrop().crossFade().into(mViewHolder.mImageView);
		}
		return convertView;

	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		final HeaderViewHolder mHeaderHolder;
		if (convertView == null) {
			mHeaderHolder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.header_item, parent, false);
			mHeaderHolder.mTextView = convertView.findViewById(R.id.header);
			convertView.setTag(mHeaderHolder);
		} else {
			mHeaderHolder = (HeaderViewHolder) convertView.getTag();
		}
		// The header text is the getDate of the item at the given position.
		if (list.size() > 0) {
			mHeaderHolder.mTextView.setText(list.get(position).getDate());
			mHeaderHolder.mTextView.setTypeface(font);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Items with the same section value fall under one header. For example, sections 0, 0, 1
		// give two headers.
		return list.get(position).getSection();
	}

	public static class HeaderViewHolder {
		public TextView mTextView;
	}

	public static class ViewHolder {
		public ImageView mImageView, img_button_video;
		public RelativeLayout rl_select,rl_item;
	}

	/**
	 * Returns a new list of the selected items in list order; it is empty when none are selected.
	 */
	public ArrayList<GalleryDetail> getListCheck() {
		ArrayList<GalleryDetail> box = new ArrayList<GalleryDetail>();
		for (GalleryDetail p : list) {
			if (p.isSelect())
				box.add(p);
		}
		return box;
	}

	public void RemoveObject(GalleryDetail object) {
		// Removes the first element equal to the given one, from the same list a caller may still
		// hold.
		list.remove(object);
		notifyDataSetChanged();
	}

	public void setNotifyDataChange(ArrayList<GalleryDetail> list) {
		// Switches to the new list; the old one, which the caller may still hold, is left as it is.
		this.list = list;
		notifyDataSetChanged();
	}
}
