/*
 * Plain data for one chart series, with a tolerant numeric reader over its string values.
 */
package com.galnovex.uap.um.base;

/**
 * One series of a chart: its name, how it is drawn (chartType) and its points as three arrays of
 * equal length, the key (category), the value and an optional id of each point.
 */
public class chartdata {
	/** 柱状图 */
	public static final int COLUMN = 0;
	/** 折线图 */
	public static final int LINE = 1;
	/** 饼图 */
	public static final int PIE = 2;

	/**
	 * The misspelled name is part of the getter and setter names that callers use.
	 */
	private String seriseName;
	private int chartType;
	/**
	 * The arrays start empty, not null, so length checks in drawing code work before anything is
	 * set.
	 */
	private String[] keyArr = new String[0];
	private String[] valueArr = new String[0];
	private String[] id = new String[0];

	public String getSeriseName() {
		return seriseName;
	}

	public void setSeriseName(String seriseName) {
		this.seriseName = seriseName;
	}

	public int getChartType() {
		return chartType;
	}

	public void setChartType(int chartType) {
		this.chartType = chartType;
	}

	public String[] getKeyArr() {
		return keyArr;
	}

	public void setKeyArr(String[] keyArr) {
		this.keyArr = keyArr;
	}

	public String[] getValueArr() {
		return valueArr;
	}

	public void setValueArr(String[] valueArr) {
		this.valueArr = valueArr;
	}

	public String[] getId() {
		return id;
	}

	public void setId(String[] id) {
		this.id = id;
	}

	/**
	 * The value of point i as a number; text that is not a number counts as 0.
	 */
	public float getValue(int i) {
		try {
			// Surrounding spaces are trimmed first. Example: " 12.5 " gives 12.5 and "n/a" gives
			// 0. i must lie within valueArr.
			return Float.parseFloat(valueArr[i].trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
