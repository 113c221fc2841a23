/*
 * String list adapter used by the folder chooser that draws every row's text in white.
 */
package com.km.totalrecall.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class WhiteTextArrayAdapter extends ArrayAdapter<String>
{
	final FolderChooser dialog;

	WhiteTextArrayAdapter(FolderChooser dialog, Context context, int resource, int textViewResourceId, List objects)
	{
		super(context, resource, textViewResourceId, objects);
		this.dialog = dialog;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The base adapter builds or reuses the row view. The color is set again on every call
		// because convertView may be a recycled row. A row that is not a TextView is returned
		// unchanged.
		View view = super.getView(position, convertView, parent);
		if (view instanceof TextView)
		{
			TextView textView = (TextView) view;
			textView.setTextColor(Color.WHITE);
		}
		return view;
	}
}
