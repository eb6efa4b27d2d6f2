/*
 * Describes one wallpaper choice for HomeWallPagerAdapter: a 1-based id, an image resource, an
 * optional text resource, a selected flag and an item type fixed at 1. Three static factories
 * build ready lists with at most one item pre-selected: a fixed 20-item library with text, a list
 * of WisdomDataManager drawables for a connection type, and a fixed 6-item small list without
 * text. The factories set selected directly, and after that the adapter changes it through
 * setSelected.
 */
package com.dradafen.iot.view.home.adapter;

import com.meshsmart.iot.R;
import com.dradafen.iot.command.WisdomDataManager;

import java.util.ArrayList;
import java.util.List;

public class WallPagerItem  {

    private int id;//图片id
    private int imageRes;//图片资源
    private int textRes;//字符资源
    private boolean selected;
    /**
     * No setter changes this, so every item reports type 1, the only type HomeWallPagerAdapter
     * registers a layout for.
     */
    private int type = 1;

    /**
     * Leaves textRes at 0, which the small list uses because it shows no text.
     */
    public WallPagerItem(int id, int imageRes) {
        this.id = id;
        this.imageRes = imageRes;
    }

    public WallPagerItem(int id, int imageRes, int textRes) {
        this.id = id;
        this.imageRes = imageRes;
        this.textRes = textRes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    /**
     * Read by the adapter's MultiTypeDelegate to pick the layout.
     */
    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getId() {return id;}

    //大图功能强大，显示选中，文字说明
    public static List<WallPagerItem> createLibraryList(int selIndex){
        // Items are added in id order, so index i holds id i+1, which the selIndex check below
        // relies on.
        List<WallPagerItem> items = new ArrayList<>();
        WallPagerItem item1 = new WallPagerItem(1, R.mipmap.bg_library_general,R.string.x0236);
        WallPagerItem item2 = new WallPagerItem(2, R.mipmap.bg_library_sleep,R.string.x0237);
        WallPagerItem item3 = new WallPagerItem(3, R.mipmap.bg_library_back_home,R.string.x0238);
        WallPagerItem item4 = new WallPagerItem(4, R.mipmap.bg_library_go_home,R.string.x0239);
        WallPagerItem item5 = new WallPagerItem(5, R.mipmap.bg_library_read,R.string.x0240);
        WallPagerItem item6 = new WallPagerItem(6, R.mipmap.bg_library_recreation,R.string.x0241);
        WallPagerItem item7 = new WallPagerItem(7, R.mipmap.bg_library_repast,R.string.x0242);
        WallPagerItem item8 = new WallPagerItem(8, R.mipmap.bg_library_reception_area,R.string.x0243);
        WallPagerItem item9 = new WallPagerItem(9, R.mipmap.bg_library_light_open,R.string.x0244);
        WallPagerItem item10 = new WallPagerItem(10, R.mipmap.bg_library_light_close,R.string.x0245);
        WallPagerItem item11 = new WallPagerItem(11, R.mipmap.bg_library_movie,R.string.x0246);
        WallPagerItem item12 = new WallPagerItem(12, R.mipmap.bg_library_game,R.string.x0247);
        WallPagerItem item13 = new WallPagerItem(13, R.mipmap.bg_library_general_white,R.string.x0248);
        WallPagerItem item14 = new WallPagerItem(14, R.mipmap.bg_library_general_red,R.string.x0249);
        WallPagerItem item15 = new WallPagerItem(15, R.mipmap.bg_library_general_orange,R.string.x0250);
        WallPagerItem item16 = new WallPagerItem(16, R.mipmap.bg_library_general_yellow,R.string.x0251);
        WallPagerItem item17 = new WallPagerItem(17, R.mipmap.bg_library_general_green,R.string.x0252);
        WallPagerItem item18 = new WallPagerItem(18, R.mipmap.bg_library_general_cyan,R.string.x0253);
        WallPagerItem item19 = new WallPagerItem(19, R.mipmap.bg_library_general_blue,R.string.x0254);
        WallPagerItem item20 = new WallPagerItem(20, R.mipmap.bg_library_general_violet,R.string.x0255);
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        items.add(item9);
        items.add(item10);
        items.add(item11);
        items.add(item12);
        items.add(item13);
        items.add(item14);
        items.add(item15);
        items.add(item16);
        items.add(item17);
        items.add(item18);
        items.add(item19);
        items.add(item20);

        // selIndex is 1-based: 3 marks index 2, the item with id 3, while 0, negatives or anything
        // above 20 leave every item unselected.
        if(selIndex>0 && selIndex<=20){
            items.get(selIndex-1).selected = true;
        }
        return items;
    }

    //大图功能一般，显示选中，不显示文字
    public static List<WallPagerItem> createListFromIds(int connectType,int selId){
        List<WallPagerItem> items = new ArrayList<>();
        // The array length sets the list size, so an empty array yields an empty list.
        int[] drawableIds = WisdomDataManager.getInstance().getLibraryDrawables(connectType);
        for(int i=0;i<drawableIds.length;i++){
            // Ids are 1-based positions in the drawable array, so selId 2 selects the second
            // drawable; a selId with no matching position selects nothing.
            int pagerId = i+1;//计算位置
            // A textRes of 0 means these items carry no caption.
            WallPagerItem item = new WallPagerItem(pagerId,drawableIds[i],0);
            items.add(item);
            if(pagerId==selId){
                item.selected = true;
            }
        }
        return items;
    }


    //小图功能强大，显示选中，不显示文字
    public static List<WallPagerItem> createLittleList(int selIndex){
        List<WallPagerItem> items = new ArrayList<>();
        // Ids 1 to 6 repeat the library list's ids, so an id alone does not tell the two lists
        // apart.
        WallPagerItem item21 = new WallPagerItem(1, R.mipmap.ba_background_one_little);
        WallPagerItem item22 = new WallPagerItem(2, R.mipmap.ba_background_two_little);
        WallPagerItem item23 = new WallPagerItem(3, R.mipmap.ba_background_three_little);
        WallPagerItem item24 = new WallPagerItem(4, R.mipmap.ba_background_four_little);
        WallPagerItem item25 = new WallPagerItem(5, R.mipmap.ba_background_five_little);
        WallPagerItem item26 = new WallPagerItem(6, R.mipmap.ba_background_six_little);
        items.add(item21);
        items.add(item22);
        items.add(item23);
        items.add(item24);
        items.add(item25);
        items.add(item26);
        // Same 1-based rule as the library list but bounded by 6: selIndex 6 marks the last item,
        // and 7 marks none.
        if(selIndex>0 && selIndex<=6){
            items.get(selIndex-1).selected = true;
        }
        return items;
    }

}
