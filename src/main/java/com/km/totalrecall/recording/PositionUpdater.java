/*
 * While the player's playing flag stays true, sends an AudioUpdatedPosition event carrying
 * player.index about every 850 ms, skipping the send while RecordingListAdapter.seeking is set.
 * The loop ends, and logs once, only after playing turns false, for example when
 * PlaybackCompletionListener clears it.
 */
package com.km.totalrecall.recording;

import com.km.totalrecall.App;
import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.prompt.RecordingEventType;
import com.km.totalrecall.ui.RecordingListAdapter;

/**
 * Update position of the playback marker
 */
class PositionUpdater implements Runnable {
    final Player player;

    PositionUpdater(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        while (player.playing) {
            if (player.playing) {
                if (!RecordingListAdapter.seeking) {
                    new RecordingEventMessage().setPosition(player.index).setType(RecordingEventType.AudioUpdatedPosition).send();
                }
            }
            try {
                // The sleep paces the updates; an interrupt only cuts one wait short, because the
                // loop exits only through the playing flag.
                Thread.sleep(850L);
            }
            catch (InterruptedException e) {
            }
        }
        App.log(com.km.strings.StringDecoder.decode(""));
    }
}
