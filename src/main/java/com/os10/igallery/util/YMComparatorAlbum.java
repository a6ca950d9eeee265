package com.os10.igallery.util;

import com.os10.igallery.object.Album;

import java.util.Comparator;

public class YMComparatorAlbum implements Comparator<Album> {
	/**
	 * A null date on either side makes that pair compare as equal, so the sort order of undated
	 * albums is unspecified.
	 */
	public int compare(Album z1, Album z2) {
		
        // Newest first; albums without a date count as equal
    	if (z1.getDateTaken() != null && z2.getDateTaken() != null) {
    		return z2.getDateTaken().compareTo(z1.getDateTaken());	
    	}        
    	return 0; 
    }
}
