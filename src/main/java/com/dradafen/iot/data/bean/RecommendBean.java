/*
 * The constructor fills three public fields, which stay writable afterwards; the class has no
 * getters.
 */
package com.dradafen.iot.data.bean;

/**
 * 推荐自动化的一项
 */
public class RecommendBean {

    public int itemBackground;  // 背景图
    public String itemTitle;    // 标题
    public int itemType;        // 推荐类型

    public RecommendBean(int itemBackground, String itemTitle, int itemType) {
        this.itemBackground = itemBackground;
        this.itemTitle = itemTitle;
        this.itemType = itemType;
    }
}
