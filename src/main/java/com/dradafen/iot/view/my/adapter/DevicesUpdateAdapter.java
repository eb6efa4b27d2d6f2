/*
 * Renders the upgrade list in sections. Header rows show a group's success count and its
 * batch-upgrade button, and content rows show one device's status, spinner and step hint, all read
 * from UpgradeSection getters. Taps on item_status and item_batch_update go to the adapter's
 * child-click listener, so the screen decides what each tap does. Rows are recycled, so every bind
 * resets animations, drawables and visibility.
 */
package com.dradafen.iot.view.my.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;


import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.UpgradeSection;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class DevicesUpdateAdapter extends BaseSectionQuickAdapter<UpgradeSection, BaseViewHolder> {

    public DevicesUpdateAdapter(List<UpgradeSection> data) {
        super(R.layout.item_updrade_content, R.layout.item_upgrade_list_title, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, UpgradeSection item) {
        // Offline devices get the device_status_offline text in brackets, wrapped in red markup,
        // as a prefix. Status 2 drops the prefix even when the device is offline, and
        // Html.fromHtml renders the markup in the title.
        String hint = item.isOnLine() ? "" : AppHelper.wrapRedFont(app.helper.AppHelper.newBuilder("[").append(App.getInstance().getString(R.string.device_status_offline)).append("]").toString());
        if (item.getStatus() == 2) {
            helper.setText(R.id.item_title, Html.fromHtml(item.getTitle()));
        } else {
            helper.setText(R.id.item_title, Html.fromHtml(app.helper.AppHelper.newBuilder(hint).append(item.getTitle()).toString()));
        }

        helper.setImageResource(R.id.item_icon, item.getIcon());
        helper.setText(R.id.item_hint,"MAC:" + item.getHint());
        // setVisible makes the spinner invisible rather than gone, so its space stays reserved
        // when no request is pending.
        helper.setVisible(R.id.item_loading,item.isRequestUpgrading());
        ImageView imageLoading = helper.getView(R.id.item_loading);
        AppHelper.setImageTint(true, imageLoading);
        // The animation is cleared explicitly because a recycled view would otherwise keep
        // spinning for an idle device.
        if (item.isRequestUpgrading()){
            imageLoading.startAnimation(CommonUtils.createDefaultEndlessRotation());
        }else {
            imageLoading.clearAnimation();
        }
        helper.setVisible(R.id.item_status, !item.isRequestUpgrading());
        helper.setText(R.id.item_status, item.getStatusStr());
        // The final visibility of item_status comes from buttonVisible(), because it is applied
        // after the upgrading check.
        helper.setVisible(R.id.item_status, item.buttonVisible());

        helper.setText(R.id.item_step_hint, item.getStatusStepStr());
        // setGone shows a view when its flag is true. A non-empty step text shows item_step_hint
        // and item_line_2, and an empty one shows item_diver and item_line instead.
        helper.setGone(R.id.item_step_hint, !TextUtils.isEmpty(item.getStatusStepStr()));
        helper.setGone(R.id.item_diver, TextUtils.isEmpty(item.getStatusStepStr()));
        helper.setGone(R.id.item_line, TextUtils.isEmpty(item.getStatusStepStr()));
        helper.setGone(R.id.item_line_2, !TextUtils.isEmpty(item.getStatusStepStr()));
        TextView textView = helper.getView(R.id.item_step_hint);
        if (item.getStatusStepIconResId() != 0) {
            Drawable drawable = App.getInstance().getResources().getDrawable(item.getStatusStepIconResId());
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size. An icon id of 0 clears any icon left from a recycled row.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
        helper.setTextColor(R.id.item_step_hint, item.getStatusStepStrColor());
        helper.setTextColor(R.id.item_status, item.getStatusTextColor());
        helper.setBackgroundRes(R.id.item_status, item.getStatusBackground());

        helper.addOnClickListener(R.id.item_status);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, UpgradeSection item) {
        // Example: header "Room" with getTotalSuccessItem() of 2 and five upgrade sections shows
        // "Room(2/5)".
        helper.setText(R.id.item_title, item.header + "(" + item.getTotalSuccessItem() + "/" + item.getUpgradeSections().size() + ")");
        helper.setBackgroundRes(R.id.item_batch_update, item.isCanBatchUpgrade() ? R.drawable.bg_shape_upgrade : R.drawable.bg_shape_upgrade_disable);
        helper.setEnabled(R.id.item_batch_update, item.isCanBatchUpgrade());
        helper.setVisible(R.id.item_batch_update, !item.isRequestUpgrading());
        helper.setVisible(R.id.item_loading,item.isRequestUpgrading());
        // item_tip is shown only for title type 2 and is gone otherwise.
        helper.setGone(R.id.item_tip, item.getTitleType() == 2);
        helper.addOnClickListener(R.id.item_batch_update);
        ImageView imageLoading = helper.getView(R.id.item_loading);
        AppHelper.setImageTint(true, imageLoading);
        if (item.isRequestUpgrading()){
            imageLoading.startAnimation(CommonUtils.createDefaultEndlessRotation());
        }else {
            imageLoading.clearAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
