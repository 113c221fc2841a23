/*
 * Reacts to the boot broadcast by checking the device model against a fixed list; on a match it
 * launches SequenceStrategy with the voice-call and voice-uplink audio sources after a delay. The
 * check is public and static, and with launch false it only reports whether the model matches.
 */
package com.talvelia.totalrecall.trial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;

/**
 * Receives the boot broadcast
 * 
 * Checks if we're on a special device where we need to go through several steps
 * for auto start
 * 
 */
public class BootReceiver extends BroadcastReceiver {

	/**
	 * 10 * 1000 = 10000, passed unchanged to SequenceStrategy.launch as its delay.
	 */
	private static final long SEQUENCE_STRATEGY_DELAY = 10 * 1000;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		checkForSequenceStrategy(context, true);
	}

	public static boolean checkForSequenceStrategy(final Context context,
			final boolean launch) {
		int firstStrategy = -1;
		int secondStrategy = -1;

		boolean found = false;
		final String model = Build.MODEL.toLowerCase();

		// The model is compared in lower case, so a model string "GT-N7000" matches through
		// "gt-n7000", and any name containing both "galaxy" and "note" matches too.
		if ((model.contains("galaxy") && model.contains("note"))
				|| model.contains("sgh-i717")
				|| model.contains("gt-n7000")
				|| model.contains("gt-n7003") || model.contains("p6800")
				|| model.contains("i9220")) {
			firstStrategy = MediaRecorder.AudioSource.VOICE_CALL;
			secondStrategy = MediaRecorder.AudioSource.VOICE_UPLINK;
			found = true;
		}
		if (found && launch)
			SequenceStrategy.launch(context, firstStrategy, secondStrategy,
					SEQUENCE_STRATEGY_DELAY);
		return found;
	}
}
