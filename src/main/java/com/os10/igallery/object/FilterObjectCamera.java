/*
 * Mutable holder for one camera filter entry. It keeps a ready GPUImageFilter instance together
 * with its FilterType, a name, an int value and an int avatar field.
 */
package com.os10.igallery.object;

import com.os10.igallery.util.GPUImageFilterTools;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterObjectCamera {
	private int avataFilter;
	private String nameFilter;
	private GPUImageFilter filter;
	private int values;
	private GPUImageFilterTools.FilterType filterType;

	/**
	 * The argument order differs from the field order: avataFilter comes last, and filterType
	 * comes before it.
	 */
	public FilterObjectCamera(String nameFilter, GPUImageFilter filter, int values, GPUImageFilterTools.FilterType filterType,
			int avataFilter) {
		this.avataFilter = avataFilter;
		this.nameFilter = nameFilter;
		this.filter = filter;
		this.values = values;
		this.filterType = filterType;
	}

	public String getNameFilter() {
		return nameFilter;
	}

	public void setNameFilter(String nameFilter) {
		this.nameFilter = nameFilter;
	}

	public GPUImageFilter getFilter() {
		return filter;
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	public int getValues() {
		return values;
	}

	public void setValues(int values) {
		this.values = values;
	}

	public GPUImageFilterTools.FilterType getFilterType() {
		return filterType;
	}

	public void setFilterType(GPUImageFilterTools.FilterType filterType) {
		this.filterType = filterType;
	}

	public int getAvataFilter() {
		return avataFilter;
	}

	public void setAvataFilter(int avataFilter) {
		this.avataFilter = avataFilter;
	}
}
