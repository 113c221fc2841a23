package com.km.totalrecall.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.km.totalrecall.App;
import com.km.totalrecall.ui.RecordingListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * The player service behind the list's play, pause, stop, rewind and fast-forward buttons, reached the way
 * the list reaches it: App.getPlayer().
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	private App app;
	private Player player;

	@Before
	public void setUp() throws Exception {
		app = (App) RuntimeEnvironment.getApplication();
		// Robolectric creates no bound service: hand the player's binder to the application's connection
		Player service = Robolectric.buildService(Player.class).create().get();
		for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
			if (connection.getClass().getSimpleName().equals("PlayerServiceConnection")) {
				connection.onServiceConnected(new ComponentName(app, Player.class), service.onBind(new Intent(app, Player.class)));
			}
		}
		player = app.getPlayer();
		assertSame(service, player);
		// the position updates broadcast from their own thread, which Robolectric's ordered broadcasts cannot take:
		// hold them as the list does while its progress bar is dragged
		RecordingListAdapter.seeking = true;
	}

	@After
	public void tearDown() {
		player.stop();
		RecordingListAdapter.seeking = false;
		PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
	}

	private RecordingRecord recording(String path) {
		return new RecordingRecord(CallDirection.IN, "555", "Alice", path, AudioFormat.AMR);
	}

	/** Delivers the player's events: Robolectric cannot hand two ordered broadcasts to one receiver at once. */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playsPausesSkipsStopsAndFinishesTheLoadedRecording() throws Exception {
		File file = new File(app.getFilesDir(), "call.amr");
		file.createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		player.load(recording(file.getPath()), 3);
		assertTrue(player.prepared);
		assertEquals(3, player.index);
		assertEquals(60000, player.getDuration());

		player.play();
		idle();
		assertTrue(player.playing);
		player.pause();
		idle();
		assertFalse(player.playing);
		player.fastForward();
		idle();
		player.fastForward();
		idle();
		assertEquals(10000, player.getPosition());
		for (int i = 0; i < 3; i++) {
			player.rewind();
			idle();
		}
		assertEquals(0, player.getPosition());
		player.seekTo(58000);
		idle();
		player.fastForward();
		idle();
		assertEquals(60000, player.getPosition());

		player.stop();
		idle();
		assertEquals(0, player.getPosition());
		assertFalse(player.playing);

		player.play();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(player.playing);
		assertTrue(player.prepared);
	}

	@Test
	public void unplayableRecordingIsNotPlayedAndStopBeforeLoadIsHarmless() {
		player.stop();
		ShadowMediaPlayer.addException(DataSource.toDataSource("/missing.amr"), new IOException("no file"));
		player.load(recording("/missing.amr"), 1);
		assertFalse(player.prepared);
		player.play();
		player.fastForward();
		assertFalse(player.playing);
		assertEquals(0, player.getDuration());
		assertEquals(0, player.getPosition());
	}
}
