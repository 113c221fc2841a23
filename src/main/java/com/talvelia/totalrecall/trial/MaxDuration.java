/*
 * Holds a length of time as a whole number of seconds, with a cached text form that updateString
 * rebuilds on every setDuration call. The getters split the total into hours, minutes and seconds.
 * Each setter rebuilds the total from the new part and the other two, so the increment and
 * decrement helpers change one part with no carry or borrow.
 */
package com.talvelia.totalrecall.trial;

public class MaxDuration {
	
	public MaxDuration(long duration) {
		
		setDuration(duration);
	}
	
	public MaxDuration(int h, int m, int s) {
		
		setDuration(h, m, s);
	}

	/**
	 * All three constants are in seconds, the unit of duration.
	 */
	private final static long SECOND = 1;
	private final static long MINUTE = 60;
	private final static long HOUR = 3600;
	
	private long duration;
	private String string;
	
	public long getDuration() {
		return duration;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
		
		updateString();
	}
	
	public int getHours() {
		return (int) (duration / HOUR);
	}
	
	public void setHours(int hours) {
		
		// Out-of-range values are ignored rather than clamped, so decHour at 0 or incHour at 99
		// leaves the duration unchanged.
		if (hours < 0 || hours > 99)
			return;
		
		int min = getMinutes();
		int sec = getSeconds();
		setDuration(hours * HOUR + min * MINUTE + sec);
	}
	
	public int getMinutes() {
	
		int hrs = getHours();
		return (int) ((duration - hrs * HOUR) / MINUTE);
	}
	
	public void setMinutes(int minutes) {
		
		if (minutes < 0 || minutes > 59)
			return;
		
		int hrs = getHours();
		int sec = getSeconds();
		setDuration(hrs * HOUR + minutes * MINUTE + sec);
	}

	public int getSeconds() {
		
		int hrs = getHours();
		int min = getMinutes();
		return (int) (duration - hrs * HOUR - min * MINUTE);
	}
	
	public void setSeconds(int seconds) {
		
		// incSec at 59 asks for 60, which is rejected, so seconds never carry into minutes; decSec
		// at 0 likewise does nothing.
		if (seconds < 0 || seconds > 59)
			return;
		
		int hrs = getHours();
		int min = getMinutes();
		setDuration(hrs * HOUR + min * MINUTE + seconds);
	}
	
	public void setDuration(int h, int m, int s) {
		setDuration(h * HOUR + m * MINUTE + s);
	}
	
	public void incHour() {
		setHours(getHours() + 1);
	}
	public void decHour() {
		setHours(getHours() - 1);
	}

	public void incMin() {
		setMinutes(getMinutes() + 1);
	}
	public void decMin() {
		setMinutes(getMinutes() - 1);
	}
	
	public void incSec() {
		setSeconds(getSeconds() + 1);
	}
	public void decSec() {
		setSeconds(getSeconds() - 1);
	}
	
	private void updateString() {

		// Example: 3725 splits into 1 h, 2 m and 5 s, giving "1h 2m 5s " with a trailing space;
		// parts equal to zero are dropped, so 0 yields an empty string.
		long hrs = duration / HOUR;
		long min = (duration - hrs * HOUR) / MINUTE;
		long sec = (duration - hrs * HOUR - min * MINUTE);
		
		string = "";
		if (hrs > 0) {
			string += String.valueOf(hrs) + "h ";
		}
		if (min > 0) {
			string += String.valueOf(min) + "m ";
		}
		if (sec > 0) {
			string += String.valueOf(sec) + "s ";
		}
	}
	
	@Override
	public String toString() {
		
		return string;
	}
}
