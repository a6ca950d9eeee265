/*
 * Persists camera and gallery settings as typed key-value pairs in private SharedPreferences. Each
 * add method is paired with a get method that reads the same key and returns a fixed default when
 * nothing has been stored. Most settings share one preferences file, while the selected image
 * position lives in a separate file. Every write calls commit, which writes synchronously before
 * returning, so a get issued right after an add sees the new value.
 */
package com.os10.igallery.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SaveShare {
	public static void addRateApp(Context context, boolean rate) {
		SharedPreferences pref = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean("rateapp", rate);
		editor.commit();
	}

	public static boolean getRateApp(Context context) {
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		// Returns false until addRateApp has stored a value.
		return settings.getBoolean("rateapp", false);
	}

	// save path selected
	public static void addPath(Context context, String path) {
		// The key pathPhoto is distinct from save_path, so addPath and addSavePath never overwrite
		// each other.
		SharedPreferences pref = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("pathPhoto", path);
		editor.commit();
	}

	public static String getPath(Context context) {
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		return settings.getString("pathPhoto", "");
	}

	public static void addTouchCamera(Context context, boolean touch) {
		SharedPreferences pref = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean("touch_take_camera", touch);
		editor.commit();
	}

	public static boolean getTouchCamera(Context context) {
		// Touch capture, shutter sound and location all default to false, so they stay off until
		// explicitly enabled.
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		return settings.getBoolean("touch_take_camera", false);
	}

	public static void addSound(Context context, boolean sound) {
		SharedPreferences pref = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean("sound_take_camera", sound);
		editor.commit();
	}

	public static boolean getSound(Context context) {
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		return settings.getBoolean("sound_take_camera", false);
	}
	public static void addLocation(Context context, boolean location) {
		SharedPreferences pref = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean("location", location);
		editor.commit();
	}

	public static boolean getLocation(Context context) {
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		return settings.getBoolean("location", false);
	}
	public static void addPhotoSize(Context context, int size) {
		SharedPreferences pref = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putInt("photo_size", size);
		editor.commit();
	}

	public static int getPhotoSize(Context context) {
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		// Falls back to 5 when no size has been stored.
		return settings.getInt("photo_size", 5);
	}

	public static void addSavePath(Context context, String path) {
		SharedPreferences pref = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("save_path", path);
		editor.commit();
	}

	public static String getSavePath(Context context) {
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		// Falls back to Camera when no save path has been stored.
		return settings.getString("save_path", "Camera");
	}
	public static void addTimeCame(Context context, int time) {
		SharedPreferences pref = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putInt("time_cam", time);
		editor.commit();
	}

	public static int getTimeCame(Context context) {
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		// Falls back to 0 when no time has been stored.
		return settings.getInt("time_cam", 0);
	}
	public static void savePositionImageSelected (Context context, int position) {
		// Uses its own preferences file rather than frontflash, so its position key cannot collide
		// with the camera settings.
		SharedPreferences pref = context.getSharedPreferences("positionImage", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putInt("position", position);
		editor.commit();
	}
	
	public static Integer getPositionImageSelected(Context context) {
		SharedPreferences settings = context.getSharedPreferences("positionImage", Context.MODE_PRIVATE);
		// getInt yields a primitive that is autoboxed into the Integer, so the result is never
		// null; it is 0 when nothing has been saved.
		return settings.getInt("position", 0);
	}
}
