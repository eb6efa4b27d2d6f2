/*
 * Renders each ShareInfo as one row, with the user name as title, the account number as content,
 * and the icon URL handed to Glide with a circular crop for the row's icon. The delete button is
 * registered as a child click, so it reaches the item-child listener that SharedPersonActivity
 * sets on this adapter.
 */
package com.dradafen.iot.view.device.settings.share;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.image.UrlWithoutQueryKey;
import com.dradafen.smart.bean.result.ShareInfo;

import java.util.List;

public class SharedPersonAdapter extends BaseQuickAdapter<ShareInfo, BaseViewHolder> {
    public SharedPersonAdapter(int layoutResId, List<ShareInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareInfo item) {
        helper.setText(R.id.item_title, item.getUserName());
        helper.setText(R.id.item_content, item.getUserAccountNumber());
        helper.addOnClickListener(R.id.btn_delete);
        ImageView imageView = (ImageView) helper.getView(R.id.item_icon);
        try {
            RequestManager requestManager = Glide.with(imageView);
            // The URL is wrapped in the app's UrlWithoutQueryKey model rather than passed to Glide
            // as a plain string.
            UrlWithoutQueryKey iconUrl = new UrlWithoutQueryKey(item.getIconUrl());
            RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
            requestBuilder.load((Object) iconUrl);
            requestBuilder.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
