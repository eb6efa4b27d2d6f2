/*
 * Describes one lighting show for a group (style, duration, brightness, colour temperature and two
 * gradient values) and builds the group's default show list. getDefaultShows creates one preset
 * for each style code from 1 to 6 and appends a "+" placeholder. It then wraps every bean in an
 * ItemBean carrying the bean's name as title, its showId as id and the bean itself as model, so a
 * list adapter can display the entry and later hand the bean back.
 */
package com.dradafen.iot.view.device.show;

import com.dradafen.iot.data.bean.ItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowBean implements Serializable {

    /**
     * showId : 场景id
     * gid : 组id
     * showStyle : 场景风格1=开幕，2=闭幕，3=追光，4=堆叠，5=呼吸，6=闪烁
     * delayTime : 场景时间
     * lightness : 亮度
     * temp : 色温
     * name : 组场景名称
     */

    private int showId;
    private int gid;
    private int showStyle;
    private int delayTime;
    private int lightness;
    private int temp;
    private String name;
    /**
     * The seven-argument constructor sets neither gradient field, so beans built through it keep 0
     * here until the setter is called.
     */
    private int tempGradient;
    private int lightnessGradient;

    /**
     * Used for the placeholder entry; every int stays 0 and name stays null until set.
     */
    public ShowBean() {
    }


    /**
     * @param gid       组id
     * @param showId    场景id
     * @param showStyle 场景风格1=开幕，2=闭幕，3=追光，4=堆叠，5=呼吸，6=闪烁
     * @param delayTime 场景时间
     * @param lightness 亮度
     * @param temp      色温
     * @param name      组场景名称
     */
    public ShowBean(int gid, int showId, int showStyle, int delayTime, int lightness, int temp, String name) {
        this.gid = gid;
        this.showId = showId;
        this.showStyle = showStyle;
        this.delayTime = delayTime;
        this.lightness = lightness;
        this.temp = temp;
        this.name = name;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getGid() {
        return gid;
    }

    public int getLightness() {
        return lightness;
    }

    public int getLightnessGradient() {
        return lightnessGradient;
    }

    public String getName() {
        return name;
    }

    public int getShowId() {
        return showId;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getTemp() {
        return temp;
    }

    public int getTempGradient() {
        return tempGradient;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public void setLightnessGradient(int lightnessGradient) {
        this.lightnessGradient = lightnessGradient;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTempGradient(int tempGradient) {
        this.tempGradient = tempGradient;
    }

    /**
     * Each preset uses its style code as its showId, so showId 3 has style 3. All of them share
     * the caller's gid, delayTime 2, lightness 100 and temp 100.
     */
    public static List<ItemBean> getDefaultShows(int gid) {
        List<ShowBean> showBeans = new ArrayList<>();
        ShowBean showBean1 = new ShowBean(gid, 1, 1, 2, 100, 100, "开幕");
        ShowBean showBean2 = new ShowBean(gid, 2, 2, 2, 100, 100, "闭幕");
        ShowBean showBean3 = new ShowBean(gid, 3, 3, 2, 100, 100, "追光");
        ShowBean showBean4 = new ShowBean(gid, 4, 4, 2, 100, 100, "堆叠");
        ShowBean showBean5 = new ShowBean(gid, 5, 5, 2, 100, 100, "呼吸");
        ShowBean showBean6 = new ShowBean(gid, 6, 6, 2, 100, 100, "闪烁");
        showBeans.add(showBean1);
        showBeans.add(showBean2);
        showBeans.add(showBean3);
        showBeans.add(showBean4);
        showBeans.add(showBean5);
        showBeans.add(showBean6);

        // Six presets are below the limit of 10, so the placeholder is added here, giving seven
        // items; its showId stays 0, which becomes its modelId below.
        if (showBeans.size() < 10) {
            ShowBean itemNormal = new ShowBean();
            itemNormal.setName("+");
            showBeans.add(itemNormal);
        }

        // Index order is kept, so the placeholder ends up as the last item.
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < showBeans.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = showBeans.get(i).getName();
            itemBean.modelId = showBeans.get(i).getShowId();
            itemBean.model = showBeans.get(i);
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }
}
