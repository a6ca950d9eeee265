/*
 * Supplies ViewPager pages, one per GalleryDetail. Each page is inflated on demand, its image path
 * is loaded by Glide into a zoomable view, and a video badge is shown when needed. Taps are
 * reported through PlayVideo with the page's position. The pager removes pages again in
 * destroyItem.
 */
package com.os10.igallery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.os10.igallery.R;
import com.os10.igallery.object.GalleryDetail;
import com.os10.igallery.view.TouchImageView;

import java.util.ArrayList;

public class DetailPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<GalleryDetail> arrPhoto;
    private PlayVideo playVideo;

    public DetailPagerAdapter(Context context, ArrayList<GalleryDetail> arr, PlayVideo playVideo) {
        this.mContext = context;
        this.arrPhoto = arr;
        this.playVideo = playVideo;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Callback the caller supplies. It receives the position of the page whose image was tapped.
     */
    public interface PlayVideo {
        void onPageTap(int position);
    }

    @Override
    public int getCount() {
        return arrPhoto.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // page to its key.
        return view == object;
    }

    private class Holder {
        TouchImageView vp_item;
        ImageView img_button_video;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View v = inflater.inflate(R.layout.item_viewpager, container, false);
        Holder vh = new Holder();
        vh.vp_item = v.findViewById(R.id.vp_item);
        vh.img_button_video = v.findViewById(R.id.img_button_video);
        if (arrPhoto.get(position).isVideo()) {
            vh.img_button_video.setVisibility(View.VISIBLE);
        } else {
            vh.img_button_video.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(arrPhoto.get(position).getPath())
                .placeholder(R.drawable.placeholder).crossFade().fitCenter()
                .into(vh.vp_item);

        // The listener captures the final position, so a tap reports the index the page was built
        // for.
        vh.vp_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo.onPageTap(position);
            }
        });

        // The page must be added to the container before it is returned, because the pager only
        // shows views that are among its children.
        container.addView(v, 0);
        return v;
    }

}
