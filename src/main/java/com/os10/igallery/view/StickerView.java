package com.os10.igallery.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * A sticker of the editor; while it is being edited it shows a frame.
 */
public class StickerView extends ImageView {

    public StickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        // The same frame as BubbleTextView: white at alpha 80 of 255 while in edit.
        setBackgroundColor(inEdit ? Color.argb(80, 255, 255, 255) : Color.TRANSPARENT);
    }
}
