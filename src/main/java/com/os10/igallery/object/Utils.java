/*
 * Logging helpers that write at error level under one fixed tag.
 */
package com.os10.igallery.object;

import android.util.Log;

public class Utils {

    public static  void LogUtils(int message){
        // The int is turned into text by concatenating it with an empty string.
        Log.e("BINH",message+"");
    }
    public static  void LogUtils(String message){
        Log.e("BINH",message+"");
    } 
}
