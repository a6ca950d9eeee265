/*
 * Shared keys for intent extras and the camera, plus the mutable saved grid position.
 */
package com.os10.igallery.object;

public class Constant {
    public static final String PHOTO_DETAIL = "photo_detail";
    public static final String POSITION = "position";
    public static int positionPhoto=0;
    public static final int KEY_CAMERA =1;
    public static final String PATHCAMERA ="PATHCAMERA";
  
}
