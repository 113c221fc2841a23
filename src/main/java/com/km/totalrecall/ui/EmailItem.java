/*
 * Mutable row model: an address and whether its checkbox is ticked.
 */
package com.km.totalrecall.ui;

public class EmailItem {
	public EmailItem(String text, boolean checked) {
		super();
		this.text = text;
		this.checked = checked;
	}
	public String text;
	public boolean checked;
}
