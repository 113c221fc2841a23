package org.elvezo.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Makes compound buttons that need not share a parent behave as one radio group: checking one
 * unchecks the others.
 */
public class LogicalRadioGroup {

	public interface LogicalChangeListener {
		/**
		 * Called for the button that was checked, not for those the group unchecked.
		 */
		public void onCheckedChanged(int id, boolean checked);
	}

	private final CompoundButton[] buttons;
	private LogicalChangeListener logicalChangeListener;
	/** Set while the group unchecks the others, so those changes are not reported. */
	private boolean updating = false;

	private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {
			if (updating)
				return;
			if (checked) {
				updating = true;
				for (CompoundButton other : buttons) {
					if (other != button)
						other.setChecked(false);
				}
				updating = false;
			}
			if (logicalChangeListener != null)
				logicalChangeListener.onCheckedChanged(button.getId(), checked);
		}
	};

	public LogicalRadioGroup(View... views) {
		buttons = new CompoundButton[views.length];
		for (int i = 0; i < views.length; i++) {
			buttons[i] = (CompoundButton) views[i];
			buttons[i].setOnCheckedChangeListener(checkedListener);
		}
	}

	public void setLogicalChangeListener(LogicalChangeListener listener) {
		logicalChangeListener = listener;
	}

	/**
	 * Checks the button with the given id, which unchecks the others.
	 */
	public void check(int id) {
		for (CompoundButton button : buttons) {
			if (button.getId() == id)
				button.setChecked(true);
		}
	}

	public void clearCheck() {
		for (CompoundButton button : buttons) {
			button.setChecked(false);
		}
	}
}
