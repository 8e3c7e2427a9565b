package com.galtevik.app.galtevik_apptaxi.process_service.location;

/**
 * One recorded position: whether it had a fix, its time in seconds, its transmit coordinates and
 * its speed.
 */
public class TrackPoint {
	private final boolean fixed;
	private final long time;
	private final int lng;
	private final int lat;
	private final int speedKm;

	public TrackPoint(boolean fixed, long time, int lng, int lat, int speedKm) {
		this.fixed = fixed;
		this.time = time;
		this.lng = lng;
		this.lat = lat;
		this.speedKm = speedKm;
	}

	public boolean isFixed() { return fixed; }
	public long getTime() { return time; }
	public int getLng() { return lng; }
	public int getLat() { return lat; }
	public int getSpeedKm() { return speedKm; }
}
