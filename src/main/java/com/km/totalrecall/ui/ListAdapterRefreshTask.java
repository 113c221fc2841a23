/*
 * Reattaches the recording adapter to the main list, sorts it by the saved sort order and restores
 * the saved scroll position.
 */
package com.km.totalrecall.ui;

import android.widget.ListView;

import com.km.totalrecall.AppPreferences;

class ListAdapterRefreshTask implements Runnable
{
	final MainActivity activity;
	
	ListAdapterRefreshTask(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void run()
    {
    	activity.setListAdapter(activity.recordingAdapter);
    	activity.recordingAdapter.sort(AppPreferences.getInstance().getSortOrder());
		ListView listView = activity.getListView();
		// getListView may return null, so the position is restored only when a list view exists.
		if (listView != null)
		{
			listView.setSelectionFromTop(activity.savedScrollPosition, 0);
		}
    }
}
