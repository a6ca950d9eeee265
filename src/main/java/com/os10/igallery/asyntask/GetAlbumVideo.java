package com.os10.igallery.asyntask;

import android.content.Context;
import android.provider.MediaStore;

import com.os10.igallery.view.ProgressLoading;

/**
 * The same grouping as GetAlbumPhoto, over the media store's videos; its albums are marked video.
 */
public class GetAlbumVideo extends GetAlbumPhoto {

    /**
     * The same grouping over the video table, with each album's video flag set.
     */
    public GetAlbumVideo(Context context, ProgressLoading progressLoading, AlbumInterface albumInterface) {
        super(context, progressLoading, albumInterface, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
    }
}
