package com.km.totalrecall.ui;

/**
 * One entry of a multiple choice list, with its checked state.
 */
class ChoiceItem
{
	final String name;
	boolean checked;
	
	ChoiceItem(String name, boolean checked)
	{
		this.name = name;
		this.checked = checked;
	}
}
