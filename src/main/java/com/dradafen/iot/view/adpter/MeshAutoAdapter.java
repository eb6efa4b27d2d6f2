/*
 * Binds automation cards. Each shows a device count or a fixed-automation label, a name from
 * AppHelper.getMeshLabel and a background chosen by its background index. Text color depends on
 * that background, and the edit button's text depends on whether the user is the current home's
 * admin. Clicks on the button, edit, hint and card views are forwarded through the adapter's child
 * click handling. When a card leaves the window, its loading image's animation is cleared.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.smart.bean.result.AutoMesh;

import java.util.List;
import java.util.Locale;

public class MeshAutoAdapter extends BaseQuickAdapter<AutoMesh, BaseViewHolder> {


    public MeshAutoAdapter(List<AutoMesh> dataList, boolean showCheckIcon) {
        super(R.layout.item_auto_content, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoMesh item) {
        // Count of models in the automation; zero gives the not-set text instead of a count.
        int total = item.getModelList().size();
        String statusTxt;
        if (total == 0) {
            statusTxt = App.getInstance().getString(R.string.device_not_set);
        } else {
            // Formats in Locale.ENGLISH, so the count uses Western digits in every language.
            statusTxt = AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.scene_list_page_device_count), total);
            if (total == 1) {
                // For total 1, "devices" becomes "device"; formatted text without that English
                // word stays unchanged.
                statusTxt = statusTxt.replace("devices", "device");
            }
        }
        int colorHint;
        // Backgrounds for which isRecommendIndexThirteen is true get black name and hint text; all
        // others get white.
        if (WisdomDataManager.getInstance().isRecommendIndexThirteen(item.getBackground())) {
            colorHint = App.getInstance().getResources().getColor(R.color.text_black);
        } else {
            colorHint = App.getInstance().getResources().getColor(R.color.white);
        }
        String recommendBackgroundDesc = AppHelper.getMeshLabel(item);
        helper.setTextColor(R.id.item_hint, colorHint)
                .setTextColor(R.id.item_name, colorHint);
        // Re-enabled on every bind, so a button disabled while showing an earlier item does not
        // stay disabled.
        View view = helper.getView(R.id.item_bt);
        view.setEnabled(true);
        // Fixed automations show a fixed string in the hint instead of the device count.
        helper.setVisible(R.id.item_check, false)
                .setVisible(R.id.item_check_desp, false)
                .setVisible(R.id.item_hint, true)
                .setGone(R.id.item_mask, false)
                .setText(R.id.item_hint, item.isFixed() ? App.getInstance().getString(R.string.x0736) : statusTxt)
                .setGone(R.id.btn_timing, false)
                .addOnClickListener(R.id.item_bt)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.item_hint)
                .addOnClickListener(R.id.item_view);
        helper.setImageResource(R.id.item_mark, R.mipmap.ic_smart_direct_connection);
        helper.setBackgroundRes(R.id.item_view, WisdomDataManager.getInstance().getRecommendBgRes(item.getBackground()));
        // Current home admins see the edit label; other users see a different string.
        helper.setText(R.id.btn_edit, AppHelper.isCurrentHomeAdmin() ? R.string.common_btn_edit : R.string.x0264);
        helper.setText(R.id.item_name, recommendBackgroundDesc);
    }

    /**
     * Clears any running animation on the loading image when the card detaches. Errors are printed
     * rather than thrown.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            ImageView loadingView = holder.itemView.findViewById(R.id.item_loading);
            if (loadingView != null)
                loadingView.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
