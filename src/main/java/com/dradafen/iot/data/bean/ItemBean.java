/*
 * Serves as a general list row whose meaning depends on which fields a caller fills: icons, a
 * title and up to three hints, check, enable and visibility flags, ids, and an untyped model
 * object. Each constructor sets a small subset; only some set itemType to ITEM_TITLE or
 * ITEM_CONTENT, and the rest leave it 0. Ordering uses createTime alone, while sortNum is only
 * stored and read back.
 */
package com.dradafen.iot.data.bean;

public class ItemBean implements Comparable<ItemBean> {
    public static final int ITEM_TITLE = 1;
    public static final int ITEM_CONTENT = 2;

    public int itemIcon;

    public int itemIconCheck;

    public boolean itemCheck;

    public boolean itemEnable;

    public boolean itemVisible;

    public int errorState;

    public boolean itemContentVisible;

    public int id;

    public String itemTitle;

    public long idLong;

    public String itemHint;

    public String itemHint2;

    public String itemHint3;

    /**
     * Holds ITEM_TITLE or ITEM_CONTENT when a constructor sets it, and 0 when left unset.
     */
    public int itemType;

    public String pid;

    public int modelId;

    /**
     * Lists most public fields for logging; titleEms and isAdmin are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ItemBean{");
        sb.append("itemIcon=").append(itemIcon);
        sb.append(", itemIconCheck=").append(itemIconCheck);
        sb.append(", itemTitle='").append(itemTitle).append('\'');
        sb.append(", itemHint='").append(itemHint).append('\'');
        sb.append(", itemHint2='").append(itemHint2).append('\'');
        sb.append(", itemHint3='").append(itemHint3).append('\'');
        sb.append(", itemCheck=").append(itemCheck);
        sb.append(", itemEnable=").append(itemEnable);
        sb.append(", itemVisible=").append(itemVisible);
        sb.append(", itemContentVisible=").append(itemContentVisible);
        sb.append(", id=").append(id);
        sb.append(", idLong=").append(idLong);
        sb.append(", itemType=").append(itemType);
        sb.append(", pid='").append(pid).append('\'');
        sb.append(", model=").append(model);
        sb.append(", pidList='").append(pidList).append('\'');
        sb.append(", sortNum=").append(sortNum);
        sb.append(", className='").append(className).append('\'');
        sb.append(", editable=").append(editable);
        sb.append(", state=").append(state);
        sb.append(", errorState=").append(errorState);
        sb.append(", cmdName='").append(cmdName).append('\'');
        sb.append(", cmdValue='").append(cmdValue).append('\'');
        sb.append(", createTime=").append(createTime);
        sb.append(", modelId=").append(modelId);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Untyped payload; callers cast it back to whatever type they stored.
     */
    public Object model;

    public String pidList;
    public int sortNum;


    public int titleEms;
    public String className;
    public boolean editable;

    public int state;
    public String cmdName;
    public String cmdValue;
    public long createTime;
    public boolean isAdmin;

    public ItemBean() {
    }

    public ItemBean(int itemIcon, int itemIconCheck, int id) {
        this.itemIcon = itemIcon;
        this.itemIconCheck = itemIconCheck;
        this.id = id;
    }

    /**
     * Sets title and check state only; itemType stays 0.
     */
    public ItemBean(String itemHint, boolean check) {
        this.itemTitle = itemHint;
        this.itemCheck = check;
    }

    public ItemBean(String itemHint, String hint) {
        this.itemTitle = itemHint;
        this.itemHint = hint;
        this.itemType = ITEM_CONTENT;
    }

    public ItemBean(int icon, String title, int sortNum) {
        this.itemIcon = icon;
        this.itemTitle = title;
        this.itemType = ITEM_CONTENT;
        this.sortNum = sortNum;
    }

    public ItemBean(int icon, String title) {
        this.itemIcon = icon;
        this.itemTitle = title;
        this.itemType = ITEM_CONTENT;
    }

    /**
     * Lets the caller pick any itemType, not just the two constants.
     */
    public ItemBean(String title, int type) {
        this.itemTitle = title;
        this.itemType = type;
    }

    public ItemBean(int icon) {
        this.itemIcon = icon;
    }

    /**
     * Sets editable to false explicitly, which is also its default; itemType stays 0.
     */
    public ItemBean(int icon, int iconCheck, String title) {
        this.itemIcon = icon;
        this.itemIconCheck = iconCheck;
        this.itemTitle = title;
        this.editable = false;
    }

    /**
     * A title-only item counts as a section header, ITEM_TITLE, while the two-string constructor
     * gives ITEM_CONTENT.
     */
    public ItemBean(String title) {
        this.itemTitle = title;
        this.itemType = ITEM_TITLE;
    }

    /**
     * Ascending by createTime only, e.g. 100 sorts before 200; items with equal times compare as 0
     * even when their other fields differ.
     */
    @Override
    public int compareTo(ItemBean itemBean) {
        if (createTime > itemBean.createTime) {
            return 1;
        } else if (createTime < itemBean.createTime) {
            return -1;
        } else {
            return 0;
        }

    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }


}
