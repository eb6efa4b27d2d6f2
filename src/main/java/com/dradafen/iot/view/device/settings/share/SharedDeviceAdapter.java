/*
 * Renders each ShareInfo as a row with user name, account number and avatar. It registers the
 * row's delete button for child clicks, so the hosting activity receives them through its
 * OnItemChildClickListener.
 */
package com.dradafen.iot.view.device.settings.share;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dradafen.iot.R;
import com.dradafen.iot.data.result.ShareInfo;

import java.util.List;

public class SharedDeviceAdapter extends BaseQuickAdapter<ShareInfo, BaseViewHolder> {

    public SharedDeviceAdapter(int layoutResId, List<ShareInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareInfo item) {
        // 显示用户名
        helper.setText(R.id.item_title, item.getUserName());
        // 显示账号
        helper.setText(R.id.item_content, item.getUserAccountNumber());
        //监听
        helper.addOnClickListener(R.id.btn_delete);

        // 显示头像
        SimpleDraweeView item_icon = helper.getView(R.id.item_icon);
        // Any exception from loading the icon URL is printed and swallowed, so the name and
        // account text stay shown.
        try {
            item_icon.setImageURI(item.getIconUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
