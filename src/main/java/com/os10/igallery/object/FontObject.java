package com.os10.igallery.object;

/**
 * Wraps one font name string.
 */
public class FontObject {
    private String nameTypeLeft;
    
    public FontObject(String nameTypeLeft){
        this.nameTypeLeft = nameTypeLeft;
    }

    public String getNameTypeLeft() {
          return nameTypeLeft;
    }

    public void setNameTypeLeft(String nameTypeLeft) {
          this.nameTypeLeft = nameTypeLeft;
    }
    
    

}
