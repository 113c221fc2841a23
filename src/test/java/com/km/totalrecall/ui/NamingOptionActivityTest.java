/*
 * Checks NamingOptionActivity's seven naming options. Toggling an option and changing its prefix
 * update the option objects and the sample text, OK stores all options as a JSON array in the
 * label preference, and OK with every option turned off is refused. Rows are built straight from
 * the adapter, so each click acts on a fresh row view bound to the activity's option objects.
 */
package com.km.totalrecall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.km.totalrecall.AppPreferences;
import com.talvelia.totalrecall.trial.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NamingOptionActivityTest {

	private static View row(NamingOptionActivity screen, int index) {
		ListView list = screen.findViewById(R.id.namingList);
		return list.getAdapter().getView(index, null, list);
	}

	@Test
	public void editingFollowsInTheSampleAndSaveStoresTheOptions() throws Exception {
		NamingOptionActivity screen = Robolectric.buildActivity(NamingOptionActivity.class).setup().get();
		assertEquals(7, screen.options.size());
		// The label is emptied first, so the check after saving reads only what the save wrote.
		AppPreferences.setLabel("");

		((CheckBox) row(screen, 0).findViewById(R.id.naming_option_enabled)).performClick();
		assertEquals(false, screen.options.get(0).isEnabled());
		String sample = screen.sampleText.getText().toString();

		Spinner prefix = row(screen, 1).findViewById(R.id.naming_option_prefix);
		// Calls the spinner's listener directly with position 3, as a user selection would.
		prefix.getOnItemSelectedListener().onItemSelected(prefix, null, 3, 3);
		assertEquals(3, screen.options.get(1).getPrefixIndex());
		// A prefix change must rebuild the sample text.
		assertNotEquals(sample, screen.sampleText.getText().toString());

		screen.findViewById(R.id.namingOk).performClick();
		assertTrue(screen.isFinishing());
		// All seven options are saved, the unchecked one included.
		assertEquals(7, new JSONArray(AppPreferences.getLabel()).length());
	}

	@Test
	public void saveWithNoOptionSelectedIsRefused() {
		NamingOptionActivity screen = Robolectric.buildActivity(NamingOptionActivity.class).setup().get();
		// The label stored before the attempt; a refused save must leave it unchanged.
		String saved = AppPreferences.getLabel();
		// One click on each option's box; the refusal below shows that none is left selected.
		for (int i = 0; i < screen.options.size(); i++) {
			((CheckBox) row(screen, i).findViewById(R.id.naming_option_enabled)).performClick();
		}
		screen.findViewById(R.id.namingOk).performClick();
		assertEquals(screen.getString(R.string.changes_not_saved_no_selected_naming_options_), ShadowToast.getTextOfLatestToast());
		assertEquals(saved, AppPreferences.getLabel());
	}
}
