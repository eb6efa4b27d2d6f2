/*
 * Holds one mix entry for a group as plain data: a mode number, a name and icon number, two int
 * arrays and two int ids, each read and written through a getter and setter with no checks.
 * Implementing Serializable lets it travel through standard Java serialization along with its
 * arrays.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;

public class GroupMixDIY implements Serializable {

	private int mode;
	private String diyMixModeName;
	private int diyMixModeIcon;
	/**
	 * The getter and setter store and hand out this array reference as it is, so a caller's later
	 * edits to the array show up in this object.
	 */
	private int[] diyModes;
	private int[] playCounts;
	private int gmId;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * Like every int field here it reads 0 until setGroupId is called.
	 */
	private int groupId;

	public int getDiyMixModeIcon() {
		return diyMixModeIcon;
	}

	public void setDiyMixModeIcon(int diyMixModeIcon) {
		this.diyMixModeIcon = diyMixModeIcon;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getDiyMixModeName() {
		return diyMixModeName;
	}

	public void setDiyMixModeName(String diyMixModeName) {
		this.diyMixModeName = diyMixModeName;
	}

	public int[] getDiyModes() {
		return diyModes;
	}

	public void setDiyModes(int[] diyModes) {
		this.diyModes = diyModes;
	}

	public int[] getPlayCounts() {
		return playCounts;
	}

	public void setPlayCounts(int[] playCounts) {
		this.playCounts = playCounts;
	}

	public int getGmId() {
		return gmId;
	}

	public void setGmId(int gmId) {
		this.gmId = gmId;
	}
}
