/*
 * Loads localized labels for ContactsContract phone types into static fields, which
 * ProviderContactSource.phoneTypeLabel reads without holding an instance. ProviderContactSource
 * creates this object in its constructor just for that side effect, so the labels are null until a
 * source has been built. Each construction overwrites every field with strings from the given
 * context's resources.
 */
package com.km.totalrecall.contacts;

import android.content.Context;

import com.talvelia.totalrecall.trial.R;

class ContractPhoneTypeLabels
{
	/**
	 * One label per phone type that ProviderContactSource maps; each field stays null until the
	 * constructor runs.
	 */
	public static String assistantLabel;
	public static String callbackLabel;
	public static String carLabel;
	public static String companyMainLabel;
	public static String faxHomeLabel;
	public static String faxWorkLabel;
	public static String homeLabel;
	public static String isdnLabel;
	public static String mainLabel;
	public static String mmsLabel;
	public static String mobileLabel;
	public static String otherLabel;
	public static String otherFaxLabel;
	public static String pagerLabel;
	public static String radioLabel;
	public static String telexLabel;
	public static String ttyTtdLabel;
	public static String workLabel;
	public static String workMobileLabel;
	public static String workPagerLabel;

	/**
	 * Fills all twenty fields from string resources. They are read once here, so later changes to
	 * the context's resources are not seen until the next construction.
	 */
	public ContractPhoneTypeLabels(Context context)
	{
		ContractPhoneTypeLabels.assistantLabel = context.getString(R.string.contract_phone_type_assistant);
		ContractPhoneTypeLabels.callbackLabel = context.getString(R.string.contract_phone_type_callback);
		ContractPhoneTypeLabels.carLabel = context.getString(R.string.contract_phone_type_car);
		ContractPhoneTypeLabels.companyMainLabel = context.getString(R.string.contract_phone_type_company_main);
		ContractPhoneTypeLabels.faxHomeLabel = context.getString(R.string.contract_phone_type_fax_home);
		ContractPhoneTypeLabels.faxWorkLabel = context.getString(R.string.contract_phone_type_fax_work);
		ContractPhoneTypeLabels.homeLabel = context.getString(R.string.contract_phone_type_home);
		ContractPhoneTypeLabels.isdnLabel = context.getString(R.string.contract_phone_type_isdn);
		ContractPhoneTypeLabels.mainLabel = context.getString(R.string.contract_phone_type_main);
		ContractPhoneTypeLabels.mmsLabel = context.getString(R.string.contract_phone_type_mms);
		ContractPhoneTypeLabels.mobileLabel = context.getString(R.string.contract_phone_type_mobile);
		ContractPhoneTypeLabels.otherLabel = context.getString(R.string.contract_phone_type_other);
		ContractPhoneTypeLabels.otherFaxLabel = context.getString(R.string.contract_phone_type_other_fax);
		ContractPhoneTypeLabels.pagerLabel = context.getString(R.string.contract_phone_type_pager);
		ContractPhoneTypeLabels.radioLabel = context.getString(R.string.contract_phone_type_radio);
		ContractPhoneTypeLabels.telexLabel = context.getString(R.string.contract_phone_type_telex);
		ContractPhoneTypeLabels.ttyTtdLabel = context.getString(R.string.contract_phone_type_tty_ttd);
		ContractPhoneTypeLabels.workLabel = context.getString(R.string.contract_phone_type_work);
		ContractPhoneTypeLabels.workMobileLabel = context.getString(R.string.contract_phone_type_work_mobile);
		ContractPhoneTypeLabels.workPagerLabel = context.getString(R.string.contract_phone_type_work_pager);
	}
}
