/*
 * Shows the help service list in a three-column grid and opens ThirdServiceDetailsActivity with
 * the tapped item's question id and title. initViews renders any JSON cached in MMKV at once and
 * then always requests the list again through ThirdServiceCallback. onReloadData sends the same
 * request behind the loading state. showQuestions parses the JSON into rows and switches to the
 * content state.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.view.adpter.ThirdServiceAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.ThirdServiceResult;

import java.util.ArrayList;

public class ThirdServiceActivity extends BaseActionActivity {
    RecyclerView mRv;
    RelativeLayout mRlContainer;
    ThirdServiceAdapter mAdapter;

    /**
     * A null result or a null list clears the grid and hides it, and an empty list also hides it.
     * showContent runs in every parsed case, even with no rows, while a parse exception skips it
     * and is only printed, so the previous state stays.
     */
    final void showQuestions(String content) {
        try {
            ThirdServiceResult result = new Gson()
                    .fromJson(content, new com.google.gson.reflect.TypeToken<ThirdServiceResult>() {
                    }.getType());
            if (result == null || result.getDataList() == null) {
                mAdapter.setNewData(new ArrayList<>());
                mRv.setVisibility(View.GONE);
            } else {
                mAdapter.setNewData(result.getDataList());
                mRv.setVisibility(result.getDataList().size() != 0 ? View.VISIBLE : View.GONE);
            }
            showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReloadData() {
        showLoading();
        SYSdk.getCommonInstance().getHelpList(new ThirdServiceCallback(ThirdServiceActivity.this));
    }

    @Override
    protected void initViews() {
        mAdapter = new ThirdServiceAdapter(new ArrayList<>());
        mRv.setLayoutManager(new GridLayoutManager(context, 3));
        mRv.setAdapter(mAdapter);

        // Cached content, if there is any, is shown before the request below, so the grid fills
        // without waiting for the network.
        String content = (String) MMKVUtils.get("question_mmkv_key", CommonUtil.getThirdServiceCacheKey(), "");
        if (!TextUtils.isEmpty(content)) {
            showQuestions(content);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                try {
                    Intent intent = new Intent(ThirdServiceActivity.this, ThirdServiceDetailsActivity.class);
                    intent.putExtra("id", mAdapter.getItem(position).getQuestionId());
                    intent.putExtra("title", mAdapter.getItem(position).getTitle());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // initData2 already showed the loading state, and cached content has replaced it with the
        // content, so loading is shown again only when nothing was cached.
        if (TextUtils.isEmpty(content)) {
            showLoading();
        }
        SYSdk.getCommonInstance().getHelpList(new ThirdServiceCallback(ThirdServiceActivity.this));
    }

    @Override
    protected void initData2(Bundle arg0) {
        setContentView(R.layout.activity_third_service);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.my_page_service));
        enableTitleBar();
        hideMenuButtons();
        setLoadSir(mRlContainer);
        showLoading();
    }

    /**
     * Item clicks are wired in initViews right after the adapter is created, so nothing is left to
     * register here.
     */
    @Override
    protected void initListeners() {

    }
}
