/*
 * Mutable pair of int fields, shapeDrawable and shapeView. A field that the chosen constructor
 * does not set stays 0.
 */
package com.os10.igallery.object;

public class ShapeObject {
private int shapeDrawable;
private int shapeView;

public ShapeObject(){
    
}
 public ShapeObject(int shapeDrawable){
     this.shapeDrawable = shapeDrawable;
 }
public int getShapeDrawable() {
    return shapeDrawable;
}
public ShapeObject(int shapeDrawable,int shapeView){
    this.shapeDrawable = shapeDrawable;
    this.shapeView= shapeView;
}

public int getShapeView() {
    return shapeView;
}

public void setShapeView(int shapeView) {
    this.shapeView = shapeView;
}

public void setShapeDrawable(int shapeDrawable) {
    this.shapeDrawable = shapeDrawable;
}

 

}
