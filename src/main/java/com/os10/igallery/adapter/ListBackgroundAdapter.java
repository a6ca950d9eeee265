/*
 * Feeds a list of background shapes, where each row shows the drawable resource held by its
 * ShapeObject. Inflated rows keep their ImageView in a tagged holder so recycled rows skip the
 * lookup.
 */
package com.os10.igallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.os10.igallery.R;
import com.os10.igallery.object.ShapeObject;

import java.util.List;

public class ListBackgroundAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ShapeObject> listShapeObject;

	public ListBackgroundAdapter(List<ShapeObject> listShapeObject,
								 Context context) {
		this.listShapeObject = listShapeObject;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return listShapeObject.size();
	}

	public Object getItem(int position) {
		return listShapeObject.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are added or removed.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// This fresh holder is kept only when a row is inflated. For a recycled row it is replaced
		// by the holder already in the tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_background,
					parent, false);
			viewHolder.imageView = convertView.findViewById(R.id.item_imgShape);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.imageView.setImageResource(listShapeObject.get(position)
				.getShapeDrawable());

		return convertView;
	}

	public class ViewHolder {
		ImageView imageView;
	}

}
