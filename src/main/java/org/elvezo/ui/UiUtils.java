/*
 * Shared settings for click vibration, plus fixed preset values.
 */
package org.elvezo.ui;

public class UiUtils {
	
	/**
	 * Milliseconds each vibrating widget vibrates per click, read at click time; zero or less
	 * turns vibration off.
	 */
	public static int VIBRATION = 0; 
		
	public static final int NAVIGATION_AMIGO_TONE = 1;
	public static final int NAVIGATION_TWITTER_TONE = 2;
	
	public static final int VIBRATION_SHORT = 45;
	public static final int VIBRATION_MEDIUM = 55;
	public static final int VIBRATION_LONG = 75;

}
