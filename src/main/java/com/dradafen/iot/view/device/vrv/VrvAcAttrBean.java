/*
 * Holds a VRV unit's capability attributes and the per-unit states received as a list of
 * address-to-string maps, and turns them into VrvAcBean and ItemBean lists for display.
 * getAcItemBeans reads only acListConverted, so convertMapToList must run after setAcMapList
 * before new data shows up there. Each conversion replaces acListConverted with a fresh list.
 * updateDevicesState changes status on the converted beans in place.
 */
package com.dradafen.iot.view.device.vrv;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VrvAcAttrBean implements Serializable {

    private VrvAcAttributeBean acAttribute;
    private List<VrvAcBean> acListConverted;

    private List<Map<String, String>> acMapList;

    private List<VrvAcBean> acList;


    public VrvAcAttrBean() {
        acAttribute = new VrvAcAttributeBean();
        // 0x1E10 puts 30 (0x1E) in the high byte as the maximum and 16 (0x10) in the low byte as
        // the minimum.
        acAttribute.setTemper_r(0x1E10);// 16-30C
        acListConverted = new ArrayList<>();
    }

    /**
     * The name is the localized string with the index appended; for example, index 3 gives that
     * text followed by 3.
     */
    private String addrToName(long addr, int index) {
        return App.getInstance().getString(R.string.device_image_page_7) + index;
    }

    /**
     * 将 acMapList 解析为 acListConverted
     */
    public void convertMapToList() {
        if (acMapList == null || acMapList.size() == 0) {
            acListConverted = new ArrayList<>();
            return;
        } else {
            acListConverted = new ArrayList<>();
            for (int i = 0; i < acMapList.size(); i++) {
                Map<String, String> map = acMapList.get(i);
                Set<Map.Entry<String, String>> set = map.entrySet();
                // A single map may hold several entries, and each entry becomes one unit. The key
                // must be a decimal address, because Long.parseLong runs before the length check
                // and throws on a bad key even when the value would be skipped.
                for (Map.Entry<String, String> vrvAcBean : set) {
                    VrvAcBean acBean = new VrvAcBean();
                    acBean.setAddr(Long.parseLong(vrvAcBean.getKey()));
                    String value = vrvAcBean.getValue();
                    if(null != value && value.length() >= 8){ // 不足8位就直接跳过,就当没收到
                        // The value is read as fixed-width decimal digits: status 1, mode 1, set
                        // temperature 2, speed 1, room temperature 2, error 1. For example,
                        // "12263271" gives status 1, mode 2, temperature 26, speed 3, room
                        // temperature 27 and error 1. Characters after the eighth are ignored, and
                        // a non-digit throws NumberFormatException.
                        acBean.setStatus(Integer.parseInt(value.substring(0, 1)));
                        acBean.setMode(Integer.parseInt(value.substring(1, 2)));
                        acBean.setTemperature(Integer.parseInt(value.substring(2, 4)));
                        acBean.setWind_speed(Integer.parseInt(value.substring(4, 5)));
                        acBean.setr_temperature(Integer.parseInt(value.substring(5, 7)));
                        acBean.setError_code(Integer.parseInt(value.substring(7, 8)));
                        acListConverted.add(acBean);
                    }
                }
            }
            return;
        }
    }


    public VrvAcAttributeBean getAcAttribute() {
        return acAttribute;
    }

    /**
     * Builds a new ItemBean for each converted bean, so every call returns a fresh list, which is
     * empty when nothing has been converted.
     */
    public List<ItemBean> getAcItemBeans() {
        if (acListConverted == null) {
            return new ArrayList<>();
        }
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < acListConverted.size(); i++) {
            ItemBean itemBean = new ItemBean();
            VrvAcHelper.fillItemBean(acListConverted.get(i), itemBean);
            list.add(itemBean);
        }
        return list;
    }

    public List<VrvAcBean> getAcList() {
        return acList;
    }

    public List<VrvAcBean> getAcListConverted() {
        return acListConverted;
    }

    public List<Map<String, String>> getAcMapList() {
        return acMapList;
    }

    public void setAcAttribute(VrvAcAttributeBean acAttribute) {
        this.acAttribute = acAttribute;
    }

    public void setAcList(List<VrvAcBean> acList) {
        this.acList = acList;
    }

    public void setAcListConverted(List<VrvAcBean> acListConverted) {
        this.acListConverted = acListConverted;
    }

    public void setAcMapList(List<Map<String, String>> acMapList) {
        this.acMapList = acMapList;
    }

    /**
     * Touches only the beans in acListConverted; acList and acMapList keep their contents.
     */
    public void updateDevicesState(int state) {
        if (acListConverted == null)
            return;
        for (int i = 0; i < acListConverted.size(); i++) {
            acListConverted.get(i).setStatus(state);
        }
    }
}
