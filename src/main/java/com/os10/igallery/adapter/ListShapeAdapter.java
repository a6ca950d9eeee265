package com.os10.igallery.adapter;

import android.content.Context;

import com.os10.igallery.object.ShapeObject;

import java.util.List;

/**
 * The shape list: its rows are those of ListBackgroundAdapter, one drawable each.
 */
public class ListShapeAdapter extends ListBackgroundAdapter {

    /**
     * The list and context go to ListBackgroundAdapter as they are.
     */
    public ListShapeAdapter(List<ShapeObject> listShapeObject, Context context) {
        super(listShapeObject, context);
    }
}
