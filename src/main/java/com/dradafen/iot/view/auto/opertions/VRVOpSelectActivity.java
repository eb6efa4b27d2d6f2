/*
 * Lets the user check indoor units of a VRV air conditioner and passes them on to
 * VrvAcActionActivity to build a scene action. initViews creates the adapter, shows any cached
 * VrvAcAttrBean and then calls fetchAcInfo. On success fetchAcInfo replaces acAttr, caches it
 * under the same key and refreshes the list on the UI thread. Item clicks and the select-all
 * header toggle checks, and both refresh the header. onViewClicked sends the checked ids as one
 * combined mask. The result for request 10001 is forwarded as this screen's own result before it
 * finishes.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.VRVACSelectAdapter;
import com.dradafen.iot.view.device.vrv.VrvAcAttrBean;
import com.dradafen.iot.view.device.vrv.VrvAcHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VRVOpSelectActivity extends BaseOperationSelectActivity {


    TextView mTbTitle;
    TextView mSelectAllTop;
    RecyclerView mRvDevice;
    VRVACSelectAdapter adapter;
    /**
     * Starts as an empty bean so refreshDevices can run before any cached or fetched data exists.
     */
    VrvAcAttrBean acAttr = new VrvAcAttrBean();
    List<ItemBean> items = new ArrayList<>();

    final void refreshDevices() {
        // With no converted units, the empty view is shown and the adapter keeps its current data.
        if (acAttr.getAcListConverted() == null || acAttr.getAcListConverted().isEmpty()) {
            showEmpty();
            return;
        } else {
            showContent();
        }
        items = VrvAcHelper.initBeanList2(deviceControl, acAttr);
        adapter.setNewData(items);
    }

    /**
     * 更新全选
     */
    private void updateSelectAll() {
        adapter.getCheckedCount();


        // The header offers "unselect all" when every row is checked, and "select all" otherwise.
        mSelectAllTop.setText(adapter.isAllChecked()? R.string.main_page_unselect_all: R.string.main_page_select_all);

        Drawable start = getResources().getDrawable(adapter.isAllChecked() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon is drawn with empty bounds.
        start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
        //设置到哪个位置 左 上 右 下
        mSelectAllTop.setCompoundDrawables(null, null, start, null);
    }

    protected void fetchAcInfo() {
        // 去网络获取信息
        SYSdk.getDeviceInstance().getVrvAcInfoList(deviceControl.getControlModelId(), String.valueOf(0), new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                // runOnUiThread posts the work to the main thread, or runs it at once when already
                // there.
                VRVOpSelectActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppHelper.processNetworkError2(code, error);
                    }
                });

            }

            @Override
            public void onSuccess(Object data) {

                VrvAcAttrBean quotaBean = (VrvAcAttrBean) JsonUtils.parseJson(VrvAcAttrBean.class, (String) data);

                // When parsing yields null, the previous acAttr stays in place, but the list still
                // refreshes below.
                if (quotaBean != null) {
                    acAttr = quotaBean;
                    acAttr.convertMapToList();

                    // The key matches the one read in initViews, so the next visit shows this data
                    // before the network replies.
                    CommonUtils.putCache(VrvAcAttrBean.class.getSimpleName() + deviceControl.getControlModelId(), quotaBean);
                }
                VRVOpSelectActivity.this.runOnUiThread(new VrvOpRefreshRunnable(VRVOpSelectActivity.this));
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 10001 is the request code used in onViewClicked; the action screen's data Intent
                // becomes this screen's result.
                case 10001:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    public void onClick() {
        // If every row is checked, the click clears them all; otherwise it checks them all.
        boolean enableCheck = !adapter.isAllChecked();  //是否选择全选
        int count = adapter.checkAll(enableCheck);
        // A count of zero means the list has no units to check, so the header is left unchanged.
        if (count == 0) {
            CommonUtils.showToast(R.string.group_no_device_to_select);
            return;
        }
        updateSelectAll();
    }

    public void onViewClicked() {
        if (adapter.getCheckedCount() == 0) {
            CommonUtils.showToast(R.string.device_countdown_select_device);
            return;
        }
        Intent intent = new Intent(this, VrvAcActionActivity.class);
        // Replaces the inherited actionBean with a new one that carries this class name.
        actionBean = new WisdomActionBean(App.getInstance().getString(R.string.scene_more_op_temp), VRVOpSelectActivity.class.getName());
        Long[] ids = adapter.getCheckedIds();
        intent.putExtra("SelectOperateParams", operateParams);
        intent.putExtra("WisdomAction", actionBean);
        intent.putExtra("idUnion", combineIds(ids));
        intent.putExtra("temper_r", acAttr.getAcAttribute().getTemper_r());
        // The mask is logged as 16 zero-padded hex digits.
        LogUtils.debug(TAG, "onViewClicked() called idUnion=" + String.format(Locale.ENGLISH, "%016x", combineIds(ids)));

        startActivityForResult(intent, 10001);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = VRVOpSelectActivity.this.adapter.getItem(position);
                if (item == null) {
                    return;
                }

                item.itemCheck = !item.itemCheck;
                updateSelectAll();
                VRVOpSelectActivity.this.adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * ORs the ids together, each read as a hexadecimal number.
     */
    private long combineIds(Long[] ids) {
        long idCombine = 0;
        for (int i = 0; i < ids.length; i++) {
            // Each id's decimal text is read as hexadecimal, so ids 10 and 2 become 0x10 and 0x2
            // and combine to 0x12. Decimal text longer than 16 digits overflows a long and throws
            // NumberFormatException.
            long parsed = Long.parseLong(String.valueOf(ids[i]), 16);
            idCombine |= parsed;
        }
        return idCombine;
    }

    @Override
    protected void initViews() {
        // The adapter starts with the empty items list; refreshDevices later swaps in the real
        // data.
        adapter = new VRVACSelectAdapter(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvDevice.setLayoutManager(layoutManager);
        mRvDevice.setAdapter(adapter);


        VrvAcAttrBean cache = (VrvAcAttrBean) CommonUtils.getCache(VrvAcAttrBean.class.getSimpleName() + deviceControl.getControlModelId(), VrvAcAttrBean.class);
        if (cache != null) {
            acAttr = cache;
            acAttr.convertMapToList();
        }
        // Shows the cached units at once, then starts the network fetch, which refreshes the list
        // again when it returns.
        refreshDevices();
        fetchAcInfo();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auto_vrv_select_ac);
        ButterKnife.bind(this);
        enableTitleBar();

        String deviceName = AppHelper.getNameByType(operateParams.getModelId(), operateParams.getModelType());
        // The menu reads "next" because confirming opens VrvAcActionActivity instead of returning.
        String mode = getString(R.string.next_button_txt);
        setTitleAndMenu(deviceName, mode);
    }
}
