package org.elvezo.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Applies a theme (a background and a text colour) to view groups, tab widgets and dialogs.
 */
public class ThemedViews {

	/**
	 * A background colour and a text colour.
	 */
	public static class Theme {
		public final int background;
		public final int text;

		public Theme(int background, int text) {
			this.background = background;
			this.text = text;
		}
	}

	/** The theme the themed screens and dialogs apply: white text on black. */
	public static Theme currentTheme = new Theme(Color.BLACK, Color.WHITE);

	/**
	 * Makes theme the current one and applies it to the whole group.
	 */
	public static void setCurrentTheme(ViewGroup group, Theme theme) {
		currentTheme = theme;
		changeViewGroupTheme(group, theme, true);
	}

	/**
	 * Gives the group the theme's background and its text views the theme's text colour; with
	 * recursive set, the text views of nested groups too.
	 */
	public static void changeViewGroupTheme(ViewGroup group, Theme theme, boolean recursive) {
		group.setBackgroundColor(theme.background);
		changeTextColor(group, theme, recursive);
	}

	public static void changeThemedTabs(TabHost tabHost, Theme theme) {
		changeViewGroupTheme(tabHost.getTabWidget(), theme, true);
	}

	public static void changeDialogTheme(ThemedDialog dialog, Theme theme) {
		changeViewGroupTheme((ViewGroup) dialog.getWindow().getDecorView(), theme, true);
	}

	private static void changeTextColor(ViewGroup group, Theme theme, boolean recursive) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(theme.text);
			} else if (recursive && child instanceof ViewGroup) {
				changeTextColor((ViewGroup) child, theme, true);
			}
		}
	}
}
