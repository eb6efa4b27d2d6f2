/*
 * Holds one row of a sectioned automation list for the adapter library's SectionEntity. The
 * two-argument super call marks a row as a section header, while the single-argument call builds
 * an ordinary item. Item rows carry an icon, a name, hints, a type code, an id and up to ten
 * device icon slots, plus public state flags that the list code reads and sets directly.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 自动化分组列表项
 */
public class AutoSection extends SectionEntity<String> {
    public int icon;                   //自动化类型icon
    public String name;                //自动化类型名称
    public String hint;
    public String hint1;
    public String hint2;
    public int autoType;               //自动化类型

    public int img1;                   //自动化设备icon
    public int img2;                   //自动化设备icon
    public int img3;                   //自动化设备icon
    public int img4;                   //自动化设备icon
    public int img5;                   //自动化设备icon
    public int img6;                   //自动化设备icon
    public int img7;                   //自动化设备icon
    public int img8;                   //自动化设备icon
    public int img9;                   //自动化设备icon
    public int img10;                  //自动化设备icon

    public int sortNum;
    public int state;
    public boolean isCheck;
    public boolean isBottom;
    public boolean itemError = false;
    public boolean itemHasLoading = false;
    public boolean isRealWisdom = false;

    public int recommendWisdomType;
    public long wid;
    public Object object;

    public AutoSection(String header) {
        super(header);
    }

    /**
     * Builds an item row titled with name. The images array fills img1 to img10 in order. Because
     * the whole body sits in the try block, an array of four entries fills img1 to img4, throws at
     * index 4, prints the trace and leaves img5 to img10 at 0. A null array leaves all ten at 0.
     * Type, wid, icon, name and hint are set before any images are read, so they are set either
     * way.
     */
    public AutoSection(int autoType, long wid, int icon, String name, String hint, int[] images) {
        super(name);
        try {
            this.autoType = autoType;
            this.wid = wid;
            this.icon = icon;
            this.name = name;
            this.hint = hint;
            this.img1 = images[0];
            this.img2 = images[1];
            this.img3 = images[2];
            this.img4 = images[3];
            this.img5 = images[4];
            this.img6 = images[5];
            this.img7 = images[6];
            this.img8 = images[7];
            this.img9 = images[8];
            this.img10 = images[9];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a header row: true marks it as a section header with name as its text.
     */
    public AutoSection(int autoType, int icon, String name) {
        super(true, name);
        this.autoType = autoType;
        this.icon = icon;
        this.name = name;
    }
}
