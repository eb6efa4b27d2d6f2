/*
 * Binds the home screen's quick-run tiles, each either a smart rule (modelType 1) or a direct mesh
 * automation (modelType 2). For each row, convert works out a numeric icon id from the model and
 * uses it for three things: choosing the background through WisdomDataManager, choosing black or
 * white text, and choosing between a centered name and a name shifted toward the end. Every row
 * view is re-enabled and its mask hidden on each bind, so recycled holders don't keep state from
 * an earlier item.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.DensityUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.HomeAutoModel;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.helper.AppHelper;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.util.List;

public class AutoHomeAdapter extends BaseQuickAdapter<HomeAutoModel, BaseViewHolder> {

    /**
     * Passed with the icon id to getHomeSmartBgRes, so one adapter class can draw more than one
     * tile background style.
     */
    private int styleType = 0;

    public AutoHomeAdapter(int layoutResId, int type, List<HomeAutoModel> data) {
        super(layoutResId, data);
        this.styleType = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeAutoModel item) {
        String titleName = "";
        int iconId = 0;
        // With a modelType other than 1 or 2, no background or mark is set, the title stays empty
        // and iconId stays 0. The color and layout checks below then test "0".
        if (item.modelType == 1) {

            AppHelper.isFeatureV();
            holder.setImageResource(R.id.item_mark, R.mipmap.ic_wisdom_smart_gateway);


            // The icon string is parsed into the numeric id, with 1 given as the default. The same
            // id later drives the text color and the margins.
            iconId = CommonUtils.parseIntWithDefault(item.mWisdomModel.getWisdom().getWisdomIcon(), 1);
            titleName = item.mWisdomModel.getWisdom().getWisdomName();

            // Top-type 1 rules take their drawable from the suggest type plus the icon id. All
            // other rules use the same icon-and-style lookup as mesh automations.
            if (item.mWisdomModel.getWisdom().getWisdomTopType() == 1) {
                holder.setBackgroundRes(R.id.item_parent, WisdomDataManager.getInstance().getHomeSmartDrawables(
                        item.mWisdomModel.getWisdom().getWisdomSuggestType(), iconId
                ));
            } else {
                holder.setBackgroundRes(R.id.item_parent, WisdomDataManager.getInstance().getHomeSmartBgRes(iconId + "", styleType));
            }

        } else if (item.modelType == 2) {
            iconId = CommonUtils.parseIntWithDefault(item.mAutoMesh.getBackground(), 1);
            holder.setBackgroundRes(R.id.item_parent, WisdomDataManager.getInstance().getHomeSmartBgRes(iconId + "", styleType));

            titleName = item.mAutoMesh.getName();
            holder.setImageResource(R.id.item_mark, R.mipmap.ic_smart_direct_connection);
        }

        // Icons flagged by isRecommendIndexThirteen have light backgrounds, so they get black
        // text; all others get white.
        holder.setTextColor(R.id.item_name, WisdomDataManager.getInstance().isRecommendIndexThirteen("" + iconId) ? App.getInstance().getResources().getColor(R.color.text_black) : App.getInstance().getResources().getColor(R.color.white));

        // Reset on every bind because holders are recycled and another screen path may have
        // disabled the tile or shown the mask.
        holder.getView(R.id.item_parent).setEnabled(true);
        holder.getView(R.id.item_mask).setVisibility(View.GONE);
        holder.setText(R.id.item_name, titleName)
                .addOnClickListener(R.id.item_parent)
                .addOnLongClickListener(R.id.item_parent);

        // The existing layout params are edited in place. Mid-recommend icons get a 27.5dp start
        // margin and vertical centering only; other icons are centered in the parent with 5dp
        // margins on both sides.
        TextView nameText = holder.getView(R.id.item_name);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nameText.getLayoutParams();
        if (WisdomDataManager.getInstance().isMidRecommendIndex("" + iconId)) {
            lp.setMarginStart(DensityUtils.dpToPx(App.getInstance(), 27.5f));
            lp.setMarginEnd(DensityUtils.dpToPx(App.getInstance(), 5f));
            lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        } else {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            lp.setMarginStart(DensityUtils.dpToPx(App.getInstance(), 5f));
            lp.setMarginEnd(DensityUtils.dpToPx(App.getInstance(), 5f));
        }
        // Setting the params back is what applies the changed rules and margins to the view.
        nameText.setLayoutParams(lp);

    }

}
