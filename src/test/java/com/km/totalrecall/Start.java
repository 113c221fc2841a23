/*
 * Drives one start run as a single JUnit test. The component name comes from a system property or
 * from the launcher entry, and the manifest's services are bound before the component is built by
 * kind. Then the visible text of its window, current tab, started screens and open dialogs is
 * printed.
 */
package com.km.totalrecall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import java.util.HashMap;
import java.util.Map;

/**
 * The start command (README): runs the app in Robolectric. Starts the manifest's launcher activity, or the
 * activity, service or receiver named by -Dstart.component, and prints the visible texts of the window and
 * of any dialog showing. It does the host's part that Robolectric leaves undone: binds the manifest's services,
 * starts tab activities, and shows the activities that the started screen starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, shadows = Start.TabContentHost.class)
public class Start {

	/** Robolectric's TabHost starts no tab activities; this one starts each tab's once, like the framework. */
	@Implements(TabHost.class)
	public static class TabContentHost extends ShadowTabHost {
		/**
		 * The map is keyed by tab tag, so a tab's activity is built on its first getCurrentView
		 * and reused afterwards; switching back to a tab does not rebuild it.
		 */
		private final Map<String, Activity> started = new HashMap<String, Activity>();

		@Implementation
		@Override
		protected View getCurrentView() {
			ShadowTabHost.ShadowTabSpec spec = Shadow.extract(getCurrentTabSpec());
			Activity activity = started.get(getCurrentTabTag());
			if (activity == null) {
				try {
					Intent intent = spec.getContentAsIntent();
					// The tab content must name an activity class. If that class cannot be loaded,
					// the run fails with an AssertionError rather than returning no view.
					Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
					activity = Robolectric.buildActivity(type, intent).setup().get();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
				started.put(getCurrentTabTag(), activity);
			}
			return activity.getWindow().getDecorView();
		}
	}

	/** Creates each service of the manifest and hands its binder to whoever binds it; one that fails stays unbound. */
	public static void bindServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
			Intent intent = new Intent().setComponent(new ComponentName(app, info.name));
			try {
				Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get();
				// onBind is called directly, and its binder is registered for this intent only, so
				// any bindService call with a matching intent receives it.
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
			} catch (Throwable e) {
				// stays unbound, as on a device where its onCreate fails
			}
		}
	}

	@Test
	public void start() throws Exception {
		// An empty name, which is the default when the property is absent, means the launcher
		// activity resolved from the manifest is started.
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
			// A name that does not load ends the run with a message rather than a test failure.
			return;
		}
		// Done before the component is built, so any bindService calls made during its creation
		// already connect.
		bindServices();
		System.out.println("Started " + name);
		if (Activity.class.isAssignableFrom(component)) {
			Activity activity = Robolectric.buildActivity(component.asSubclass(Activity.class)).setup().get();
			ShadowLooper.idleMainLooper();
			print("Window", activity.getWindow().getDecorView());
			if (activity instanceof TabActivity) {
				TabHost tabs = ((TabActivity) activity).getTabHost();
				print("Tab " + tabs.getCurrentTabTag(), tabs.getCurrentView());
			}
			// Drains the queue of intents the screen started. Each target activity is built and
			// printed once, but the activities it starts in turn are not followed.
			for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
				// An intent without a component is printed as its toString. That text does not
				// load as a class, so only its heading is printed.
				String started = next.getComponent() == null ? next.toString() : next.getComponent().getClassName();
				try {
					Activity shown = Robolectric.buildActivity(Class.forName(started).asSubclass(Activity.class), next).setup().get();
					ShadowLooper.idleMainLooper();
					print("Started " + started, shown.getWindow().getDecorView());
				} catch (ClassNotFoundException e) {
					System.out.println("--- Started " + started);
				}
			}
		} else if (Service.class.isAssignableFrom(component)) {
			// The service is created and given one start command with no flags and start id 1.
			Robolectric.buildService(component.asSubclass(Service.class),
					new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name)))
					.create().startCommand(0, 1);
		} else if (BroadcastReceiver.class.isAssignableFrom(component)) {
			((BroadcastReceiver) component.getDeclaredConstructor().newInstance())
					.onReceive(RuntimeEnvironment.getApplication(), new Intent(System.getProperty("start.action", "")));
		}
		ShadowLooper.idleMainLooper();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The shown-dialog list also keeps dialogs that were already dismissed, so only those
			// still showing are printed.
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
		// A hidden view is skipped together with all of its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Text views with null or empty text print nothing, which keeps blank lines out of the
			// output.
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
