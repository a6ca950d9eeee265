package com.os10.igallery.util;

import com.os10.igallery.object.Album;

import java.util.Comparator;

public class YMComparatorAlbum implements Comparator<Album> {
	/**
	 * Albums with a null date sort after all dated ones and compare equal among themselves.
	 */
	public int compare(Album z1, Album z2) {
		
        // Newest first; albums without a date last
    	if (z1.getDateTaken() != null && z2.getDateTaken() != null) {
    		return z2.getDateTaken().compareTo(z1.getDateTaken());	
    	}        
    	return (z1.getDateTaken() == null ? 1 : 0) - (z2.getDateTaken() == null ? 1 : 0);
    }
}
