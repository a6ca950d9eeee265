/*
 * Declares, in this package, the library's base adapter contract for grids whose items are grouped
 * into counted header sections.
 */
package com.os10.igallery.stickygridheader;

import android.view.View;
import android.view.ViewGroup;

public interface StickyGridHeadersBaseAdapter extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter {

  public int getCountForHeader(int header);

  public int getNumHeaders();

  public View getHeaderView(int position, View convertView, ViewGroup parent);
}
