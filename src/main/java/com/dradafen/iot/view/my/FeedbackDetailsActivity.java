/*
 * Shows the conversation of one feedback ticket and lets the user mark it solved or unsolved, or
 * add a follow-up. initViews takes the ticket passed as JSON in the "feed" extra and prefers a
 * copy cached per user and ticket id. It renders that copy, then refreshes it from the SDK and
 * marks the ticket read. Each SDK result is cached as JSON and re-rendered through loadFeedback,
 * and onActivityResult repeats the refresh when the follow-up screen returns RESULT_OK.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.FeedbackDetailAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.util.List;

public class FeedbackDetailsActivity extends BaseActionActivity {

    RecyclerView mRv;
    Button       btSubmit;

    /**
     * Current ticket state. It is replaced by the cached copy in initViews and by each SDK result
     * in loadFeedback, and the submit button's follow-up count reads it.
     */
    FeedbackInfo           feedbackInfo;
    FeedbackDetailAdapter detailAdapter;

    int feedbackId;
    int readStatus;

    int requestCode = 10000;

    /**
     * Parses the JSON built in fetchFeedback and pushes the details and solve status into the
     * adapter. Status 0 shows the submit button; any other value hides it. Any exception is caught
     * and printed.
     */
    private void loadFeedback(String record) {
        try {
            feedbackInfo = new Gson().fromJson(record, new TypeToken<FeedbackInfo>() {}.getType());
            detailAdapter.setDetails(feedbackInfo.getFeedbackDetailsList(), feedbackInfo.getSolveStatus());
            int property = feedbackInfo.getSolveStatus();
            btSubmit.setVisibility(property == 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Binding must follow setContentView so ButterKnife finds rv and bt_submit in the inflated
        // layout.
        setContentView(R.layout.activity_feedback_details);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0178));
        enableTitleBar();
    }

    /**
     * On success the result is serialized to JSON, cached under a key built from the current user
     * id and feedbackId, and rendered from that same string, so the cache and the screen hold the
     * same data. Errors go to AppHelper.processNetworkError2 and leave the shown data unchanged.
     */
    public void fetchFeedback() {
        SYSdk.getCommonInstance().getFeedbackDetails(feedbackId, new ResultCallBack() {
            @Override
            public void onError(String code, String message) {
                AppHelper.processNetworkError2(code, message);
            }

            @Override
            public void onSuccess(Object result) {
                FeedbackInfo detailInfo = (FeedbackInfo) result;
                String record = new Gson().toJson(detailInfo);
                MMKVUtils.put("question_mmkv_key", CommonUtil.getFeedbackPairKey(SYSdk.getCacheInstance().getUserId(), feedbackId), record);
                loadFeedback(record);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a refresh, whatever the request code, so a newly added follow-up
        // appears.
        if (resultCode == RESULT_OK) {
            fetchFeedback();
        }
    }

    @Override
    protected void initViews() {
        // If this yields null, nothing below runs, so detailAdapter is never created.
        feedbackInfo = (FeedbackInfo) JsonUtils.parseJson(FeedbackInfo.class, getIntent().getStringExtra("feed"));
        if (feedbackInfo != null) {
            // Id and read flag come from the intent copy and are kept even when the cached copy
            // replaces feedbackInfo below.
            feedbackId = feedbackInfo.getFeedbackId();
            readStatus = feedbackInfo.getReadStatus();

            // A cached JSON from an earlier fetchFeedback wins over the intent copy, so the last
            // known details show before the network answers; an empty string means nothing is
            // cached.
            String record = (String) MMKVUtils.get("question_mmkv_key", CommonUtil.getFeedbackPairKey(SYSdk.getCacheInstance().getUserId(), feedbackId), "");
            if (!TextUtils.isEmpty(record)) {
                feedbackInfo = new Gson().fromJson(record, new TypeToken<FeedbackInfo>() {}.getType());
            }

            int property = feedbackInfo.getSolveStatus();
            btSubmit.setVisibility(property == 0 ? View.VISIBLE : View.GONE);
            detailAdapter = new FeedbackDetailAdapter(R.layout.item_feedbcak_record, feedbackInfo.getFeedbackDetailsList(), feedbackInfo.getSolveStatus());
            detailAdapter.setActivity(this);
            mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mRv.setAdapter(detailAdapter);

            // 1.查最新版本
            fetchFeedback();

            // 2.标记已读
            if (readStatus == 0) {
                // Marks the single id as read only when the ticket arrived with read status 0;
                // both callbacks ignore the outcome.
                SYSdk.getCommonInstance().readFeedbackStatus(new int[]{feedbackId}, new ResultCallBack() {
                    @Override
                    public void onError(String code, String msg) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                    }
                });
            }
        }
    }

    @Override
    protected void initListeners() {
        // 点击回调
        detailAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            // When the adapter's state is 1 or 2 (the two values this listener submits), a toast
            // replaces any further action.
            if (detailAdapter.getSolvedState() == 2 || detailAdapter.getSolvedState() == 1) {
                CommonUtils.showToast(R.string.x0209);
                return;
            }
            // bt_solved submits status 2 behind a progress dialog, and bt_unsolved submits status
            // 1 with no dialog; each uses its own callback class built with this activity.
            if (view.getId() == R.id.bt_solved) {
                showProgress(getString(R.string.global_tip_submit_ing));
                SYSdk.getCommonInstance().solveFeedbackStatus(feedbackId, 2, new FeedbackSubmitCallback(this));
            } else if (view.getId() == R.id.bt_unsolved) {
                SYSdk.getCommonInstance().solveFeedbackStatus(feedbackId, 1, new FeedbackSubmitCallback2(this));
            }
        }));

        // 提交新问题
        btSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Counts the entries with fdType 1, and at 19 or more the follow-up form is
                // refused. Example: 18 such entries opens FeedbackActivity, while 19 shows a toast
                // instead.
                int count = 0;
                if (feedbackInfo != null && feedbackInfo.getFeedbackDetailsList() != null) {
                    List<FeedbackInfo.FeedbackDetail> detailList = feedbackInfo.getFeedbackDetailsList();
                    for (FeedbackInfo.FeedbackDetail feedbackDetail : detailList) {
                        if (feedbackDetail.getFdType() == 1) {
                            count += 1;
                        }
                    }
                }
                if (count >= 19) {
                    CommonUtils.showToast(R.string.x0210);
                    return;
                }
                Intent intent = new Intent(context, FeedbackActivity.class);
                // The follow-up screen gets the ticket id as "intentCode" and is started for a
                // result so onActivityResult can refresh.
                intent.putExtra("intentCode", feedbackId);
                startActivityForResult(intent, requestCode);
            }
        });
    }
}
