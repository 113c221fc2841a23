package com.km.totalrecall.shell;

import java.io.File;

/**
 * Tells whether the device is rooted: a su binary is present.
 */
public class FileCheck {
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su" };

	public static boolean checkFiles() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
