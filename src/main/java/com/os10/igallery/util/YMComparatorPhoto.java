/*
 * Orders gallery photos by date, newest first, by comparing the second item's date against the
 * first's.
 */
package com.os10.igallery.util;

import com.os10.igallery.object.GalleryDetail;

import java.util.Comparator;

public class YMComparatorPhoto implements Comparator<GalleryDetail> {
	public int compare(GalleryDetail first, GalleryDetail second) {
		
        // Newest first
    
    		return (second.getDate().compareTo(first.getDate()));	
        
    }
}
