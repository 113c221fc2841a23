package com.km.totalrecall.ui;

import android.widget.AbsListView;

import com.talvelia.totalrecall.trial.R;

/**
 * Redraws the main screen's top panel each time the list's scroll state changes. The onScroll
 * callback, which fires on every scroll step, is ignored.
 */
class ListScrollListener implements AbsListView.OnScrollListener
{
	final MainActivity activity;
	
	ListScrollListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// invalidate only schedules a redraw; no data is reloaded.
		activity.findViewById(R.id.top_panel).invalidate();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
