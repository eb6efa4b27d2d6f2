/*
 * Turns automation models into list rows and shows each row's name and action buttons.
 * setWisdomList builds the rows, gives each one a sort number from the order saved for the current
 * home and groups them by wisdom type. Type-1 rows are placed first and all other types after
 * them, each group sorted by its sort number, before the rows replace the adapter's data.
 */
package com.dradafen.iot.view.auto.manager;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WisdomManagerAdapter extends BaseQuickAdapter<ItemBean,BaseViewHolder> {

    public WisdomManagerAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    /**
     * The sort button is hidden on the row at layout position 0, because that row is already at
     * the top. Clicks on the sort and icon views are registered so that they reach the activity's
     * child click listener.
     */
    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtils.info(TAG,"item.id:"+item.id);
        helper.setText(R.id.item_name, item.itemTitle);
        helper.setVisible(R.id.item_sort, helper.getLayoutPosition() != 0);
        helper.addOnClickListener(R.id.item_sort);
        helper.addOnClickListener(R.id.item_icon);
        helper.addOnLongClickListener(R.id.item_view);
    }
    /**
     * If no order has been saved, every row gets sortNum 0 and the stable sort keeps the input
     * order. For example, with the saved order [7,5] and wids 5, 9 and 7 of type 2, the sort
     * numbers are 1, 10000 and 0, giving the order 7, 5, 9.
     */
    public void setWisdomList(List<WisdomModel> wisdomList) {
        AppHelper.isCurrentHomeAdmin();
        List<ItemBean> itemBeans = new ArrayList<>();
        long[] autoOrder = (long[]) CommonUtils.getCache(WisdomModel.class.getSimpleName() + AppHelper.getCurrentHome().getHomeId(), long[].class);
        Map<Integer, List<ItemBean>> group = new HashMap<>();
        for (int i = 0; i < wisdomList.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = wisdomList.get(i).getWisdom().getWisdomName();
            itemBean.model = wisdomList.get(i).getWisdom();
            long wid = wisdomList.get(i).getWisdom().getWid();
            int sort = 0;
            if (autoOrder != null) {
                // ids missing from the saved order go to the end
                sort = 10000;
                for (int j = 0; j < autoOrder.length; j++) {
                    if (wid == autoOrder[j]) {
                        sort = j;
                        break;
                    }
                }
            }
            itemBean.sortNum = sort;
            itemBean.idLong = wisdomList.get(i).getWisdom().getWid();
            // Any wisdom type other than 1 is put into group 2.
            int type = wisdomList.get(i).getWisdom().getWisdomType() == 1 ? 1 : 2;
            List<ItemBean> typeList = group.get(type);
            if (typeList == null) {
                typeList = new ArrayList<>();
            }
            typeList.add(itemBean);
            group.put(type, typeList);
        }
        List<ItemBean> smart = group.get(1);
        List<ItemBean> auto = group.get(2);
        if (smart != null) {
            sortBySortNum(smart);
            itemBeans.addAll(smart);
        }
        if (auto != null) {
            sortBySortNum(auto);
            itemBeans.addAll(auto);
        }
        // setNewData replaces the whole data list, so rows from a previous load are dropped.
        setNewData(itemBeans);
    }

    /**
     * Sorts ascending by sortNum. Collections.sort is stable, so rows with equal numbers, such as
     * the ones with 10000, keep their input order.
     */
    private void sortBySortNum(List<ItemBean> itemBeans) {
        Collections.sort(itemBeans, (o1, o2) -> {
            if (o1.getSortNum() > o2.getSortNum()) return 1;
            else if (o1.getSortNum() == o2.getSortNum()) return 0;
            else return -1;
        });
    }

}
