/*
 * Shows the devices shared from the current home and opens a device's share details when its row
 * is tapped. initViews first renders a JSON copy cached in MMKV under a key derived from the home
 * id, then always asks the share manager for a fresh list. A successful reply is turned back into
 * JSON, stored under the same key and rendered through showDevices, so cached and live data take
 * one parsing path. The empty view and the title are toggled by whether the adapter ends up with
 * any rows.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.common.MarginItemDecoration;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.settings.share.SharedPersonActivity;
import com.dradafen.iot.view.my.adapter.SharedDeviceAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDevice;
import com.dradafen.smart.bean.result.SharedDeviceResult;

import java.util.ArrayList;
import java.util.List;

public class SharedDeviceListActivity extends BaseActionActivity {
    RecyclerView mRv;
    LinearLayout mLlEmpty;
    TextView mTvTitle;

    SharedDeviceAdapter mAdapter;

    /**
     * Backing list handed to the adapter in initViews; showDevices clears it before the new data
     * is set.
     */
    List<SharedDevice> mDeviceList = new ArrayList<>();

    /**
     * Expects JSON of a SharedDeviceResult, taken either from the cache or from loadSharedDevices;
     * a parse failure is thrown to the caller.
     */
    private void showDevices(String content) {
        mDeviceList.clear();
        SharedDeviceResult result = new Gson()
                .fromJson(content, new com.google.gson.reflect.TypeToken<SharedDeviceResult>() {
                }.getType());
        mAdapter.setNewData(result.getShareDeviceList());
        // Zero rows shows mLlEmpty and hides mTvTitle; one or more rows does the reverse.
        if (mAdapter.getItemCount() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void loadSharedDevices() {
        SYSdk.getShareManager().getHomeShareDeviceList(
                SYSdk.getCacheInstance().getCurrentHomeId(),
                new ResultCallBack() {
                    @Override
                    public void onError(String code, String msg) {
                        // Failures go only to the shared network error handler, and whatever the
                        // cache displayed stays on screen.
                        AppHelper.processNetworkError2(code, msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        SharedDeviceResult result = (SharedDeviceResult) data;
                        try {
                            // Serializing before storing keeps the cache in the same format that
                            // initViews reads back and that showDevices parses.
                            String content = JsonUtils.toJson(result);
                            MMKVUtils.put("device_mmkv_key", CommonUtil.getSharedKey(SYSdk.getCacheInstance().getCurrentHomeId()), content);
                            showDevices(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    Intent intent = new Intent(SharedDeviceListActivity.this, SharedPersonActivity.class);
                    // The device id is passed as intentCode, and showButton is set to false for
                    // the share screen; any exception here is only printed.
                    intent.putExtra("intentCode", mAdapter.getItem(position).getDeviceId());
                    intent.putExtra("showButton", false);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        mAdapter = new SharedDeviceAdapter(R.layout.item_shared_device, mDeviceList);
        MarginItemDecoration decoration = new MarginItemDecoration(12);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.addItemDecoration(decoration);
        mRv.setAdapter(mAdapter);
        // An empty string is the default when nothing is cached, so rendering is skipped until the
        // network reply arrives.
        String content = (String) MMKVUtils.get("device_mmkv_key", CommonUtil.getSharedKey(SYSdk.getCacheInstance().getCurrentHomeId()), "");
        if (!TextUtils.isEmpty(content)) {
            showDevices(content);
        }
        loadSharedDevices();
    }

    @Override
    protected void initData2(Bundle arg0) {
        setContentView(R.layout.activity_shared_device_list);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.my_page_shared_device));
        enableTitleBar();
        registerEventBus();
    }
}
