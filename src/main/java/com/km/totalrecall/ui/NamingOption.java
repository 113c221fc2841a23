package com.km.totalrecall.ui;

/**
 * One part of a recording's file name: its place (id), whether it is used, the separator
 * written after it (prefix index), the separator used inside it (suffix index) and what it shows (type).
 */
public class NamingOption {
	private final int id;
	private boolean enabled;
	private int prefixIndex;
	private int suffixIndex;
	private final int type;

	public NamingOption(int id, boolean enabled, int prefixIndex, int suffixIndex, int type) {
		this.id = id;
		this.enabled = enabled;
		this.prefixIndex = prefixIndex;
		this.suffixIndex = suffixIndex;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getPrefixIndex() {
		return prefixIndex;
	}

	public void setPrefixIndex(int prefixIndex) {
		this.prefixIndex = prefixIndex;
	}

	public int getSuffixIndex() {
		return suffixIndex;
	}

	public void setSuffixIndex(int suffixIndex) {
		this.suffixIndex = suffixIndex;
	}

	public int getType() {
		return type;
	}
}
