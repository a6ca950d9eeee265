package com.os10.igallery.stickygridheader;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo grid with a header per day: the grid view of the stickygridheaders library.
 */
public class StickyGridHeadersGridView extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView {

    /**
     * These constructors match View's, so layouts can inflate the view from XML, with or without a
     * style.
     */
    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
