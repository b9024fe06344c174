// Stand-in for the AMap SDK's AMapLocation: an Android Location with an address, a city and an error status.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	/** Error status of a fix: 0 = ok. */
	public static class Status {
		private final int code;

		public Status(int code) {
			this.code = code;
		}

		public int getErrorCode() {
			return code;
		}
	}

	private final Status status;
	private String address = "";
	private String city = "";

	public AMapLocation(Location l, int errorCode) {
		super(l);
		status = new Status(errorCode);
	}

	public Status getAMapException() {
		return status;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public void setAddress(String address, String city) {
		this.address = address == null ? "" : address;
		this.city = city == null ? "" : city;
	}
}
