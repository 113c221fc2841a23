package com.talvelia.totalrecall.trial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * One file of the destination picker: a check box selects it, and a click on the name of a
 * directory opens or closes the list of what it holds (directories only unless files are shown).
 */
public class FileView extends LinearLayout {

	public interface OnSelectedListener {
		public void onSelected(FileView fileView, boolean selected);
	}

	private final File file;
	private final boolean showFiles;
	private final OnSelectedListener listener;
	private final CheckBox check;
	private final LinearLayout children;

	/**
	 * @param holder the layout this view is added to
	 */
	public FileView(Context context, ViewGroup holder, String path, boolean showFiles, OnSelectedListener listener) {
		super(context);
		this.file = new File(path);
		this.showFiles = showFiles;
		this.listener = listener;

		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.file_view, this, true);
		check = (CheckBox) findViewById(R.id.file_view_check);
		children = (LinearLayout) findViewById(R.id.file_view_children);
		TextView name = (TextView) findViewById(R.id.file_view_name);
		name.setText(file.getName().length() > 0 ? file.getName() : path);

		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				FileView.this.listener.onSelected(FileView.this, isChecked);
			}
		});
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleChildren();
			}
		});
	}

	public File getFile() {
		return file;
	}

	/**
	 * Checks or unchecks the box; the listener hears of a change. Unlike View.setSelected, it
	 * leaves the views inside alone.
	 */
	@Override
	public void setSelected(boolean selected) {
		check.setChecked(selected);
	}

	private void toggleChildren() {
		if (children.getVisibility() == VISIBLE) {
			children.setVisibility(GONE);
			return;
		}
		// filled on first open
		if (children.getChildCount() == 0) {
			File[] files = file.listFiles();
			if (files != null) {
				Arrays.sort(files);
				for (File child : files) {
					if (showFiles || child.isDirectory()) {
						children.addView(new FileView(getContext(), children, child.getAbsolutePath(), showFiles, listener));
					}
				}
			}
		}
		children.setVisibility(VISIBLE);
	}
}
