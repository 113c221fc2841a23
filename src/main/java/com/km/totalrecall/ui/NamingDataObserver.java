/*
 * Updates the sample file name on the naming options screen whenever the options data reports a
 * change.
 */
package com.km.totalrecall.ui;

import android.database.DataSetObserver;

import com.km.strings.StringDecoder;
import com.km.totalrecall.recording.CallDirection;

class NamingDataObserver extends DataSetObserver
{
	final NamingOptionActivity activity;
	
	NamingDataObserver(NamingOptionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onChanged()
    {
	    super.onChanged();
	    // The sample is built from the current options, two fixed decoded strings and an outgoing
	    // call direction, so it previews an outgoing call's name.
	    activity.sampleText.setText(NamingOptionActivity.buildFileName(activity.options, StringDecoder.decode(""),
	            StringDecoder.decode(""), CallDirection.OUT));
    }
}
