/*
 * Mutable holder for one filter entry: an int image field, a display name, a
 * GPUImageFilterTools.FilterType and an int value. The constructor sets all four fields, and each
 * field has a getter and a setter.
 */
package com.os10.igallery.object;

import com.os10.igallery.util.GPUImageFilterTools;

public class FilterObject {
  private int imgFilter;
  private String nameFilter;
  private GPUImageFilterTools.FilterType filter;
  private int values;

  /**
   * The arguments are stored in the same order they are declared.
   */
  public FilterObject(int imgFilter, String nameFilter, GPUImageFilterTools.FilterType filter, int values) {
    this.imgFilter = imgFilter;
    this.nameFilter = nameFilter;
    this.filter = filter;
    this.values = values;
  }

  public int getImgFilter() {
    return imgFilter;
  }

  public void setImgFilter(int imgFilter) {
    this.imgFilter = imgFilter;
  }

  public String getNameFilter() {
    return nameFilter;
  }

  public void setNameFilter(String nameFilter) {
    this.nameFilter = nameFilter;
  }

  public GPUImageFilterTools.FilterType getFilter() {
    return filter;
  }

  public void setFilter(GPUImageFilterTools.FilterType filter) {
    this.filter = filter;
  }

  public int getValues() {
    return values;
  }

  public void setValues(int values) {
    this.values = values;
  }
}
