package com.os10.igallery.util;

import android.content.Context;
import android.provider.MediaStore;

/**
 * The same scan as ImageScanner, over the media store's videos.
 */
public class VideoScanner extends ImageScanner {

    public VideoScanner(Context context) {
        super(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Same as scanImages; the cursor holds video rows with the same columns.
     */
    public void scanVideos(ScanCompleteCallBack callBack) {
        scan(callBack);
    }
}
