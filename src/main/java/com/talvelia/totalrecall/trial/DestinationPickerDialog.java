package com.talvelia.totalrecall.trial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.elvezo.ui.ThemedViews;

/**
 * Provides ui to choose destination directory Supports single/multiple choice
 * for files/directories
 */
public class DestinationPickerDialog extends Activity {

	/** Return value (String[]) containing selected files */
	public static final String EXTRA_SELECTION = "com.talvelia.totalrecall.DestinationPickerDialog.SELECTION";
	/** Option (bool) allowing to choose between single or multiple selection */
	public static final String EXTRA_CHOICE_MULTIPLE = "com.talvelia.totalrecall.DestinationPickerDialog.CHOICE_MULTIPLE";
	/** Option (bool) restricting the view to directories only */
	public static final String EXTRA_DIRECTORIES = "com.talvelia.totalrecall.DestinationPickerDialog.DIRECTORIES";
	/** Option (String) specifying root path */
	public static final String EXTRA_ROOT = "com.talvelia.totalrecall.DestinationPickerDialog.ROOT";

	/**
	 * Selected from EXTRA_CHOICE_MULTIPLE, which defaults to single choice when absent.
	 */
	private static final int MODE_SINGLE = 0;
	private static final int MODE_MULTIPLE = 1;

	private int choiceMode;
	private boolean showFiles;

	private LinearLayout holder;
	private Button ok;
	private Button cancel;

	/** FileView objects currently selected */
	private final ArrayList<FileView> selection = new ArrayList<FileView>();
	/**
	 * Enables/disables contained {@link FileView} the user clicked. Prevents
	 * selecting multiple items if {@link #choiceMode} is {@link #MODE_SINGLE}
	 */
	private final FileView.OnSelectedListener selectedListener = new FileView.OnSelectedListener() {

		@Override
		public void onSelected(FileView fileView, boolean selected) {
			if (selected) {
				// In single mode, the earlier selection is deselected before the new view is
				// added.
				if ((choiceMode == MODE_SINGLE) && !selection.isEmpty())
					selection.get(0).setSelected(false);
				selection.add(fileView);
			} else
				selection.remove(fileView);
		}
	};

	/** Listener for ok and cancel buttons */
	private final View.OnClickListener buttonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.file_picker_ok:
				// Paths keep selection order. If nothing is selected, an empty array is still
				// returned with RESULT_OK.
				final String[] sel = new String[selection.size()];
				for (int i = 0; i < sel.length; i++) {
					sel[i] = selection.get(i).getFile().getAbsolutePath();
				}

				Intent data = new Intent();
				data.putExtra(EXTRA_SELECTION, sel);
				setResult(Activity.RESULT_OK, data);
				finish();
				break;
			case R.id.file_picker_cancel:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		choiceMode = getIntent().getBooleanExtra(EXTRA_CHOICE_MULTIPLE, false) ? MODE_MULTIPLE
				: MODE_SINGLE;
		// EXTRA_DIRECTORIES set to true hides files; when it is absent, files are shown.
		showFiles = !getIntent().getBooleanExtra(EXTRA_DIRECTORIES, false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.destination_picker_dialog);
		ThemedViews.changeViewGroupTheme((ViewGroup)findViewById(R.id.destination_picker_root), ThemedViews.currentTheme, true);

		holder = (LinearLayout) findViewById(R.id.holder);
		ok = (Button) findViewById(R.id.file_picker_ok);
		cancel = (Button) findViewById(R.id.file_picker_cancel);

		/** Create a {@link FileView} and add it to the layout */
		holder.addView(new FileView(DestinationPickerDialog.this, holder,
				getIntent().getStringExtra(EXTRA_ROOT), showFiles,
				selectedListener));

		ok.setOnClickListener(buttonListener);
		cancel.setOnClickListener(buttonListener);

		// The default result is cancelled, so leaving by back or by cancel reports
		// RESULT_CANCELED; only OK replaces it.
		setResult(Activity.RESULT_CANCELED);
	}
}
