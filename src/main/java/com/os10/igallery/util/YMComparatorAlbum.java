package com.os10.igallery.util;

import com.os10.igallery.object.Album;

import java.util.Comparator;

public class YMComparatorAlbum implements Comparator<Album> {
	/**
	 * Albums with a null date sort after all dated ones and compare equal among themselves.
	 */
	public int compare(Album first, Album second) {
		
        // Newest first; albums without a date last
    	if (first.getDateTaken() != null && second.getDateTaken() != null) {
    		return second.getDateTaken().compareTo(first.getDateTaken());	
    	}        
    	return (first.getDateTaken() == null ? 1 : 0) - (second.getDateTaken() == null ? 1 : 0);
    }
}
