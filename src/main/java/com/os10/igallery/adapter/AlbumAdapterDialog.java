/*
 * Album list for a dialog in which position 0 is a "New Album" entry. That row gets a fixed title
 * and has its count and video badge hidden. Every other position is drawn like a normal album row.
 * searchData filters the albums against a constructor-time snapshot while keeping the first entry
 * in place.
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

public class AlbumAdapterDialog extends ArrayAdapter<Album> {
    private Context context;
    private int resource;
    private List<Album> objects;
    /**
     * Snapshot of the albums at construction, including the entry at index 0. Every search result
     * is rebuilt from it.
     */
    private ArrayList<Album> arrFolder = new ArrayList<Album>();

    public AlbumAdapterDialog(Context context, int resource, List<Album> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.objects = objects;
        arrFolder.addAll(objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Position 0 always gets the "New Album" title, whatever its bucket name is, but still
        // loads its getData image with the folder icon as fallback.
        if (position == 0) {
            Glide.with(context).load(objects.get(position).getData())
                    .centerCrop().error(R.drawable.ic_folder)
                    .into(holder.img_album);
            holder.tv_album.setText("New Album");
            holder.tv_album_count.setVisibility(View.GONE);
            holder.img_button_video.setVisibility(View.GONE);
        } else {
            // Restores the count view, because a recycled row that last showed position 0 has it
            // set to GONE.
            holder.tv_album_count.setVisibility(View.VISIBLE);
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
        // The "New Album" item at index 0 always stays first; searchData filters the albums after
        // it.
        charText = charText.toLowerCase(Locale.getDefault());
        objects.clear();
        if (charText.length() == 0) {
            // An empty query restores the full snapshot, index 0 included.
            objects.addAll(arrFolder);
        } else {
            // A non-empty query needs at least one album in the snapshot, since index 0 is read
            // directly. For example, the snapshot [New, Camera, Screenshots] with query "cam"
            // yields [New, Camera].
            objects.add(arrFolder.get(0));
            for (Album album : arrFolder.subList(1, arrFolder.size())) {
                if (album.getBucketName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    objects.add(album);
                }
            }
        }
        notifyDataSetChanged();
    }
}
