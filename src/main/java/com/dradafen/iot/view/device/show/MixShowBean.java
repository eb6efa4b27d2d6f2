/*
 * Holds one mixed show for a group: a named, ordered list of show ids played with a per-item delay
 * for a number of cycles. getDefaultMixShows builds the default list, one preset plus a "+"
 * placeholder, and wraps each bean in an ItemBean whose title and id come from the bean and whose
 * model field keeps the bean itself.
 */
package com.dradafen.iot.view.device.show;

import com.dradafen.iot.data.bean.ItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MixShowBean implements Serializable {
    private int cycles;//循环次数
    private int gid;//组id
    private int itemDelay;//每个场景延时时间
    private int mixShowId;//场景id
    private String name;//组混合场景名称
    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * through here.
     */
    private List<Integer> showIds;//场景id集合

    public int getCycles() {
        return cycles;
    }

    public int getGid() {
        return gid;
    }

    public int getItemDelay() {
        return itemDelay;
    }

    public int getMixShowId() {
        return this.mixShowId;
    }

    public String getName() {
        return this.name;
    }

    public List<Integer> getShowIds() {
        return this.showIds;
    }

    public void setCycles(int cycles) {
        this.cycles = cycles;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setItemDelay(int itemDelay) {
        this.itemDelay = itemDelay;
    }

    public void setMixShowId(int mixShowId) {
        this.mixShowId = mixShowId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowIds(List<Integer> showIds) {
        this.showIds = showIds;
    }


    /**
     * Returns two items for gid: first the preset with id 1, delay 100 and one cycle, which refers
     * to shows 1 to 6 (the six ids ShowBean.getDefaultShows produces), then the placeholder.
     */
    public static List<ItemBean> getDefaultMixShows(int gid){
        List<MixShowBean> showBeans = new ArrayList<>();
        MixShowBean mixShowBean = new MixShowBean();
        mixShowBean.setName("轮播");
        mixShowBean.setMixShowId(1);
        mixShowBean.setGid(gid);
        mixShowBean.setItemDelay(100);
        mixShowBean.setCycles(1);
        List<Integer> ids = new ArrayList<>();
        ids.add(1);
        ids.add(2);
        ids.add(3);
        ids.add(4);
        ids.add(5);
        ids.add(6);
        mixShowBean.setShowIds(ids);
        showBeans.add(mixShowBean);

        // With one preset the size is 1, which is below 5, so the "+" entry with id 0 is appended;
        // its gid, delay and cycles stay 0 and its show ids stay null.
        if (showBeans.size()<5){
            MixShowBean mixShowBean2 = new MixShowBean();
            mixShowBean2.setName("+");
            mixShowBean2.setMixShowId(0);
            showBeans.add(mixShowBean2);
        }

        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < showBeans.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = showBeans.get(i).getName();
            itemBean.modelId = showBeans.get(i).getMixShowId();
            itemBean.model = showBeans.get(i);
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }
}
