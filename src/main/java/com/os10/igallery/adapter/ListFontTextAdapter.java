/*
 * Lists fonts so that each row's text is drawn in its own typeface, loaded from the app's assets.
 * Tapping a row's text passes that font's file name to ItemFontCallback.
 */
package com.os10.igallery.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.os10.igallery.R;
import com.os10.igallery.callbacks.ItemFontCallback;
import com.os10.igallery.object.FontObject;

import java.util.List;

public class ListFontTextAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FontObject> listFont;
    /**
     * Receives the font file name of the tapped row.
     */
    private ItemFontCallback callback;

    public ListFontTextAdapter(List<FontObject> listFont,
                               Context context, ItemFontCallback callback) {
        this.listFont = listFont;
        this.context = context;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return listFont.size();
    }

    public Object getItem(int position) {
        return listFont.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // Only freshly inflated rows store the holder in their tag. Recycled rows read it back
        // instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_font, parent, false);
            viewHolder.tvNameLeft = convertView.findViewById(R.id.tv_nameLeft);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new listener is set on every bind, replacing the one on a recycled view, so a tap
        // always reports the font at the current position.
        viewHolder.tvNameLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemFontClickListener(listFont.get(position).getNameFont());
            }
        });
        // The typeface is read from the assets "fonts/" folder on each bind; the file name comes
        // from getNameFont.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/" + listFont.get(position).getNameFont());
        viewHolder.tvNameLeft.setTypeface(typeface);
        return convertView;
    }

    public static class ViewHolder {
        TextView tvNameLeft;
    }
}
