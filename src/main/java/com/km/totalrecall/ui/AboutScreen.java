/*
 * Shows the about screen. The version line reads the app name followed by the installed
 * versionName, and a click listener is set on the store view.
 */
package com.km.totalrecall.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.talvelia.totalrecall.trial.R;

public class AboutScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_screen);
		TextView version = (TextView) findViewById(R.id.about_version);
		try {
			// The version comes from this package's own PackageInfo, for example "Name 1.2".
			version.setText(getString(R.string.app_name) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not found, only the app name is shown.
			version.setText(R.string.app_name);
		}
		findViewById(R.id.about_store).setOnClickListener(new AboutClickListener(this));
	}
}
