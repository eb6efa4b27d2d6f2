/*
 * Manages the picture slots of a feedback form. A filled entry shows its picture with a delete
 * icon, and an empty string is the add slot showing ic_feedback_normal. addImage and removeImage
 * keep at most one empty slot, placed last, and hold at most three entries.
 */
package com.dradafen.iot.view.my.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;

import java.util.List;

public class FeedbackImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedbackImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (!TextUtils.isEmpty(item)) {
            helper.setVisible(R.id.item_delete,true);
            ImageView imageView = helper.getView(R.id.item_icon);
            // Both caches are turned off, so each bind reloads the picture from its source.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestOptions.skipMemoryCache(true);

            Glide.with(mContext).asDrawable().load(item).apply(requestOptions).into(imageView);
        } else {
            helper.setVisible(R.id.item_delete,false).setImageResource(R.id.item_icon, R.mipmap.ic_feedback_normal);
        }
        helper.addOnClickListener(R.id.item_delete);
    }

    /**
     * Example: removing position 1 from ["a","b","c"] gives ["a","c"], and the add slot is
     * restored, giving ["a","c",""].
     */
    public void removeImage(int position) {
        mData.remove(position);
        if (!hasEmptySlot()) {
            mData.add("");
        }
        notifyDataSetChanged();
    }

    /**
     * The last entry is taken to be the empty slot and is replaced. For example, ["a",""] becomes
     * ["a","b",""], and ["a","b",""] becomes ["a","b","c"] with no new slot, since three entries
     * are reached. An empty list is left unchanged.
     */
    public void addImage(String id) {
        int size = mData.size();
        if (size > 0) {
            mData.remove(mData.size() - 1);
            mData.add(id);
            if (mData.size() < 3) {
                mData.add("");
            }
            notifyDataSetChanged();
        }
    }

    public boolean hasEmptySlot() {
        for (String s : mData) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }
}
