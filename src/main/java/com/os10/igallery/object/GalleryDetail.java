/*
 * A plain holder of one media item's fields, filled by GetItemAlbum from media store rows; it has
 * only getters and setters.
 */
package com.os10.igallery.object;

import java.io.Serializable;

/**
 * One photo or video of the grid. Serializable, since a ListPhotoData of them travels in an
 * Intent.
 */
public class GalleryDetail implements Serializable {
    private String path;
    /**
     * The date as formatted by FragmentPhoto.parseTimeToYM, not the raw DATE_ADDED.
     */
    private String date;
    private String album;
    /**
     * false until setSelect is called; GetItemAlbum never sets it.
     */
    private boolean select;
    /**
     * The media store SIZE column, read as text.
     */
    private String size;
    private boolean video;
    /**
     * Zero until setSection is called; GetItemAlbum does not set it.
     */
    private int section;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
