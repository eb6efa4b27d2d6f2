/*
 * Shows a single-choice list of members, each with name, account, a circle-cropped avatar and a
 * check icon. The choice is one adapter position held in selectedPosition, and each bind draws the
 * check by comparing that value with the row's own position.
 */
package com.dradafen.iot.view.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.image.UrlWithoutQueryKey;
import com.dradafen.smart.bean.result.MemberInfo;

import java.util.List;

public class HomeShiftAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {

    /**
     * Adapter position of the checked row; -1 matches no row, so nothing is checked.
     */
    int selectedPosition = -1;
    public HomeShiftAdapter( int layoutResId, List<MemberInfo> data ) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {

        helper.setText(R.id.item_content, item.getMemberName());
        helper.setText(R.id.item_hint, item.getMemberAccount());
        ImageView imageView = (ImageView) helper.getView(R.id.item_icon);
        // Exceptions thrown while building the image request are printed, and the row still binds.
        try {
            Glide.with(imageView)
                    .asDrawable()
                    .load(new UrlWithoutQueryKey(item.getUserIcon()))
                    .placeholder(R.mipmap.ic_user_icon)
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setImageResource(R.id.item_check,selectedPosition==helper.getAdapterPosition()?R.mipmap.ic_day_select:R.mipmap.ic_day_normal);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the old checked row is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
