/*
 * Robolectric tests of the settings hub and the screens it opens. Each test builds its own
 * activity through setup(), then clicks views or calls preference listeners directly. It then
 * reads the intent that the shadow activity recorded in place of a real launch.
 */
package com.km.totalrecall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.widget.TextView;

import com.km.totalrecall.logging.Troubleshoot;
import com.talvelia.totalrecall.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

	@Test
	public void eachHubButtonOpensItsScreen() {
		SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The two arrays are parallel: clicking buttons[i] must start screens[i], so a new button
		// needs its screen at the same index.
		int[] buttons = { R.id.recording_settings, R.id.audio_settings, R.id.auto_send_settings,
				R.id.general_settings, R.id.about_settings };
		Class<?>[] screens = { RecordingPreference.class, AudioSettingPreference.class,
				AutoSendSettingPreference.class, GeneralSettingPreference.class, AboutScreen.class };
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the oldest intent not yet read, so reading it after
			// each click keeps each click paired with its intent; a click that starts nothing
			// gives null and fails at getComponent.
			Intent started = shadowOf(hub).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void generalSettingsOpenFromTheHubAndRunTheirEntries() {
		SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		hub.findViewById(R.id.general_settings).performClick();
		// The general screen is built from the very intent the hub recorded, so it gets whatever
		// extras the hub put in.
		GeneralSettingPreference general = Robolectric.buildActivity(GeneralSettingPreference.class,
				shadowOf(hub).getNextStartedActivity()).setup().get();
		Preference ask = general.findPreference(GeneralSettingPreference.askPasswordKey);
		// A change listener that returns false tells the preference not to store the new value, so
		// turning the ask-password option on is expected to be refused here.
		assertFalse(ask.getOnPreferenceChangeListener().onPreferenceChange(ask, true));
		Preference set = general.findPreference(GeneralSettingPreference.setPasswordKey);
		set.getOnPreferenceClickListener().onPreferenceClick(set);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Preference troubleshoot = general.findPreference(GeneralSettingPreference.troubleshootKey);
		troubleshoot.getOnPreferenceClickListener().onPreferenceClick(troubleshoot);
		// The troubleshoot launch is read from the general screen's shadow, where it was started,
		// not from the hub's.
		assertEquals(Troubleshoot.class.getName(),
				shadowOf(general).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsVersionAndOpensTheStorePage() {
		AboutScreen about = Robolectric.buildActivity(AboutScreen.class).setup().get();
		String version = ((TextView) about.findViewById(R.id.about_version)).getText().toString();
		assertTrue(version.startsWith(about.getString(R.string.app_name)));
		about.findViewById(R.id.about_store).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
	}
}
