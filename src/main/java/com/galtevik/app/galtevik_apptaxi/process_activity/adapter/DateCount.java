/*
 * Pairs a date string with a count.
 */
package com.galtevik.app.galtevik_apptaxi.process_activity.adapter;

public class DateCount {
	private String date = "";
	private int count = 0;
	
	public DateCount(String dateText, int count) {
		this.date = dateText;
		this.count = count;
	}
	
	/**
	 * The date must be at least 6 or 8 characters long; a shorter string makes substring throw.
	 */
	public String getYearMonth() { return date.substring(0, 6); }
	public String getYearMonthDay() { return date.substring(0, 8); }
	public String getDate() { return date; }
	public int getCount() { return count; }
}
