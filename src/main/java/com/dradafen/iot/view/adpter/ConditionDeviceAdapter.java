/*
 * Shows a flat list for choosing devices in an automation condition. Title rows (itemType 0) are
 * followed by their device rows (itemType 1), and rows are grouped by titleId. Toggling a title
 * sets every row of its group to the same state. Toggling a device recomputes its title's check,
 * which is on only when all devices in the group are checked. The callers pass positions from
 * clicks, and the two check methods ignore rows of the wrong type.
 */
package com.dradafen.iot.view.adpter;

import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ConditionDeviceBean;
import com.dradafen.iot.manager.pid.BrandType;

import java.util.List;

/**
 * 自动化设备选择
 */
public class ConditionDeviceAdapter extends BaseItemDraggableAdapter<ConditionDeviceBean, BaseViewHolder> {
    /**
     * Controls only whether the title rows show their check icon; device rows always use their own
     * check value.
     */
    boolean isCheckVisible = true;

    public ConditionDeviceAdapter(@Nullable List<ConditionDeviceBean> data) {
        super(data);
        init();
    }

    public ConditionDeviceAdapter(List<ConditionDeviceBean> data, boolean isCheckVisible) {
        super(data);
        this.isCheckVisible = isCheckVisible;
        init();
    }

    private void init() {
        // The row type comes directly from each bean's itemType, so only the values 0 and 1 have
        // layouts.
        setMultiTypeDelegate(new MultiTypeDelegate<ConditionDeviceBean>() {
            @Override
            protected int getItemType(ConditionDeviceBean bean) {
                return bean.itemType;
            }
        });
        // 0: 类型标题, 1: 设备
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_condition_title)
                .registerItemType(1, R.layout.item_condition_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConditionDeviceBean item) {
        if (item.itemType == 0) {
            // Title rows register a child click on their check icon, so the host can call
            // checkTypeDevice for that position.
            helper.setText(R.id.item_title, item.itemName)
                    .setVisible(R.id.item_check, isCheckVisible)
                    .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                    .addOnClickListener(R.id.item_check);
        } else if (item.itemType == 1) {
            //tag
            helper.getView(R.id.item_title).setVisibility("SYKJ".equals(BrandType.SYKJ.getName()) ? View.GONE : View.VISIBLE);

            //name and check
            helper.setText(R.id.item_hint, item.itemName)
                    .setImageResource(R.id.item_icon, item.itemIcon)
                    .setVisible(R.id.item_check, item.itemCheck);
        }
    }

    /**
     * 点击选择类型
     */
    public void checkTypeDevice(int position) {
        ConditionDeviceBean bean = getData().get(position);
        if (bean.itemType != 0)
            return;
        bean.itemCheck = !bean.itemCheck;
        List<ConditionDeviceBean> integers = getData();
        int count = 0;
        // The loop walks forward from the title and stops at the first row with another titleId,
        // so each group must sit right after its title. Example: a title at 3 with devices at 4
        // and 5 and the next title at 6 gives count 3, refreshing rows 3 to 5.
        for (int i = position; i < integers.size(); i++) {
            ConditionDeviceBean childItem = integers.get(i);
            if (bean.titleId != childItem.titleId)
                break;
            childItem.itemCheck = bean.itemCheck;
            count++;
        }
        notifyItemRangeChanged(position, count);
    }

    /**
     * 点击选择设备
     */
    public void checkDevice(int position) {
        ConditionDeviceBean bean = getData().get(position);
        if (bean.itemType != 1)
            return;
        bean.itemCheck = !bean.itemCheck;
        notifyItemChanged(position);

        // If the group has no title row, only the device row is refreshed.
        int titleIndex = getTitleIndex(bean.titleId);
        if (titleIndex != -1) {
            ConditionDeviceBean typeBean = getData().get(titleIndex);
            typeBean.itemCheck = isAllCheck(bean.titleId);
            notifyItemChanged(titleIndex);
        }
    }

    /**
     * Returns true only if the group has at least one device and all are checked, so a group with
     * no devices gives false.
     */
    private boolean isAllCheck(int titleId) {
        boolean resultCheck = false;
        for (int i = 0; i < getData().size(); i++) {
            ConditionDeviceBean bean = getData().get(i);
            if (titleId != bean.titleId || bean.itemType != 1)
                continue;
            if (!bean.itemCheck)
                return false;
            resultCheck = true;
        }
        return resultCheck;
    }

    /**
     * Returns the first title row with this titleId, or -1 if there is none.
     */
    private int getTitleIndex(int titleId) {
        for (int i = 0; i < getData().size(); i++) {
            ConditionDeviceBean bean = getData().get(i);
            if (titleId == bean.titleId && bean.itemType == 0)
                return i;
        }
        return -1;
    }
}
