/*
 * Serializable wrapper that lets a GalleryDetail list be put into an Intent extra. This works only
 * if GalleryDetail is serializable as well.
 */
package com.os10.igallery.object;

import java.io.Serializable;
import java.util.ArrayList;

public class ListPhotoData implements Serializable {
    ArrayList<GalleryDetail> listPhotoDetail;

    public ListPhotoData(ArrayList<GalleryDetail> listPhotoDetail) {
        // Keeps the caller's list itself rather than a copy.
        this.listPhotoDetail = listPhotoDetail;
    }

    public ArrayList<GalleryDetail> getListPhotoDetail() {
        return listPhotoDetail;
    }

    public void setListPhotoDetail(ArrayList<GalleryDetail> listPhotoDetail) {
        this.listPhotoDetail = listPhotoDetail;
    }
    
    
    
}
