package com.os10.igallery.object;

/**
 * A saved picture: its path and its file name.
 */
public class ImageShow {
    private String path;
    private String name;

    /**
     * Both are stored as given; name is not derived from path.
     */
    public ImageShow(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
