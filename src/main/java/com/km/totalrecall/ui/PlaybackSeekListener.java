package com.km.totalrecall.ui;

import android.widget.SeekBar;

/**
 * Moves playback to where the progress bar is dragged; position updates pause while dragging.
 */
class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final RecordingListAdapter adapter;
	
	PlaybackSeekListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		RecordingListAdapter.seeking = true;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		if (adapter.player != null)
		{
			adapter.player.seekTo(seekBar.getProgress());
		}
		RecordingListAdapter.seeking = false;
	}
}
