/*
 * Holds one automation rule's ids, name, background, home-show flag and the list of AutoModel
 * control entries it drives. getModelList creates that list on first use, and deleteModelList goes
 * through the getter to remove an entry by the type_id string that AutoModel builds. The getId and
 * setId pair reads and writes localId, and isFixed is also decided by localId.
 */
package com.dradafen.smart.bean.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动化规则
 */
public class AutoMesh {


    //场景id
    int localId;
    /**
     * mainId is a separate int from localId, and nothing here links the two.
     */
    int mainId;

    //场景名称
    String name;
    //自定义图标
    String background;
    //家庭id
    int hid;
    //首页是否显示
    boolean homeShow;

    /**
     * Stays null until setModelList is called or getModelList first runs; callers should use the
     * getter so they never see null.
     */
    List<AutoModel> modelList;

    /**
     * The no-arg constructor leaves every field at its default: ids 0, Strings null, homeShow
     * false and modelList null.
     */
    public AutoMesh() {

    }


    /**
     * Scans the list linearly and removes only the first entry whose getModelIdString equals the
     * argument. For example, "2_15" matches a model with type 2 and id 15. Later duplicates stay
     * in the list, and an id with no match leaves the list unchanged.
     */
    public void deleteModelList(String modelIdString) {
        // removes the first model whose id string matches
        int length = -1;
        // Calling getModelList here creates an empty list if none exists yet, so the loop simply
        // runs zero times.
        for (int i = 0; i < getModelList().size(); i++) {
            // equals is called on the element's id string, which is built by concatenation and so
            // is never null, even when modelIdString is null.
            if (getModelList().get(i).getModelIdString().equals(modelIdString)) {
                length = i;
                break;
            }
        }
        // -1 is the not-found sentinel, so a removal happens only when a match was recorded.
        if (length != -1) {
            getModelList().remove(length);
        }
    }


    public String getBackground() {
        return background;
    }

    public int getHid() {
        return hid;
    }

    public int getId() {
        return localId;
    }

    public int getMainId() {
        return mainId;
    }

    /**
     * Lazy creation: if setModelList(null) was called, the next call builds a fresh empty list.
     */
    public List<AutoModel> getModelList() {
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        return modelList;
    }

    public String getName() {
        return name;
    }


    /**
     * Any localId below 5 counts as fixed, which covers 0 to 4 and also every negative id. For
     * example, 4 gives true and 5 gives false.
     */
    public boolean isFixed() {
        return localId < 5;
    }

    public boolean isHomeShow() {
        return homeShow;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public void setHomeShow(boolean homeShow) {
        this.homeShow = homeShow;
    }

    public void setId(int localId) {
        this.localId = localId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    /**
     * Keeps the caller's list object, so a later deleteModelList removes from that same list.
     */
    public void setModelList(List<AutoModel> modelList) {
        this.modelList = modelList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AutoMesh(int localId, String name, String background) {
        this.localId = localId;
        this.name = name;
        this.background = background;
    }

    /**
     * Unlike the three-argument form, this constructor also sets hid. Both leave mainId at 0 and
     * homeShow false.
     */
    public AutoMesh(int hid, int localId, String name, String background) {
        this.hid = hid;
        this.localId = localId;
        this.name = name;
        this.background = background;
    }
}
