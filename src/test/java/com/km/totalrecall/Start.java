package com.km.totalrecall;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): runs the app in Robolectric. Starts the manifest's launcher activity, or the
 * activity, service or receiver named by -Dstart.component, and prints the visible texts of the window and
 * of any dialog showing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class Start {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("start.component", "");
		if (name.isEmpty()) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.resolveActivity(main, 0).activityInfo;
			name = info.name;
		}
		Class<?> component;
		try {
			component = Class.forName(name);
		} catch (ClassNotFoundException e) {
			System.out.println("Could not start " + name + ": the class is not built.");
			return;
		}
		System.out.println("Started " + name);
		if (Activity.class.isAssignableFrom(component)) {
			Activity activity = Robolectric.buildActivity(component.asSubclass(Activity.class)).setup().get();
			ShadowLooper.idleMainLooper();
			print("Window", activity.getWindow().getDecorView());
		} else if (Service.class.isAssignableFrom(component)) {
			Robolectric.buildService(component.asSubclass(Service.class),
					new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name)))
					.create().startCommand(0, 1);
		} else if (BroadcastReceiver.class.isAssignableFrom(component)) {
			((BroadcastReceiver) component.getDeclaredConstructor().newInstance())
					.onReceive(RuntimeEnvironment.getApplication(), new Intent(System.getProperty("start.action", "")));
		}
		ShadowLooper.idleMainLooper();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				print("Dialog", dialog.getWindow().getDecorView());
			}
		}
	}

	private static void print(String where, View root) {
		System.out.println("--- " + where);
		printTexts(root);
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				System.out.println(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
