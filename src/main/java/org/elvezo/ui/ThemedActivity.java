/*
 * Repaints each resumed screen's window with ThemedViews' current theme, and gives each
 * ThemedDialog that theme whenever the activity prepares it.
 */
package org.elvezo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

public class ThemedActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		ThemedViews.setCurrentTheme((ViewGroup) getWindow().getDecorView(), ThemedViews.currentTheme);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Other dialogs keep their own colours.
		if(dialog instanceof ThemedDialog)
			ThemedViews.changeDialogTheme((ThemedDialog)dialog, ThemedViews.currentTheme);
	}

}
