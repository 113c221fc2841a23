package com.km.totalrecall.recording;

import android.media.MediaPlayer;

import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.prompt.RecordingEventType;

/**
 * Listen for playback completion from the player.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final Player player;

    PlaybackCompletionListener(Player player) {
        this.player = player;
    }

    /**
     * Handle playback completion: mark playback stopped, leave foreground and announce the stop.
     * @param mp Media player
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.prepared) {
            player.playing = false;
            player.stopForeground(true);
            new RecordingEventMessage().setType(RecordingEventType.AudioStopped).send();
        }
    }

}
