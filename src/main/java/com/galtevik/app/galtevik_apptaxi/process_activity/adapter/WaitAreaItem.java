package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class WaitAreaItem {
	private String name = "";
	private int pointCode = 0;
	private int routeCode = 0;
	
	/**
	 * The constructor goes through the setters, so each field is set the same way as a later
	 * change would set it.
	 */
	public WaitAreaItem(String name, int pointCode, int routeCode) {
		setName(name);
		setPointCode(pointCode);
		setRouteCode(routeCode);
	}

	public String getName() {
		return name;
	}

	public void setPointCode(int pointCode) {
		this.pointCode = pointCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPointCode() {
		return pointCode;
	}

	public void setRouteCode(int routeCode) {
		this.routeCode = routeCode;
	}

	public int getRouteCode() {
		return routeCode;
	}
}
