package com.os10.igallery.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text bubble of the editor; while it is being edited it shows a frame.
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        // Alpha 80 of 255, about 31 percent white, marks the bubble being edited.
        setBackgroundColor(inEdit ? Color.argb(80, 255, 255, 255) : Color.TRANSPARENT);
    }

    /**
     * textType is a font file of assets/fonts, or null to keep the current font.
     */
    public void setText(String text, String textType, int textColor) {
        setText(text);
        if (textType != null) {
            // Loads the font again on every call. createFromAsset throws if the file is not in the
            // assets.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + textType));
        }
        setTextColor(textColor);
    }
}
