/*
 * Carries a did, rcId, type, name, the isDC flag and lists of integer device ids. Each list is
 * stored and returned by reference and stays null until set, so callers must check for null before
 * iterating.
 */
package com.dradafen.smart.bean.request;

import java.util.List;

public class RemoteBind {
    private int did;
    private String rcId;
    private List<Integer> list;
    private int type;
    /**
     * The accessors isDC() and setDC() give the bean property the name DC, while the field keeps
     * the name isDC.
     */
    private boolean isDC;

    private String name;

    /**
     * addDids, delDids and failDids are separate lists with no rule keeping them disjoint, so one
     * did may appear in more than one of them.
     */
    private List<Integer> addDids;
    private List<Integer> delDids;
    private List<Integer> failDids;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDC() {
        return isDC;
    }

    public void setDC(boolean DC) {
        isDC = DC;
    }

    public String getRcId() {
        return rcId;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public List<Integer> getAddDids() {
        return addDids;
    }

    public void setAddDids(List<Integer> addDids) {
        this.addDids = addDids;
    }

    public List<Integer> getDelDids() {
        return delDids;
    }

    public void setDelDids(List<Integer> delDids) {
        this.delDids = delDids;
    }

    public List<Integer> getFailDids() {
        return failDids;
    }

    public void setFailDids(List<Integer> failDids) {
        this.failDids = failDids;
    }
}
