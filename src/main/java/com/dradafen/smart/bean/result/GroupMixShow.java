/*
 * Plain data holder for one mix show in a group: timing values, an icon number, a name, its own id
 * and an array of show ids, each exposed through a getter and setter with no validation.
 */
package com.dradafen.smart.bean.result;

/**
 * Unlike GroupMixDIY, this class does not implement Serializable.
 */
public class GroupMixShow {

	private int consumeTime;
	private int cycleIndex;
	private int groupId;
	private int itemDelay;
	private int mixIcon;
	private String mixName;
	private int mixShowId;
	/**
	 * Has no initializer, so it stays null until setShowIds runs; it is stored and returned by
	 * reference, not copied.
	 */
	private int[] showIds;

	public int getConsumeTime() {
		return consumeTime;
	}

	public void setConsumeTime(int consumeTime) {
		this.consumeTime = consumeTime;
	}

	public int getCycleIndex() {
		return cycleIndex;
	}

	public void setCycleIndex(int cycleIndex) {
		this.cycleIndex = cycleIndex;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getItemDelay() {
		return itemDelay;
	}

	public void setItemDelay(int itemDelay) {
		this.itemDelay = itemDelay;
	}

	public int getMixIcon() {
		return mixIcon;
	}

	public void setMixIcon(int mixIcon) {
		this.mixIcon = mixIcon;
	}

	public String getMixName() {
		return mixName;
	}

	public void setMixName(String mixName) {
		this.mixName = mixName;
	}

	public int getMixShowId() {
		return mixShowId;
	}

	public void setMixShowId(int mixShowId) {
		this.mixShowId = mixShowId;
	}

	public int[] getShowIds() {
		return showIds;
	}

	public void setShowIds(int[] showIds) {
		this.showIds = showIds;
	}
}
