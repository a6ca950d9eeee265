/*
 * Shows the same bitmap in every row through a different GPUImage filter, as a preview strip. For
 * each row, getView builds the filter for the item's type and installs it with switchFilterTo,
 * which also makes a FilterAdjuster. It then applies the item's stored strength when that is at
 * most 100 and asks the view to render. mFilter and mFilterAdjuster are shared by all rows and
 * always belong to the row bound last.
 */
package com.os10.igallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.os10.igallery.R;
import com.os10.igallery.object.FilterObject;
import com.os10.igallery.object.ShapeObject;
import com.os10.igallery.util.GPUImageFilterTools;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ListFilterAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FilterObject> listFilter;
    private List<ShapeObject> listColorBorderFilter;
    private Bitmap bitmap;
    /**
     * Filter of the most recently bound row. It is shared across rows, so it only matches the
     * current row during the getView that set it.
     */
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private GPUImageFilterTools.OnGpuImageFilterChosenListener callback;

    public ListFilterAdapter(List<FilterObject> listFilter, Context context, Bitmap bitmap, List<ShapeObject> listColorBorderFilter) {
        this.listFilter = listFilter;
        this.context = context;
        this.bitmap = bitmap;
        this.listColorBorderFilter = listColorBorderFilter;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return listFilter.size();
    }

    public Object getItem(int position) {
        return listFilter.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_filter, parent, false);
            viewHolder.img_filter = convertView.findViewById(R.id.img_filter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The same bitmap goes into every row; only the filter differs.
        viewHolder.img_filter.setImage(bitmap);
        // A new filter is built and set on every getView call, so a recycled row shows its own
        // item too.
        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(context,
                listFilter.get(position).getFilter());
        switchFilterTo(filter, viewHolder.img_filter);
        // Values above 100 are skipped and the filter keeps its default strength. For example, 40
        // calls adjust(40), while 150 changes nothing.
        if (listFilter.get(position).getValues() <= 100 && mFilterAdjuster != null) {
            mFilterAdjuster.adjust(listFilter.get(position).getValues());
        }
        // Re-renders so the row shows the new filter and strength.
        viewHolder.img_filter.requestRender();
        return convertView;
    }

    // filter
    private void switchFilterTo(final GPUImageFilter filter,
                                GPUImageView image_filter) {
        // The row always gets the new filter, whatever the class of the one set before; a null
        // filter never replaces an existing one.
        if (mFilter == null || filter != null) {
            mFilter = filter;
            image_filter.setFilter(mFilter);
            // The adjuster wraps the filter just set, so the adjust call in getView tunes this
            // row's filter.
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        }

    }

    public class ViewHolder {
        GPUImageView img_filter;
    }

}
