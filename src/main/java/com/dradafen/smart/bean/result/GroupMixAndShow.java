/*
 * Pairs a group id with two lists, one of GroupMixShow entries and one of GroupShow entries. Both
 * lists are stored and returned by reference and stay null until they are set.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class GroupMixAndShow {

    private int groupId;
    private List<GroupMixShow> mixList;
    private List<GroupShow> showList;

    public int getGroupId() {
        return groupId;
    }

    public List<GroupMixShow> getMixList() {
        return mixList;
    }

    public List<GroupShow> getShowList() {
        return showList;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setMixList(List<GroupMixShow> mixList) {
        this.mixList = mixList;
    }

    public void setShowList(List<GroupShow> showList) {
        this.showList = showList;
    }
}
