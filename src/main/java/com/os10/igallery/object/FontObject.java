/*
 * Mutable holder for a single font name.
 */
package com.os10.igallery.object;

public class FontObject {
    private String nameFont;
    
    public FontObject(String nameFont){
        this.nameFont = nameFont;
    }

    public String getNameFont() {
          return nameFont;
    }

    public void setNameFont(String nameFont) {
          this.nameFont = nameFont;
    }
    
    

}
