/*
 * Describes the mode tiles for a device screen. Each ModeBean holds three Android resource IDs:
 * the unselected image, the selected image and the label string. Each static factory builds a new
 * list of four beans for one kind of device. The DLT light and flash-mount lists share one order,
 * and the NVC DLT light and top-light lists share another. Both use the same four tab images and
 * labels, so a caller that reads modes by list position gets different entries depending on which
 * factory it called. The fanlmp2 list has its own images and labels.
 */
package com.dradafen.iot.data.bean;

import com.meshsmart.iot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain holder with no validation. Any int is accepted, so a wrong or zero ID only fails when
 * the resource is looked up.
 */
public class ModeBean {
    private int res;
    private int resCheck;
    private int modeHint;

    /**
     * DLT Light 情景
     */
    public static List<ModeBean> getDLTLightModes() {
       // res{mode1_res_off, mode2_res_off,...}
       // resCheck{mode1_res_on, mode2_res_on,...}
       // modeHint{mode1_hint, mode2_hint,...}
        ModeBean mode1 = new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3);
        // This order (red, war, nig, cin) differs from getNVCDLTLightModes and getTopLightModes,
        // which put cin second.
        ModeBean mode2 = new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5);
        ModeBean mode3 = new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6);
        ModeBean mode4 = new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4);
        // Each call builds a new list and new beans, so a caller can change what it gets without
        // affecting lists returned to other callers.
        List<ModeBean> modeBeans = new ArrayList<>();
        modeBeans.add(mode1);
        modeBeans.add(mode2);
        modeBeans.add(mode3);
        modeBeans.add(mode4);
        return modeBeans;
    }

    /**
     * Holds the same four entries as getDLTLightModes, but in the order red, cin, war, nig.
     */
    public static List<ModeBean> getNVCDLTLightModes() {
        // res{mode1_res_off, mode2_res_off,...}
        // resCheck{mode1_res_on, mode2_res_on,...}
        // modeHint{mode1_hint, mode2_hint,...}
        ModeBean mode1 = new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3);
        ModeBean mode2 = new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4);
        ModeBean mode3 = new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5);
        ModeBean mode4 = new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6);
        List<ModeBean> modeBeans = new ArrayList<>();
        modeBeans.add(mode1);
        modeBeans.add(mode2);
        modeBeans.add(mode3);
        modeBeans.add(mode4);
        return modeBeans;
    }

    /**
     * 顶灯 情景
     */
    public static List<ModeBean> getTopLightModes() {
        // Gives exactly the same contents and order as getNVCDLTLightModes.
        ModeBean mode1 = new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3);
        ModeBean mode2 = new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4);
        ModeBean mode3 = new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5);
        ModeBean mode4 = new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6);
        List<ModeBean> modeBeans = new ArrayList<>();
        modeBeans.add(mode1);
        modeBeans.add(mode2);
        modeBeans.add(mode3);
        modeBeans.add(mode4);
        return modeBeans;
    }


    /**
     * Gives exactly the same contents and order as getDLTLightModes.
     */
    public static List<ModeBean> getFlashmountModes() {
        ModeBean mode1 = new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3);
        ModeBean mode2 = new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5);
        ModeBean mode3 = new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6);
        ModeBean mode4 = new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4);
        List<ModeBean> modeBeans = new ArrayList<>();
        modeBeans.add(mode1);
        modeBeans.add(mode2);
        modeBeans.add(mode3);
        modeBeans.add(mode4);
        return modeBeans;
    }

    public static List<ModeBean> getFanlmp2Modes() {
        // The fanlmp2 modes use their own image pairs and the fanlmp2_mode1 to fanlmp2_mode4
        // labels, in that order.
        ModeBean mode1 = new ModeBean(R.mipmap.tab_shu_off, R.mipmap.tab_shu_on, R.string.fanlmp2_mode1);
        ModeBean mode2 = new ModeBean(R.mipmap.tab_wen_off, R.mipmap.tab_wen_on, R.string.fanlmp2_mode2);
        ModeBean mode3 = new ModeBean(R.mipmap.tab_qing_off, R.mipmap.tab_qing_on, R.string.fanlmp2_mode3);
        ModeBean mode4 = new ModeBean(R.mipmap.tab_tong_off, R.mipmap.tab_tong_on, R.string.fanlmp2_mode4);
        List<ModeBean> modeBeans = new ArrayList<>();
        modeBeans.add(mode1);
        modeBeans.add(mode2);
        modeBeans.add(mode3);
        modeBeans.add(mode4);
        return modeBeans;
    }

    /**
     * Leaves all three IDs at 0 until the setters run.
     */
    public ModeBean() {
    }

    public ModeBean(int res, int resCheck, int modeHint) {
        this.res = res;
        this.resCheck = resCheck;
        this.modeHint = modeHint;
    }

    public int getModeHint() {
        return modeHint;
    }

    public int getRes() {
        return res;
    }

    public int getResCheck() {
        return resCheck;
    }

    public void setModeHint(int modeHint) {
        this.modeHint = modeHint;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setResCheck(int resCheck) {
        this.resCheck = resCheck;
    }
}
