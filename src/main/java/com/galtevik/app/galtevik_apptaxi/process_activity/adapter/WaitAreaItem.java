/*
 * Holds a waiting area's name with its longitude and latitude as integers. The constructor fills
 * the fields through the setters, which also allow later changes.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class WaitAreaItem {
	private String name = "";
	private int longitude = 0;
	/**
	 * The coordinates are whole numbers, and WaitAreaAdapter passes them unchanged to the
	 * service's pointView and roadGuide.
	 */
	private int latitude = 0;
	
	public WaitAreaItem(String name, int longitude, int latitude) {
		setName(name);
		setLongitude(longitude);
		setLatitude(latitude);
	}

	public String getName() {
		return name;
	}

	public void setLongitude(int longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLongitude() {
		return longitude;
	}

	public void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public int getLatitude() {
		return latitude;
	}
}
