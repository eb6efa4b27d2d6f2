/*
 * Bundles two lists for one group id: GroupDIYScene entries in modeList and GroupMixDIY entries in
 * mixModeList. Both start as empty ArrayLists, so a fresh object returns empty lists rather than
 * null.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMixDIYScene implements Serializable {

	/**
	 * The getters return the live list, so callers can add to it in place; a setter replaces it
	 * outright, and passing null makes the getter return null.
	 */
	private List<GroupDIYScene> modeList = new ArrayList<>();
	private List<GroupMixDIY> mixModeList = new ArrayList<>();

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	private int groupId;

	public List<GroupMixDIY> getMixModeList() {
		return mixModeList;
	}

	public void setMixModeList(List<GroupMixDIY> mixModeList) {
		this.mixModeList = mixModeList;
	}

	public List<GroupDIYScene> getModeList() {
		return modeList;
	}

	public void setModeList(List<GroupDIYScene> modeList) {
		this.modeList = modeList;
	}


}
