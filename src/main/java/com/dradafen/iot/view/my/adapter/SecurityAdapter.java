/*
 * Renders a sectioned device list on the upgrade layouts. One header shows how many devices have
 * status 1, and each device row has a status button that reads x0506 for status 0 and x0532
 * otherwise. Callers report progress through updateSectionState, which marks a device as
 * requesting or done and refreshes both that row and position 0. The header total is the data size
 * minus one, so the data is expected to hold exactly one header entry.
 */
package com.dradafen.iot.view.my.adapter;

import android.text.Html;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;


import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.DeviceSection;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class SecurityAdapter extends BaseSectionQuickAdapter<DeviceSection, BaseViewHolder> {

    public SecurityAdapter(List<DeviceSection> data) {
        super(R.layout.item_updrade_content, R.layout.item_upgrade_list_title, data);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, DeviceSection item) {
        // Example: a header plus three devices, two of them with status 1, shows "(2/3)" with the
        // batch button enabled. Once all three reach status 1, it shows "(3/3)" and the button is
        // disabled.
        helper.setText(R.id.item_title, item.header + "(" + countCompleted() + "/" + (getData().size() - 1) + ")");
        helper.setBackgroundRes(R.id.item_batch_update, countCompleted() != getData().size() - 1 ? R.drawable.bg_shape_upgrade : R.drawable.bg_shape_upgrade_disable);
        helper.setEnabled(R.id.item_batch_update, countCompleted() != getData().size() - 1);
        helper.setVisible(R.id.item_loading,item.isRequesting());
        helper.addOnClickListener(R.id.item_batch_update);
        helper.setText(R.id.item_batch_update, R.string.x0505);
    }

    @Override
    protected void convert(final BaseViewHolder helper, DeviceSection item) {
        String hint = item.isOnLine() ? "" : AppHelper.wrapRedFont(app.helper.AppHelper.newBuilder("[").append(App.getInstance().getString(R.string.device_status_offline)).append("]").toString());
        if (item.getStatus() == 2) {
            helper.setText(R.id.item_title, Html.fromHtml(item.getTitle()));
        } else {
            helper.setText(R.id.item_title, Html.fromHtml(app.helper.AppHelper.newBuilder(hint).append(item.getTitle()).toString()));
        }

        helper.setImageResource(R.id.item_icon, item.getIcon());
        helper.setText(R.id.item_hint, "MAC:" + item.getHint());
        helper.setVisible(R.id.item_loading,item.isRequesting());
        helper.setVisible(R.id.item_diver,false);
        ImageView imageLoading = helper.getView(R.id.item_loading);
        AppHelper.setImageTint(true, imageLoading);
        if (item.isRequesting()) {
            imageLoading.startAnimation(CommonUtils.createDefaultEndlessRotation());
        } else {
            imageLoading.clearAnimation();
        }
        helper.setText(R.id.item_status, item.getStatus() == 0 ? App.getInstance().getString(R.string.x0506) : App.getInstance().getString(R.string.x0532));
        // The status button is made invisible while a request runs, and the spinner shows instead.
        helper.setVisible(R.id.item_status, !item.isRequesting());

        helper.addOnClickListener(R.id.item_status);
    }

    /**
     * Counts every entry with status 1, including the header entry if its status is 1.
     */
    private int countCompleted() {
        int i = 0;
        for (DeviceSection section : getData()) {
            if (section.getStatus() == 1) {
                i++;
            }
        }
        return i;
    }

    /**
     * Status 0 marks the device as requesting, and status 1 marks it as done with status 1. Any
     * other value changes nothing but still refreshes the row. An unknown id refreshes only
     * position 0, which is taken to be the header.
     */
    public void updateSectionState(int sectionId, int status) {
        int count = -1;
        for (int i = 0; i < getData().size(); i++) {
            DeviceSection deviceSection = getData().get(i);
            if (deviceSection.getId() == sectionId) {
                if (status == 0) {
                    deviceSection.setRequesting(true);
                } else if (status == 1) {
                    deviceSection.setRequesting(false);
                    deviceSection.setStatus(1);
                }
                count = i;
                break;
            }
        }
        if (count != -1) {
            notifyItemChanged(count);
        }
        notifyItemChanged(0);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
