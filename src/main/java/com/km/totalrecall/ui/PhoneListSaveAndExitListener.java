/*
 * Writes the activity's phone list to the app preferences as JSON text, then closes the activity.
 */
package com.km.totalrecall.ui;

import android.view.View;

import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.contacts.ContactJsonConverter;

import org.json.JSONException;

class PhoneListSaveAndExitListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListSaveAndExitListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			AppPreferences.setPhoneList(ContactJsonConverter.toJson(activity.phoneNumbers).toString());
		}
		catch (JSONException e)
		{
			// A JSON failure is only logged and setPhoneList is skipped, so the stored list keeps
			// its earlier value while the activity still finishes.
			App.log(e.getMessage());
		}
		activity.finish();
	}
}
