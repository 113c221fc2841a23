/*
 * Describes one device rule: a model substring, an optional manufacturer substring, and a type
 * code that toSourceId maps to another integer.
 */
package com.km.totalrecall.callrecorder;

import android.os.Build;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;

public class DeviceMatcher {
	private int type;
	public String model;
	public String manufacturer;

	public DeviceMatcher(String model, String manufacturer, int type) {
		// model must be non-null; a null manufacturer means any manufacturer matches.
		this.model = model.toLowerCase();
		this.manufacturer = manufacturer != null ? manufacturer.toLowerCase() : null;
		this.type = type;
	}

	public boolean matchesDevice() {
		boolean matchesManufacturer = manufacturer == null;
		if (!matchesManufacturer) {
			matchesManufacturer = Build.MANUFACTURER.toLowerCase().contains(manufacturer);
		}
		// Both checks are case-insensitive substring tests, so the model "s7" matches a
		// Build.MODEL of "SM-G930 S7".
		boolean matchesModel = Build.MODEL.toLowerCase().contains(model);
		if (matchesModel && matchesManufacturer) {
			return true;
		}
		return false;
	}

	public int toSourceId() {
		int result;
		// Types 1, 2, 3, 4 and 99 map to 3, 2, 0, 1 and 4. Any other type is logged and falls back
		// to 1, the same as type 4.
		switch (type) {
			case 1:
				result = 3;
				break;
			case 2:
				result = 2;
				break;
			case 3:
				result = 0;
				break;
			case 4:
				result = 1;
				break;
			case 99:
				result = 4;
				break;
			default:
				App.log(StringDecoder.decode(""));
				result = 1;
		}
		return result;
	}

	public int getType() {
		return this.type;
	}
}
