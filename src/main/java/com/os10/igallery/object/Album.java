package com.os10.igallery.object;

/**
 * One bucket of the media store. dateTaken is the newest item's DATE_TAKEN in milliseconds, as a
 * string, and data is the path of one item, whose folder is the album's folder.
 */
public class Album {
    private String bucketName;
    /**
     * Kept as the cursor's string. Parse it before comparing, since "9" sorts after "10" as text.
     */
    private String dateTaken;
    private boolean video;
    /**
     * Starts at 0. GetAlbumPhoto adds one for each row of the bucket.
     */
    private int totalCount;
    private String data;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
