/*
 * Extends the library's simple header adapter, where each item position maps to a header id and a
 * header view.
 */
package com.os10.igallery.stickygridheader;

import android.view.View;
import android.view.ViewGroup;

public interface StickyGridHeadersSimpleAdapter extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter {

  public long getHeaderId(int position);

  public View getHeaderView(int position, View convertView, ViewGroup parent);
}
