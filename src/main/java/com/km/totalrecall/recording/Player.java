/*
 * Plays a recording through one MediaPlayer that is created in onCreate, reused for each load and
 * released in onDestroy. Two flags track its state: prepared says whether the current file can be
 * used, and playing says whether it is running. The position and duration methods return 0 until a
 * file is prepared, and seeking and playback do nothing until then. Playing moves the service to
 * the foreground with a notification and starts a PositionUpdater thread, and stopping takes it
 * out of the foreground again. Each change of state is announced as a RecordingEventMessage.
 */
package com.km.totalrecall.recording;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;
import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.prompt.RecordingEventType;

/**
 * Bound service that plays one recording at a time with Android's MediaPlayer and announces
 * playback state events.
 */
public class Player extends Service {
    /**
     * Step in milliseconds for rewind and fastForward, so each press moves five seconds.
     */
    private static final int skipMillis = 5000;
    private static final String channelId = "playback";

    private MediaPlayer mediaPlayer;
    /**
     * Set by play and cleared by pause and stop, so that a second play or pause call does nothing.
     */
    boolean playing;
    /**
     * False from the start of load until prepare succeeds, so a file that fails to load leaves
     * playback unusable.
     */
    boolean prepared;
    int index;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        // The listener gets this service, so it can act on the player's state when a file ends.
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerBinder(this);
    }

    @Override
    public void onDestroy() {
        // Stop runs before release because it still calls the player to pause, seek and leave the
        // foreground.
        stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Prepare the first file of a recording for playback.
     * @param record Recording to play
     * @param index Position of the recording in the list
     */
    public void load(RecordingRecord record, int index) {
        this.index = index;
        prepared = false;
        // Reset lets the same MediaPlayer take a new data source, whatever state it was left in.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(record.getFileNames()[0]);
            // Prepare runs synchronously, so load returns only once the file is ready or has
            // failed.
            mediaPlayer.prepare();
            prepared = true;
        }
        catch (Exception e) {
            App.log(e.getMessage());
        }
    }

    public void play() {
        if (prepared && !playing) {
            mediaPlayer.start();
            playing = true;
            Notification.Builder builder = new Notification.Builder(this);
            // From Android O a notification needs a channel, so the channel is created and the
            // builder is made again for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel(channelId, getString(R.string.play), NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(this, channelId);
            }
            // A foreground service with notification id 1 keeps playback running while the app is
            // in the background.
            startForeground(1, builder.setSmallIcon(R.drawable.button_plain)
                    .setContentTitle(getString(R.string.play)).build());
            new RecordingEventMessage().setType(RecordingEventType.AudioPlaying).send();
            // A new updater thread starts on each play, including a play after a pause.
            new Thread(new PositionUpdater(this)).start();
        }
    }

    public void pause() {
        if (playing) {
            mediaPlayer.pause();
            playing = false;
            new RecordingEventMessage().setType(RecordingEventType.AudioPaused).send();
        }
    }

    /**
     * Stop playback and go back to the start of the recording.
     */
    public void stop() {
        if (prepared) {
            if (playing) {
                // Pausing before seeking to 0 leaves the player halted at the start, ready for a
                // later play.
                mediaPlayer.pause();
            }
            mediaPlayer.seekTo(0);
            playing = false;
            stopForeground(true);
            new RecordingEventMessage().setType(RecordingEventType.AudioStopped).send();
        }
    }

    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public void rewind() {
        // For example, at 3000 ms this seeks to max(0, -2000), which is 0.
        seekTo(Math.max(0, getPosition() - skipMillis));
    }

    public void fastForward() {
        // For example, with a 60000 ms file at 58000 ms this seeks to min(60000, 63000), which is
        // 60000.
        seekTo(Math.min(getDuration(), getPosition() + skipMillis));
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }
}
