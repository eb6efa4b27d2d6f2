/*
 * Prepares VRV indoor-unit entries for a list. initBeanList2 gives each ItemBean a sort number
 * from a cached per-controller id order through sortIndexOf. It also gives each entry a title,
 * taken from the controller's stored names or built as a numbered default, then sorts the list in
 * place by sort number and returns it. fillItemBean copies one VrvAcBean's on/off state, mode,
 * temperature, speed, address and sort number into an ItemBean. The address it stores as idLong is
 * the key that initBeanList2 later uses for both the order and the names.
 */
package com.dradafen.iot.view.device.vrv;

import android.text.TextUtils;
import android.util.Log;

import androidx.constraintlayout.motion.widget.CommonUtils;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.ctl.ControlModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VrvAcHelper {

    /*
     * 1-based position of id in the saved sort order; 0 without a saved order, one past the last
     * saved position when not found.
     */
    public static int sortIndexOf(long id, long[] longs) {
        if (longs == null) return 0;
        // Example: id 7 with saved order [3, 7] gives 2, and id 9 gives 3, which places it after
        // both saved ids.
        for (int i = 0; i < longs.length; i++) {
            if (id == longs[i]) {
                return i + 1;
            }
        }
        return longs.length + 1;
    }

    public static List<ItemBean> initBeanList2(ControlModel deviceBean, VrvAcAttrBean acAttrBean) {

        // The cache key joins the VrvAcAttrBean simple name, "sort" and the controller id, so each
        // controller keeps its own order.
        long[] sortLongs = (long[]) CommonUtils.getCache(VrvAcAttrBean.class.getSimpleName() + "sort" + deviceBean.getControlModelId(), long[].class);
        LogUtils.debug("VRVHelper", AppHelper.newBuilder("initBeanList() called with: sortLongs = [").append(Arrays.toString(sortLongs)).append("]").toString());
        // Names are looked up by the item id written as a decimal string.
        Map<String, String> nameMap = com.dradafen.iot.helper.AppHelper.getControlProperties(deviceBean);
        Log.d("VRVHelper", "initBeanList() called with: nameMap = [" + nameMap + "]");
        List<ItemBean> itemBeans = acAttrBean.getAcItemBeans();
        for (int i = 0; i < itemBeans.size(); i++) {
            // Items missing from the saved order go after all saved items. With no
            // saved order every item gets 0.
            int index = sortIndexOf(itemBeans.get(i).idLong, sortLongs);
            itemBeans.get(i).sortNum = index;
            String name = nameMap.get(String.valueOf(itemBeans.get(i).idLong));
            // Default titles count positions in the incoming, unsorted list. For example, i = 8
            // gives the label plus "09" and i = 9 gives the label plus "10".
            if (name == null || TextUtils.isEmpty(name)) {
                int num = i + 1;
                if (num < 10) {
                    name = App.getApp().getString(R.string.device_image_page_7) + String.format(Locale.ENGLISH, "%02d", num);
                } else {
                    name = App.getApp().getString(R.string.device_image_page_7) + num;
                }
            }
            itemBeans.get(i).itemTitle = name;
            ((VrvAcBean) itemBeans.get(i).model).setName(name);
        }

        // Sorts ascending by sortNum. Collections.sort is stable, so items with equal numbers,
        // such as all 0 when no order is saved, keep their incoming order.
        Collections.sort(itemBeans, (o1, o2) -> {
            return o1.sortNum > o2.sortNum ? 1 : o1.sortNum < o2.sortNum ? -1 : 0;
        });
        return itemBeans;

    }


    /**
     * 填充itembean数据
     */
    public static void fillItemBean(VrvAcBean itemVrv, ItemBean itemBean) {
        // A unit with status 0 shows the off text in place of its mode.
        itemBean.itemHint = itemVrv.getStatus() == 0 ? App.getApp().getString(R.string.device_aroma_lamp_light_close) : itemVrv.getModeString();
        itemBean.itemHint2 = itemVrv.getTemperature() + "℃";
        itemBean.itemHint3 = itemVrv.getSpeedString();

        itemBean.model = itemVrv;

        // Content is visible only for status 1, while the icon is "off" only for status 0. Any
        // other status therefore shows the on icon with its content hidden.
        itemBean.itemContentVisible = itemVrv.getStatus() == 1;
        itemBean.itemIcon = itemVrv.getStatus() == 0 ? R.mipmap.ic_device_state_off : R.mipmap.ic_device_state_on;

        // The unit address becomes the id that initBeanList2 matches against the saved order and
        // the name map.
        itemBean.idLong = itemVrv.getAddr();
        itemBean.sortNum = itemVrv.getSortNum();
    }
}
