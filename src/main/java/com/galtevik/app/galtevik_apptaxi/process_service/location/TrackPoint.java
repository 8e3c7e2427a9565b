package com.galtevik.app.galtevik_apptaxi.process_service.location;

/**
 * One recorded position: whether it had a fix, its time in seconds, and its transmit coordinates.
 */
public class TrackPoint {
	private final boolean fixed;
	private final long time;
	private final int lng;
	private final int lat;
	private final int altitude;

	public TrackPoint(boolean fixed, long time, int lng, int lat, int altitude) {
		this.fixed = fixed;
		this.time = time;
		this.lng = lng;
		this.lat = lat;
		this.altitude = altitude;
	}

	public boolean isFixed() { return fixed; }
	public long getTime() { return time; }
	public int getLng() { return lng; }
	public int getLat() { return lat; }
	public int getAltitude() { return altitude; }
}
