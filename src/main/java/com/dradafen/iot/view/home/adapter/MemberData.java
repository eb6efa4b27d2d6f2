/*
 * Serializable holder pairing a member list with a hid value, which stays 0 until setHid is
 * called. Serializing it succeeds only if the list and every MemberInfo in it are serializable.
 */
package com.dradafen.iot.view.home.adapter;

import com.dradafen.smart.bean.result.MemberInfo;

import java.io.Serializable;
import java.util.List;

public class MemberData implements Serializable {
    private List<MemberInfo> mList;
    private int hid;

    public MemberData( List<MemberInfo> list ) {
        this.mList = list;
    }

    public int getHid() {
        return hid;
    }

    public List<MemberInfo> getList() {
        return mList;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public void setList(List<MemberInfo> list) {
        this.mList = list;
    }
}
