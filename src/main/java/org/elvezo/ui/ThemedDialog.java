package org.elvezo.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that the themed activities give the current theme each time they prepare it.
 */
public class ThemedDialog extends Dialog {

	public ThemedDialog(Context context) {
		super(context);
	}
}
