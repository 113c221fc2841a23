package com.km.totalrecall.callrecorder;

/**
 * The table of devices whose call recording needs a set strategy or the root recorder.
 */
public class RecorderSetup {
	/** The devices of the table (model, manufacturer, strategy type); its entries are not known here. */
	private static final DeviceMatcher[] DEVICES = {};

	static DeviceMatcher findDevice() {
		for (DeviceMatcher device : DEVICES) {
			if (device.matchesDevice()) {
				return device;
			}
		}
		return null;
	}

	public static boolean checkDeviceSupported() {
		return findDevice() != null;
	}

	/**
	 * The root recorder's patch is installed, at the version expected.
	 */
	public static boolean isConfigured() {
		return AssetInstaller.hasExpectedChecksum();
	}
}
