/*
 * Renders the messages of one feedback thread. Each FeedbackDetail row shows up to three pictures,
 * its content with a type prefix and its creation time, and only the last row holds the solved and
 * unsolved buttons. solvedState, set at construction, by setSolvedState or by setDetails, decides
 * which button is highlighted on every bind. Button taps go to the child-click listener, and
 * picture taps open FeedbackImageActivity from the activity given through setActivity.
 */
package com.dradafen.iot.view.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import app.helper.AppHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.image.UrlWithoutQueryKey;
import com.dradafen.iot.view.my.FeedbackImageActivity;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedbackDetailAdapter extends BaseQuickAdapter<FeedbackInfo.FeedbackDetail, BaseViewHolder> {
    /**
     * Turns getCreateTime(), read by new Date as epoch milliseconds, into year-month-day
     * hour:minute:second text in the device time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    int solvedState;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * This must be set before any picture is tapped, because the click handler builds its Intent
     * from it and starts the activity through it.
     */
    Activity activity;

    public FeedbackDetailAdapter(int attachView, List<FeedbackInfo.FeedbackDetail> details, int solvedState) {
        super(attachView, details);
        this.solvedState = solvedState;
    }

    /**
     * Every row is redrawn, because the highlight depends on this one shared value rather than on
     * each item.
     */
    public void setSolvedState(int solvedState) {
        this.solvedState = solvedState;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackInfo.FeedbackDetail item) {
        Log.d(TAG, "convert() called with: helper = [" + helper + "], item = [" + item.getFdContent() + "] " + item.getFdPicture());
        // A picture field such as "a.jpg,b.jpg" fills iv1 and iv2, and the second loop clears iv3.
        // Picture i always maps to the view at index i of the three slots.
        if (!TextUtils.isEmpty(item.getFdPicture())) {
            helper.setGone(R.id.rl_img, true);
            String[] split = item.getFdPicture().split(",");
            int[] idArr = new int[]{R.id.iv1, R.id.iv2, R.id.iv3};
            for (int i = 0; i < split.length; i++) {
                ImageView imageView = helper.getView(idArr[i]);
                // Dropping the old image first keeps a recycled row from showing the previous
                // picture while Glide loads.
                imageView.setImageResource(0);
                final String picture = split[i];
                UrlWithoutQueryKey urlNone = new UrlWithoutQueryKey(picture);
                Glide.with(imageView).asDrawable().load(urlNone)
                        .error(R.mipmap.ic_placeholder_failed)
                        .placeholder(R.mipmap.ic_placeholder_loading)
                        .fallback(R.mipmap.ic_placeholder_loading)
                        .into(imageView);

                imageView.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, FeedbackImageActivity.class);
                    intent.putExtra("src", picture);
                    activity.startActivity(intent);
                });
            }
            // Unused slots have their pending Glide request cleared, their image removed and their
            // click listener dropped, so a recycled row neither shows nor opens a stale picture.
            for (int i = split.length; i < idArr.length; i++) {
                ImageView unused = helper.getView(idArr[i]);
                Glide.with(unused).clear(unused);
                unused.setImageResource(0);
                unused.setOnClickListener(null);
            }
        } else {
            helper.setGone(R.id.rl_img, false);
        }

        // The content is prefixed with x0189 when fdType is 1 and with x0190 otherwise. rl_solved
        // is shown only on the last row.
        helper.setText(R.id.item_context, AppHelper.newBuilder(mContext.getString(item.getFdType() == 1 ? R.string.x0189 : R.string.x0190)).append(item.getFdContent()).toString())
                .setText(R.id.tv_time, dateFormat.format(new Date(item.getCreateTime())))
                .setGone(R.id.rl_solved, helper.getLayoutPosition() == mData.size() - 1)
                .addOnClickListener(R.id.bt_solved)
                .addOnClickListener(R.id.bt_unsolved);
        // State 1 highlights the unsolved button and state 2 the solved button. Any other value
        // highlights neither. Both are plain first, so a rebound row keeps no earlier highlight.
        helper.setTextColor(R.id.bt_unsolved, com.dradafen.iot.helper.AppHelper.getColor2(R.color.text_black))
                .setBackgroundRes(R.id.bt_unsolved, 0)
                .setTextColor(R.id.bt_solved, com.dradafen.iot.helper.AppHelper.getColor2(R.color.text_black))
                .setBackgroundRes(R.id.bt_solved, 0);
        if (solvedState == 1) {
            helper.setTextColor(R.id.bt_unsolved,com.dradafen.iot.helper.AppHelper.getColor2( R.color.colorAccent))
                    .setBackgroundRes(R.id.bt_unsolved, R.drawable.shape_button_auto);
        }else if (solvedState==2){
            helper.setTextColor(R.id.bt_solved,com.dradafen.iot.helper.AppHelper.getColor2( R.color.colorAccent))
                    .setBackgroundRes(R.id.bt_solved, R.drawable.shape_button_auto);
        }
    }

    /**
     * solvedState is stored before setNewData, so the rebind that setNewData triggers already uses
     * the new value.
     */
    public void setDetails(List<FeedbackInfo.FeedbackDetail> details, int solvedState) {
        this.solvedState=solvedState;
        super.setNewData(details);
    }

    public int getSolvedState() {
        return solvedState;
    }
}
