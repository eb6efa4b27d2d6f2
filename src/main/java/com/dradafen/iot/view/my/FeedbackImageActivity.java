/*
 * Full-screen viewer that loads the image address from the "src" extra into an ImageView with
 * Glide and closes when the surrounding layout is tapped. The tap is wired in the view binding
 * class, which calls onViewClicked.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

public class FeedbackImageActivity extends BaseActionActivity {

    ImageView     mItemView;
    RelativeLayout mItemParent;

    String imageSrc;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_img);
        ButterKnife.bind(this);
    }

    /**
     * Called by the generated binding for taps on item_parent.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initViews() {
        imageSrc = getIntent().getStringExtra("src");
        LogUtils.debug(tag, "initVariables() called");

        Glide.with(this)
                .load(imageSrc)
                .into(mItemView);
    }

    @Override
    protected void initListeners() {

    }
}
