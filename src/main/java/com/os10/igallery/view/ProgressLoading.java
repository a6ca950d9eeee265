/*
 * A ProgressBar with code and layout constructors; GetAlbumPhoto and GetItemAlbum show it while
 * loading, then hide it.
 */
package com.os10.igallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning indicator shown while albums load.
 */
public class ProgressLoading extends ProgressBar {

    public ProgressLoading(Context context) {
        super(context);
    }

    public ProgressLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
