package com.dradafen.iot.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的 ItemDecoration ,所有view会有距离
 * 自定义 ItemDecoration 流程
 * 〈1〉，通过 ItemDecoration 的 getItemOffsets 方法来获取 ItemDecoration 需要的向相邻 Item 所要偏移的距离；
 * 〈2〉，通过 onDraw 方法， 对相邻 item 之间的空间进行绘制；
 * 〈3〉，通过 onDrawOver 方法， 对 ItemView 和 ItemDecoration 绘制的内容进行覆盖，一般非必须，主要用于在 ItemView 的顶部绘制信息
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    //距离左边的距离
    private int left;
    //距离下面的距离
    private int bottom;
    //距离右边的位置
    private int right;
    //距离上边的位置
    private int top;

    /**
     * 距离左右上下都是这个值，相当于是padding
     *
     * @param margin
     */
    public MarginItemDecoration(int margin) {
        // Chained assignment gives all four sides the same margin.
        this.left = bottom = right = top = margin;
    }

    /**
     * 分别设置距离左右上下的值
     */
    public MarginItemDecoration(int left, int right, int top, int bottom) {
        // Parameter order is left, right, top, bottom. This differs from the order of Rect's
        // fields.
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * Every item gets the full margin on each side, so neighbours end up twice apart: margin 8
     * leaves 16 between two items.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //outRect，即ItemView 向四周偏移的距离；
        //view，ItemDecoration 所作用的 ItemView
        //parent，RecyclerView；
        //state，RecyclerView 的状态；
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
        outRect.top = top;
    }
}
