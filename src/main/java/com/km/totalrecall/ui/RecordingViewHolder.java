package com.km.totalrecall.ui;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * Views of a collapsed row of the recordings list.
 */
class RecordingViewHolder
{
	ImageView expandButton;
	CheckBox selectCheckBox;
	int position;
}
