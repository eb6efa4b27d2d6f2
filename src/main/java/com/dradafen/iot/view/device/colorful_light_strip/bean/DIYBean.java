/*
 * Holds one group's DIY data as handed to the reload callback: its group id, its DIY scenes and
 * its mixed DIY modes, with both lists left null unless set.
 */
package com.dradafen.iot.view.device.colorful_light_strip.bean;

import java.io.Serializable;
import java.util.List;

public class DIYBean implements Serializable {
    private int groupId;
    private List<DIYSceneBean> list;
    private List<MixDIYBean> mixDIYList;

    public int getGroupId() {
        return this.groupId;
    }

    public List<DIYSceneBean> getList() {
        return this.list;
    }

    public List<MixDIYBean> getMixDIYList() {
        return this.mixDIYList;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setList(List<DIYSceneBean> list) {
        this.list = list;
    }

    public void setMixDIYList(List<MixDIYBean> mixDIYList) {
        this.mixDIYList = mixDIYList;
    }
}
