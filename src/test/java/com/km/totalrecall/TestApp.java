package com.km.totalrecall;

import java.lang.reflect.Field;

/**
 * The application the tests run (robolectric.properties): App, after clearing the static AppPreferences
 * instance, which would otherwise keep the preferences of an earlier test's application.
 */
public class TestApp extends App {

	@Override
	public void onCreate() {
		try {
			Field instance = AppPreferences.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
