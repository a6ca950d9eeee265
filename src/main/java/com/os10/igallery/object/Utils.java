package com.os10.igallery.object;

import android.util.Log;

/**
 * Logging helpers that always log at error level under the tag "BINH".
 */
public class Utils {

    /**
     * The int is turned into a string before it is logged.
     */
    public static  void LogUtils(int tag){
        Log.e("BINH",tag+"");
    }
    public static  void LogUtils(String tag){
        Log.e("BINH",tag+"");
    } 
}
