/*
 * Lets the user pick one of eight keys for the plus or minus button and saves the choice to the
 * device. initData2 reads type, plusIndex and minusIndex from the intent, builds one checkable row
 * per key, and checks the row matching the current index for that type. Row taps leave exactly one
 * row checked. The save menu calls onViewClicked, which sends the checked index unless it equals
 * the other button's index. The activity finishes only after the device reports success; on
 * failure it stays open and shows the error.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;


import java.util.ArrayList;
import java.util.List;

public class PanelLightSettingsActivity extends BaseControlActivity {


    RecyclerView mRv;

    private String title;
    private String[] keyNames;
    private int plusIndex;
    private int minusIndex;

    private ModeSelectAdapter adapter;
    /**
     * 0 edits the plus button and 1 the minus button. Any other value preselects no row in
     * initData2 and is saved through the minus branch.
     */
    private int type = 0;

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panel_light_settings);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");

        setTitleWithMenu(title, this.getString(R.string.common_btn_save));
        enableTitleBar();
        needToRefreshCountDown = false;

        keyNames = new String[]{
                getString(R.string.x_cmd_switch_key1), getString(R.string.x_cmd_switch_key2),
                getString(R.string.x_cmd_switch_key3), getString(R.string.x_cmd_switch_key4),
                getString(R.string.x_scene_key1), getString(R.string.x_scene_key2),
                getString(R.string.x_scene_key3), getString(R.string.x_scene_key4)
        };
        type = getIntent().getIntExtra("type", 0);
        // 0xff is the default when the extra is missing. It matches no row, so nothing is
        // preselected and no clash with that button can be detected.
        plusIndex = getIntent().getIntExtra("plusIndex", 0xff);
        minusIndex = getIntent().getIntExtra("minusIndex", 0xff);

        List<ItemBean> itemBeans = new ArrayList<>();
        // A row's position is the key index sent to the device, so this keyNames order must match
        // the one in PanelLightSelectActivity.
        for (int i = 0; i < keyNames.length; i++) {
            ItemBean selectBean = new ItemBean();
            selectBean.itemTitle = keyNames[i];
            if (type == 0) {
                if (plusIndex == i) {
                    selectBean.itemCheck = true;
                }
            } else if (type == 1) {
                if (minusIndex == i) {
                    selectBean.itemCheck = true;
                }
            }
            itemBeans.add(selectBean);
        }

        adapter = new ModeSelectAdapter(itemBeans, R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(adapter);
    }

    public void onViewClicked() {
        if (!controlModel.isOnline()) {
            CommonUtils.showToast(R.string.device_off_line_hint);
            return;
        }

        // -1 marks that nothing is selected. The first checked row wins, and with the
        // single-selection tap listener there is at most one checked row.
        int commandIndex = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).itemCheck) {//选中
                commandIndex = i;
                break;
            }
        }

        // If nothing is checked, the save tap does nothing and shows no message.
        if (commandIndex < 0) {
            return;
        }

        // Plus and minus may not share a key. For example, with type 0, minusIndex 2 and row 2
        // checked, the toast shows and nothing is sent.
        if (type == 0) {
            if (commandIndex == minusIndex) {
                CommonUtils.showToast(R.string.x_panel_error_tip_1);
                return;
            }
        } else if (type == 1) {
            if (commandIndex == plusIndex) {
                CommonUtils.showToast(R.string.x_panel_error_tip_2);
                return;
            }
        }

        // The progress dialog stays up until one of the callbacks below dismisses it.
        showProgress(R.string.global_tip_submit_ing);
        if (type == 0) {
            controlModel.setPlusButtonIndex(commandIndex, new ResultCallBack() {
                @Override
                public void onError(String code, String msg) {
                    LogUtils.debug(tag, app.helper.AppHelper.concat("onError() called with: s = [", code, "], s1 = [", msg, "]"));
                    // runOnUiThread posts the dismiss and the error handling to the main thread,
                    // so they work whichever thread delivers the callback.
                    runOnUiThread(() -> {
                        dismissProgress();
                        AppHelper.processNetworkError2(code, msg);
                    });
                }

                @Override
                public void onSuccess(Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            finish();
                        }
                    });

                }
            });
        } else {
            controlModel.setMinusButtonIndex(commandIndex, new ResultCallBack() {
                @Override
                public void onError(String code, String msg) {
                    LogUtils.debug(tag, app.helper.AppHelper.concat("onError() called with: s = [", code, "], s1 = [", msg, "]"));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            AppHelper.processNetworkError2(code, msg);
                        }
                    });

                }

                @Override
                public void onSuccess(Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            dismissProgress();
                        }
                    });

                }
            });
        }
    }

    @Override
    protected void initListeners() {
        // The adapter is created in initData2, so this method needs initData2 to have run first.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All rows are cleared before the tapped row is checked, which keeps a single
                // selection. The adapter parameter shadows the field, so the refresh names the
                // field explicitly.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((ItemBean) adapter.getData().get(i)).itemCheck = false;
                }
                ItemBean selectBean = (ItemBean) adapter.getItem(position);
                if (selectBean != null) {
                    selectBean.itemCheck = true;
                }
                PanelLightSettingsActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }
}
