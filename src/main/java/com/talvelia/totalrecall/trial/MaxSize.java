/*
 * Wraps a byte count and formats it in bytes, kilobytes or megabytes, counting 1024 bytes per
 * kilobyte; setK(1.5) stores 1536, and any fraction of a byte is truncated.
 */
package com.talvelia.totalrecall.trial;

public class MaxSize {
	
	public MaxSize(long size) {
		
		this.size = size;
	}
	
	public void setK(double size) {
		this.size = (long) (1024 * size);
	}
	
	public void setM(double size) {
		this.size = (long) (1024 * 1024 * size);
	}

	private long size;

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
	
	public String toString() {
		// Exactly 1024 is not above the kB threshold and prints "1024 B"; 1536 prints "1.50 kB",
		// with the decimal mark set by the default locale.
		if (size >= 1048576) {
			return String.format("%.2f", size / 1048576.0) + " MB";
		} else if (size > 1024) {
			return String.format("%.2f", size / 1024.0) + " kB";
		}
		return String.valueOf(size) + " B";
	}
	
}
