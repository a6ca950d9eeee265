/*
 * Mutable holder for a share entry: an int avatar field and a display name.
 */
package com.os10.igallery.object;

public class ShareObject {
    private int avataShare;
    private String nameShare;
    
    public ShareObject(int avataShare,String nameShare){
    	this.avataShare= avataShare; 
    	this.nameShare = nameShare;
    }

    public int getAvataShare() {
          return avataShare;
    }

    public void setAvataShare(int avataShare) {
          this.avataShare = avataShare;
    }

    public String getNameShare() {
          return nameShare;
    }

    public void setNameShare(String nameShare) {
          this.nameShare = nameShare;
    }
    
    

}
