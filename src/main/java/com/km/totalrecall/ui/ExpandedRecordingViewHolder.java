package com.km.totalrecall.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Views of an expanded row of the recordings list, with its playback controls.
 */
class ExpandedRecordingViewHolder
{
	ImageView collapseButton;
	CheckBox selectCheckBox;
	ImageView renameButton;
	ImageView playButton;
	ImageView stopButton;
	ImageView pauseButton;
	ImageView fastForwardButton;
	ImageView rewindButton;
	SeekBar progressBar;
	TextView typeText;
	TextView formatText;
	ImageView noteButton;
	ImageView shareButton;
	TextView currentTimeText;
	TextView totalTimeText;
	int position;
}
