package com.km.totalrecall.ui;

/**
 * Adds the entries checked in the call log picker to the phone list, as the contacts picker does.
 */
class PhoneListMoveSelectedListener extends PhoneListAddCheckedListener
{
	PhoneListMoveSelectedListener(PhoneListActivity activity)
	{
		super(activity);
	}
}
