/*
 * Fills a fixed alert layout through chained setters, each of which returns the dialog so calls
 * can be strung together before show. The three button setters share one helper that reveals the
 * button and wraps its listener.
 */
package org.elvezo.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvelia.totalrecall.trial.R;

/**
 * Dialogs built with chained setters.
 */
public class DialogBuilder {

	/**
	 * A message with up to three buttons. A button shows once its text is set; a click runs its
	 * listener, if any, and closes the dialog.
	 */
	public static class AlertDialog extends ThemedDialog {

		private final TextView message;

		public AlertDialog(Context context) {
			super(context);
			setContentView(R.layout.dialog_builder_alert);
			// Looked up only after setContentView, because findViewById finds nothing before the
			// layout is set. Both setMsg overloads write into this view.
			message = (TextView) findViewById(R.id.dialog_builder_message);
		}

		public AlertDialog setTitleText(CharSequence title) {
			setTitle(title);
			return this;
		}

		public AlertDialog setTitleText(int title) {
			setTitle(title);
			return this;
		}

		public AlertDialog setMsg(CharSequence msg) {
			message.setText(msg);
			return this;
		}

		public AlertDialog setMsg(int msg) {
			message.setText(msg);
			return this;
		}

		public AlertDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
			return setButton(R.id.dialog_builder_positive, text, listener);
		}

		public AlertDialog setPositiveButton(int text, View.OnClickListener listener) {
			// Only the positive button has a resource-id overload; the text is resolved through
			// the dialog's context before the shared helper gets it.
			return setButton(R.id.dialog_builder_positive, getContext().getText(text), listener);
		}

		public AlertDialog setNeutralButton(CharSequence text, View.OnClickListener listener) {
			return setButton(R.id.dialog_builder_neutral, text, listener);
		}

		public AlertDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
			return setButton(R.id.dialog_builder_negative, text, listener);
		}

		private AlertDialog setButton(int id, CharSequence text, final View.OnClickListener listener) {
			Button button = (Button) findViewById(id);
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null listener is allowed, and the click then only closes the dialog.
					// dismiss runs after the listener, so the listener still sees the dialog open.
					// Calling a setter twice replaces the earlier text and listener.
					if (listener != null)
						listener.onClick(v);
					dismiss();
				}
			});
			return this;
		}
	}
}
