/*
 * Loads localized labels for the legacy Contacts phone types into static fields read by
 * LegacyContactSource.phoneTypeLabel. LegacyContactSource builds one in its constructor just for
 * this side effect.
 */
package com.km.totalrecall.contacts;

import android.content.Context;

import com.talvelia.totalrecall.trial.R;

@SuppressWarnings("deprecation")
class LegacyPhoneTypeLabels
{
	public static String homeLabel;
	public static String mobileLabel;
	public static String workLabel;
	public static String faxWorkLabel;
	public static String faxHomeLabel;
	public static String pagerLabel;
	public static String otherLabel;
	public static String customLabel;
	
	/**
	 * Overwrites all eight labels from the given context's string resources; before the first call
	 * every label is null.
	 */
	public LegacyPhoneTypeLabels(Context context)
	{
		LegacyPhoneTypeLabels.homeLabel = context.getString(R.string.phone_type_home);
		LegacyPhoneTypeLabels.mobileLabel = context.getString(R.string.phone_type_mobile);
		LegacyPhoneTypeLabels.customLabel = context.getString(R.string.phone_type_custom);
		LegacyPhoneTypeLabels.faxHomeLabel = context.getString(R.string.phone_type_fax_home);
		LegacyPhoneTypeLabels.faxWorkLabel = context.getString(R.string.phone_type_fax_work);
		LegacyPhoneTypeLabels.otherLabel = context.getString(R.string.phone_type_other);
		LegacyPhoneTypeLabels.pagerLabel = context.getString(R.string.phone_type_pager);
		LegacyPhoneTypeLabels.workLabel = context.getString(R.string.phone_type_work);
	}
}
