/*
 * Shows grouped devices as title rows and device rows tied together by titleId, each with a check
 * state. Tapping a title's check box sets that whole group to the title's flipped state. Tapping a
 * device flips only that device and then sets its title to checked exactly when every device of
 * the group is checked. handleChildClick and handleItemClick route list events into these two
 * toggles, and each toggle ignores rows of the other type.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.CommonDeviceBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class CommonDeviceManagerAdapter extends BaseItemDraggableAdapter<CommonDeviceBean, BaseViewHolder> {


    /**
     * Controls whether title rows show their check box; true by default.
     */
    boolean showCheck = true;

    public CommonDeviceManagerAdapter(List<CommonDeviceBean> data) {
        super(data);
        // The delegate must report the same type ids that convert tests through itemType, or rows
        // get the wrong layout.
        setMultiTypeDelegate(new CommonDeviceItemTypeDelegate(this));

        // 0: title row, 1: device row
        getMultiTypeDelegate().registerItemType(0, R.layout.item_condition_title)
                .registerItemType(1, R.layout.item_condition_device);
    }


    @Override
    protected void convert(BaseViewHolder holder, CommonDeviceBean item) {
        if (item.itemType == 0) {
            holder.setText(R.id.item_title, item.itemName)
                    .setVisible(R.id.item_check, showCheck)
                    .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                    .addOnClickListener(R.id.item_check);
        } else if (item.itemType == 1) {
            // Device rows hide their own item_title view whenever AppHelper.isSykjBrand() is true.
            holder.getView(R.id.item_title).setVisibility(AppHelper.isSykjBrand() ? View.GONE : View.VISIBLE);
            holder.setText(R.id.item_hint, item.itemName)
                    .setImageResource(R.id.item_icon, item.itemIcon)
                    .setVisible(R.id.item_check, item.itemCheck);
        }
    }

    /**
     * A child click comes only from a title row's check box.
     */
    public void handleChildClick(int position) {
        toggleTitleItems(position);
    }

    /**
     * A row click flips a device row; title rows ignore it.
     */
    public void handleItemClick(int position) {
        toggleDeviceItem(position);
    }

    /**
     * Only device rows react. The title is found by the first type-0 row with the same titleId; if
     * none exists, titlePosition stays -1 and no title is updated.
     */
    public void toggleDeviceItem(int position) {
        CommonDeviceBean item = getData().get(position);
        if (item.itemType == 1) {
            item.itemCheck = !item.itemCheck;
            notifyItemChanged(position);
            int titleId = item.titleId;
            int titlePosition = -1;
            // 找到titleId,判断标题是否需要选中状态更新
            for (int i = 0; i < getData().size(); i++) {
                CommonDeviceBean titleItem = getData().get(i);
                if (titleId == titleItem.titleId && titleItem.itemType == 0) {
                    titlePosition = i;
                    break;
                }
            }

            if (titlePosition != -1) {
                CommonDeviceBean titleItem = getData().get(titlePosition);
                int startId = item.titleId;
                boolean hasCheck = false;
                // Scans the whole list, not just the rows after the title, and stops at the first
                // unchecked device. For example, a group checked [true, true, false] leaves the
                // title unchecked, while [true, true] checks it. At least one device matches here,
                // because this runs only after a device row was flipped.
                for (int i = 0; i < getData().size(); i++) {
                    CommonDeviceBean number = getData().get(i);
                    if (startId == number.titleId && number.itemType == 1) {
                        if (!number.itemCheck) {
                            hasCheck = false;
                            break;
                        } else {
                            hasCheck = true;
                        }

                    }
                }
                titleItem.itemCheck = hasCheck;
                notifyItemChanged(titlePosition);
            }
        }
    }

    /**
     * Only title rows react. The loop starts at the title itself and stops at the first row with
     * another titleId, so it reaches only the devices placed right after their title. For example,
     * a title at 3 with devices at 4 and 5 and another group at 6 gives count 3, and rows 3 to 5
     * are redrawn.
     */
    public void toggleTitleItems(int position) {
        CommonDeviceBean item = getData().get(position);
        if (item.itemType == 0) {
            boolean itemCheck = !item.itemCheck;

            List<CommonDeviceBean> data = getData();
            int startId = item.titleId;
            int count = 0;
            for (int i = position; i < data.size(); i++) {
                CommonDeviceBean number = data.get(i);
                if (startId == number.titleId) {
                    number.itemCheck = itemCheck;
                    count++;
                } else {
                    break;
                }
            }
            notifyItemRangeChanged(position, count);

        }
    }
}
