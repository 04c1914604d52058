/*
 * A location request set once at construction and read only through getters;
 * LocationProcessor.getLocationInfo builds it from event arguments, and push reads the activity
 * and bindfield from it to write results back.
 */
package com.galnovex.uap.um.location;

import com.galnovex.uap.um.core.UMActivity;

/**
 * 一次定位的要求：定位方式（gps或lbs）、只定一次还是持续定位、是否要反查地址，以及结果写入的窗口与字段
 */
public class LocationInfo {
	private UMActivity activity;
	/**
	 * The data field that results are merged into; when it is empty, results are not written.
	 */
	private String bindfield;
	private String provider;
	private boolean single;
	private boolean getAddress;

	public LocationInfo(UMActivity activity, String bindfield, String provider, boolean single, boolean getAddress) {
		this.activity = activity;
		this.bindfield = bindfield;
		this.provider = provider;
		this.single = single;
		this.getAddress = getAddress;
	}

	public UMActivity getActivity() {
		return activity;
	}

	public String getBindfield() {
		return bindfield;
	}

	public String getProvider() {
		return provider;
	}

	public boolean isSingle() {
		return single;
	}

	public boolean isGetAddress() {
		return getAddress;
	}
}
