/*
 * Lists the user's feedback tickets and opens one in FeedbackDetailsActivity when tapped. The list
 * is first filled from JSON cached under a per-user key, then refreshed from the SDK in initViews
 * and on each onResume. Every successful fetch rewrites the cache and re-renders from that JSON.
 * EventBus events 80001 and 80002 update the solve status of a listed ticket in place.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.common.MarginItemDecoration;
import com.dradafen.iot.event.ModeEvent;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.FeedbackAdapter2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackListActivity extends BaseActionActivity {

    RecyclerView   mRv;
    RelativeLayout mRlEmpty;

    FeedbackAdapter2 adapter;

    /**
     * Initial backing list for the adapter; later loads replace the adapter's data through
     * setNewData instead of adding to this list.
     */
    List<FeedbackInfo> feedbackList = new ArrayList<>();

    /**
     * Parses a JSON array of tickets and shows either the list or the empty view, never both.
     * Example: "[]" yields an empty list, so mRlEmpty becomes visible and mRv is hidden. Any
     * exception is caught and printed.
     */
    private void loadFeedbackList(String json) {
        try {
            List<FeedbackInfo> list = new Gson().fromJson(json, new TypeToken<List<FeedbackInfo>>() {}.getType());
            adapter.setNewData(list);
            mRlEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            mRv.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchFeedbackList() {
        SYSdk.getCommonInstance().getFeedbackList(new ResultCallBack() {
            @Override
            public void onError(String code, String message) {
                CommonUtils.showToast(message);
            }

            @Override
            public void onSuccess(Object result) {
                // Serializing the result and loading from that same string keeps the cache and the
                // shown list identical.
                List<FeedbackInfo> list = (List<FeedbackInfo>) result;
                String json = new Gson().toJson(list);
                MMKVUtils.put("question_mmkv_key", CommonUtil.getFeedbackKey(SYSdk.getCacheInstance().getUserId()), json);
                loadFeedbackList(json);
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0178));
        enableTitleBar();

        // Registration lets onEventMainThread receive ModeEvent updates.
        registerEventBus();
    }

    @Override
    protected void initViews() {
        adapter = new FeedbackAdapter2(R.layout.item_feedbcak_list, feedbackList);
        MarginItemDecoration decoration = new MarginItemDecoration(0, 0, 15, 15);

        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.addItemDecoration(decoration);
        mRv.setAdapter(adapter);

        // Cached JSON shows at once when present; an empty string means nothing is cached, and the
        // list stays empty until fetchFeedbackList answers.
        String json = (String) MMKVUtils.get("question_mmkv_key", CommonUtil.getFeedbackKey(SYSdk.getCacheInstance().getUserId()), "");
        if (!TextUtils.isEmpty(json)) {
            loadFeedbackList(json);
        }
        fetchFeedbackList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModeEvent event) {
        // The event object must be an Integer ticket id: 80001 sets that ticket's solve status to
        // 2, and 80002 sets it to 1. Ids not found in the adapter are ignored.
        switch (event.getWhat()) {
            case 80001:
                FeedbackInfo info = adapter.getFeedbackById((Integer) event.getObject());
                if (info != null) {
                    info.setSolveStatus(2);
                }
                break;
            case 80002:
                FeedbackInfo info1 = adapter.getFeedbackById((Integer) event.getObject());
                if (info1 != null) {
                    info1.setSolveStatus(1);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume fetches the server's current state after returning from the
        // details screen.
        fetchFeedbackList();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    Intent intent = new Intent(FeedbackListActivity.this, FeedbackDetailsActivity.class);
                    // The tapped item travels as JSON in the "feed" extra, which
                    // FeedbackDetailsActivity parses back in its initViews.
                    intent.putExtra("feed", JsonUtils.toJson(FeedbackListActivity.this.adapter.getItem(position)));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
