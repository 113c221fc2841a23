package com.talvelia.totalrecall.trial;

public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean("true");
}
