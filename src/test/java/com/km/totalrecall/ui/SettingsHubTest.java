package com.km.totalrecall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvelia.totalrecall.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

	@Test
	public void eachHubButtonOpensItsScreen() {
		SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		int[] buttons = { R.id.recording_settings, R.id.audio_settings, R.id.auto_send_settings,
				R.id.general_settings, R.id.about_settings };
		Class<?>[] screens = { RecordingPreference.class, AudioSettingPreference.class,
				AutoSendSettingPreference.class, GeneralSettingPreference.class, AboutScreen.class };
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(hub).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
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
