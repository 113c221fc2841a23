package com.talvelia.totalrecall.trial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * Picks a size as a number of kB or MB. Takes and returns it in bytes under the SIZE extra; OK
 * returns RESULT_OK.
 */
public class SizePickerDialog extends Activity {

	public static final String EXTRA_SIZE = "com.talvelia.totalrecall.SIZE";

	private MaxSize size;

	private EditText value;
	private RadioGroup unit;

	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.size_picker_ok:
				double number;
				try {
					number = Double.parseDouble(value.getText().toString());
				} catch (NumberFormatException e) {
					// an empty or unreadable number keeps the picker open
					return;
				}
				if (unit.getCheckedRadioButtonId() == R.id.size_picker_mb) {
					size.setM(number);
				} else {
					size.setK(number);
				}
				Intent data = new Intent();
				data.putExtra(EXTRA_SIZE, size.getSize());
				setResult(RESULT_OK, data);
				finish();
				break;
			case R.id.size_picker_cancel:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.size_picker_dialog);

		size = new MaxSize(getIntent().getLongExtra(EXTRA_SIZE, 0));
		value = (EditText) findViewById(R.id.size_picker_value);
		unit = (RadioGroup) findViewById(R.id.size_picker_unit);
		// whole megabytes and more are shown in MB, less in kB
		if (size.getSize() >= 1048576) {
			value.setText(String.valueOf(size.getSize() / 1048576.0));
			unit.check(R.id.size_picker_mb);
		} else {
			value.setText(String.valueOf(size.getSize() / 1024.0));
			unit.check(R.id.size_picker_kb);
		}

		findViewById(R.id.size_picker_ok).setOnClickListener(clickListener);
		findViewById(R.id.size_picker_cancel).setOnClickListener(clickListener);
	}
}
