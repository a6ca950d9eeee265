package com.os10.igallery.callbacks;

/**
 * Told the file name of the font picked in the font list.
 */
public interface ItemFontCallback {
    /**
     * nameFont is the font's file name, not a loaded Typeface.
     */
    void itemFontClickListener(String nameFont);
}
