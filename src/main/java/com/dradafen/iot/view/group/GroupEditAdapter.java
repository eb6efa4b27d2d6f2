/*
 * RecyclerView adapter for a draggable list of title rows (itemType 1) and device rows (itemType
 * 2). Each ItemBean carries its own itemCheck flag. The count, toggle and select methods read or
 * write those flags in mData and then call notifyDataSetChanged, so convert redraws every row.
 * editMode decides whether device rows show a navigation arrow (mode 0) or a check box, and
 * whether the loading spinner and error icon are shown. Entries with id 0 count toward
 * getCheckedCount and isAllChecked, but not toward getCheckedDeviceCount or getCheckedIds.
 */
package com.dradafen.iot.view.group;

import android.text.Html;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupEditAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {

    /**
     * 编辑模式，0 为默认模式
     */
    private int editMode = 0;

    /***
     * 获取选中数量
     */
    public int getCheckedCount(){
        // Counts every checked entry, title rows included.
        List<ItemBean> dataList = getData();
        int count = 0;
        for (ItemBean itemBean : dataList) {
            if (itemBean.itemCheck){
                count++;
            }
        }
        return count;
    }

    /***
     * 已选中且id不为0的数量
     */
    public int getCheckedDeviceCount() {
        // Uses the same filter as getCheckedIds, so the result equals getCheckedIds().size().
        int checkedDeviceCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemCheck && mData.get(i).id !=0){
                checkedDeviceCount++;
            }
        }
        return checkedDeviceCount;
    }


    /**
     * Compares every checked entry, title rows and id-0 entries included, against the full list
     * size. An empty list gives true (0 == 0).
     */
    public boolean isAllChecked() {
        return getCheckedCount() == mData.size();
    }

    /**
     * All-checked is read once before the loop, so every entry, titles and non-selectable states
     * included, gets the same value: all cleared if everything was checked, otherwise all set. For
     * example, with 3 items of which 2 are checked, all become checked and the method returns
     * true. An empty list counts as all-checked and also returns true.
     */
    public boolean toggleSelectAll() {
        boolean isAllChecked = isAllChecked();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).itemCheck = !isAllChecked;
        }
        notifyDataSetChanged();
        return isAllChecked();
    }

    public List<Integer> getCheckedIds(){
        List<ItemBean> dataList = getData();
        List<Integer> checkedIds = new ArrayList<>();
        for (ItemBean itemBean : dataList) {
            // Returns the ids in list order; id-0 entries are skipped even when checked.
            if (itemBean.itemCheck && itemBean.id != 0) {
                checkedIds.add(itemBean.id);
            }
        }
        return checkedIds;
    }

    public GroupEditAdapter(List<ItemBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean itemBean) {
                // The view type comes straight from itemType; only types 1 and 2 are given a
                // layout below.
                return itemBean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_group_title)
                .registerItemType(2, R.layout.item_group_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        boolean showLoadingRotate = false;
        // Type 1 renders only the HTML title; every other type takes the device branch.
        if (item.itemType == 1){
            //标题项
            helper.<TextView>getView(R.id.item_title).setText(Html.fromHtml(item.itemTitle));
        } else {
            //设备项
            helper.setImageResource(R.id.item_icon, item.itemIcon)
                    .setText(R.id.item_title, Html.fromHtml(item.itemHint2 + item.itemTitle))
                    .setText(R.id.item_hint, item.itemHint);

            AppHelper.setHolderImageTint(true,helper,R.id.item_loading);
            // Holders are reused, so a rotation started for an earlier row is stopped before this
            // row decides whether to spin.
            helper.getView(R.id.item_loading).clearAnimation();

            // Mode 1 hides the error icon and skips the loading and error-click handling below.
            if (editMode == 1){
                // 不显示错误图
                helper.setVisible(R.id.item_error,false);
            } else {
                // 错误状态时显示错误图
                helper.setVisible(R.id.item_error,isErrorState(item));
                // In mode 2 both indicators are hidden; other modes show the spinner only while
                // errorState is 0.
                if (editMode == 2){
                    // 不显示加载和错误
                    helper.setVisible(R.id.item_loading,false)
                            .setVisible(R.id.item_error,false);
                } else {
                    // 显示加载状态
                    showLoadingRotate = item.errorState == 0;
                    helper.setVisible(R.id.item_loading,showLoadingRotate);
                    if (showLoadingRotate){
                        // 旋转动画
                        RotateAnimation rotateAnimation = CommonUtils.createEndlessRotation(1000);
                        helper.getView(R.id.item_loading).startAnimation(rotateAnimation);
                    }
                }

                // The error icon gets a child click only for error states, so the adapter's
                // item-child click handler sees taps on it.
                if (isErrorState(item)) {
                    helper.addOnClickListener(R.id.item_error);
                }
            }


            // Only mode 0 shows the arrow and hides the check box; any other mode shows per-state
            // selection styling.
            if (editMode == 0){
                // 默认模式
                helper.setVisible(R.id.item_next,true)
                        .setVisible(R.id.item_check,false)
                        .setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.white))
                ;
            } else{
                // 显示名称、图标，隐藏箭头
                helper.setVisible(R.id.item_next,false)
                        .setImageResource(R.id.item_icon, item.itemIcon)
                        .setText(R.id.item_title, Html.fromHtml(item.itemHint2 + item.itemTitle))
                        .setText(R.id.item_hint, item.itemHint)
                        .setVisible(R.id.item_next,false);
                // States 1 and 2 are selectable on white, 3 gets a gray background with a check
                // box, 4 hides the box, and 5 shows it on white.
                if (item.state == 1 || item.state ==2){
                    // 可选中
                    helper.setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.white))
                            .setVisible(R.id.item_check,true)
                            .setImageResource(R.id.item_check,  item.itemCheck? R.mipmap.ic_day_select:R.mipmap.ic_day_normal);
                }else if (item.state ==3){
                    // 不可选
                    helper.setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.item_gray))
                            .setVisible(R.id.item_check,true)
                            .setImageResource(R.id.item_check,  item.itemCheck? R.mipmap.ic_day_select:R.mipmap.ic_day_normal);
                }else if (item.state ==4){
                    // 不显示勾选框
                    helper.setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.white))
                            .setVisible(R.id.item_check,false);
                }else if (item.state ==5){
                    // 不可选
                    helper.setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.white))
                            .setVisible(R.id.item_check,true)
                            .setImageResource(R.id.item_check,  item.itemCheck? R.mipmap.ic_day_select:R.mipmap.ic_day_normal);
                }
            }

        }
    }

    /**
     * Flips one entry and returns whether every entry is now checked.
     */
    public boolean toggleItemChecked(int position){
        mData.get(position).itemCheck = !mData.get(position).itemCheck;
        notifyDataSetChanged();
        return isAllChecked();
    }

    private boolean isErrorState(ItemBean item) {
        // An entry is in error for any errorState other than 0, 1, 3 or 1000; for example, 2 is an
        // error and 1000 is not.
        return item.errorState != 1
                && item.errorState != 0
                && item.errorState != 3
                && item.errorState != 1000;
    }

    public void setEditMode(int editMode){
        // Every device row depends on the mode, so the whole list is redrawn.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public int getEditMode(){
        return editMode;
    }


    /**
     * Only device rows in state 1 or 2 are changed. The return value is the number of rows
     * changed, not the number checked: for device states 1, 2, 3, 4, 2 it returns 3, whether
     * checked is true or false.
     */
    public int setSelectableChecked(boolean checked){
        List<ItemBean> dataList = getData();
        int checkedCount = 0;
        for (ItemBean itemBean : dataList) {
            if(itemBean.itemType == 2 &&(itemBean.state == 1 ||itemBean.state == 2))
            {
                itemBean.itemCheck = checked;
                checkedCount ++;
            }
        }
        notifyDataSetChanged();
        return checkedCount;
    }
}
