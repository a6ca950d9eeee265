package com.os10.igallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The detail page's image: PhotoView zooms it with two fingers. PhotoView takes the touches, so a
 * tap is handed on to the OnClickListener through its view-tap listener.
 */
public class TouchImageView extends PhotoView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Also kept on the view, but taps reach it through the view-tap listener below.
        super.setOnClickListener(listener);
        // Each call replaces the tap listener, so only the latest OnClickListener hears taps.
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Passes this view, so the listener gets the view it was set on.
                listener.onClick(TouchImageView.this);
            }
        });
    }
}
