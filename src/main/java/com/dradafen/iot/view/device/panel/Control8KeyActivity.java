/*
 * Shows the four keys of a remote panel, each with the RemoteBind matched to it, and opens
 * DeviceRelationActivity when a row is tapped. initViews first fills the rows from the cached bind
 * list for modelId, then cancelLoadingDialog asks SYSdk for a fresh list. On success the list
 * replaces remoteBinds, the rows are rebuilt and the list is written back to the cache. An
 * EditEvent with what 11, or onReloadData, repeats that fetch. checkOnlineState builds the rows by
 * asking reloadModelDelayed for each key's binding.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EditEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.manager.model.DeviceModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Control8KeyActivity extends BaseControlActivity {

    TextView tbTitle;
    RecyclerView mRv;
    BindDeviceAdapter bindAdapter;
    ImageView ivIcon;
    RelativeLayout mRlVewContainer;
    /**
     * This is the same list instance handed to bindAdapter, and checkOnlineState clears and
     * refills it in place.
     */
    List<ItemBean> itemList = new ArrayList<>();
    /**
     * Replaced whole on every successful fetch and also set from the cache, which is why
     * reloadModelDelayed checks it for null.
     */
    List<RemoteBind> remoteBinds = new ArrayList<>();

    /**
     * Builds one row per key. The hint is the binding's name, or the not-associated text when
     * there is none, and itemCheck is true only for keys with no binding. It needs bindAdapter, so
     * it must run after initViews creates it.
     */
    private void checkOnlineState() {
        itemList.clear();
        String[] deviceName = {
                getString(R.string.x0588),
                getString(R.string.x0589),
                getString(R.string.x0590),
                getString(R.string.x0591),
        };
        // Keys run 1 to 4 because reloadModelDelayed writes this 1-based index into the rcId it
        // matches on.
        for (int i = 1; i <= 4; i++) {
            ItemBean itemBean = new ItemBean(deviceName[i - 1]);
            RemoteBind remoteBind = reloadModelDelayed(i);
            itemBean.itemHint = (remoteBind == null) ? (getString(R.string.wireless_page_not_association)) : remoteBind.getName();
            itemBean.itemCheck = remoteBind == null;
            itemBean.model = remoteBind;
            itemList.add(itemBean);
        }
        bindAdapter.setNewData(itemList);
        showContent();
    }

    public void onViewClicked2(View view) {
        // A click judged too fast by ButtonFastUtil for this view id within 300 ms is only logged.
        if (!ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            if (view.getId() == R.id.tb_setting) {
                openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
            }
        } else {
            LogUtils.debug(TAG, "防止同一设备300毫秒内发送指令");
        }
    }

    @Override
    public void onReloadData() {
        // Starts a new fetch of the bind list, then shows the loading state until the callback
        // rebuilds the rows.
        cancelLoadingDialog();
        showLoading();
    }

    @Override
    public void onDeviceAuthChanged(boolean isReadOnly) {
    }

    @Override
    protected void refreshDeviceState() {
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        if (null == controlModel) return;
        if (controlModel.getControlModel() != null) {
            controlModel.isOn();
        }
    }

    @Override
    protected void onDeviceOffline() {
    }

    @Override
    protected void refreshGroupState() {
        try {
            controlModel.processDeviceStateInform();
            controlModel.isOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the panel's bind list from SYSdk. Error 10196 is dropped silently, and every other
     * code goes to showError.
     */
    protected void cancelLoadingDialog() {
        SYSdk.getDeviceInstance().getRemotePanelBindListV2(modelId, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                if ("10196".equalsIgnoreCase(code)) {
                    return;
                } else if ("10155".equalsIgnoreCase(code)) {
                    showError(code, msg);
                } else {
                    showError(code, msg);
                }
            }
            @Override
            public void onSuccess(Object baseBean) {
                // The result is cast to List<RemoteBind> unchecked. The rows are rebuilt first,
                // then the list is cached under the same key that initViews reads.
                remoteBinds = (List<RemoteBind>) baseBean;
                checkOnlineState();
                CommonUtils.putCache(RemoteBind.class.getSimpleName() + modelId, remoteBinds);
            }
        });
    }

    /**
     * Builds the rcId for the given key and returns the first binding whose rcId matches and whose
     * device list is still non-empty once ids missing from the device cache are dropped; it
     * returns null if none matches. For example, position 3, MAC A1B2C3D4E5F6 and config 10 give
     * rcId "03D4E5F60A".
     */
    public RemoteBind reloadModelDelayed(int position) {
        DeviceModel latestDeviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);

        /* rcId = index(2) + mac(6) + config(2) */
        StringBuilder rcId = new StringBuilder();
        // %02X gives two uppercase hex digits, so 3 becomes 03 and 10 becomes 0A. Values above 255
        // would widen the field.
        rcId.append(String.format("%02X", position)); //index
        // substring(6, 12) takes MAC characters 6 to 11 and throws if the MAC string is shorter
        // than 12 characters.
        rcId.append(SYSdk.getCacheInstance().getDeviceForId(modelId).getDeviceMac().substring(6, 12));//mac
        rcId.append(String.format("%02X", AppHelper.getConfigNum(latestDeviceModel)));//config
        if (remoteBinds != null && remoteBinds.size() > 0) {
            for (RemoteBind it : remoteBinds) {
                // Ids whose device is not in the SDK cache are gathered first and removed after
                // the loop, because removing from getList while iterating it would throw
                // ConcurrentModificationException.
                List<Integer> invalidId = new ArrayList<>();
                for (int id : it.getList()) {
                    DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(id);
                    if (model == null) {
                        invalidId.add(id);
                    }
                }
                it.getList().removeAll(invalidId);
                // A binding whose device list is empty after pruning is treated as no binding at
                // all.
                if (it.getRcId().equals(rcId.toString())
                        && (it.getList().size() != 0)) {
                    return it;
                }
            }
        }
        return null;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate, so they are already in place while the base
        // class's creation runs.
        needShowLoadingDialog = false;
        needToRefreshCountDown = false;
        needToRefreshDeviceState = false;
        allowOfflineDialog = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlModel.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditEvent event) {
        // Only event code 11 triggers a refetch; other EditEvents are ignored.
        if (event.getWhat() == 11) {
            cancelLoadingDialog();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registration is needed for onEventMainThread to receive EditEvents.
        registerEventBus();
        bindAdapter = new BindDeviceAdapter(R.layout.item_8key_bind_device, itemList);
        mRv.setAdapter(bindAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        // The TypeToken keeps the List<RemoteBind> generic type, so the cache can rebuild the
        // list's element type.
        Type remoBindLType = new TypeToken<List<RemoteBind>>() {
        }.getType();
        remoteBinds = (List<RemoteBind>) CommonUtils.getCache(RemoteBind.class.getSimpleName() + modelId,
                remoBindLType);
        ivIcon.setImageResource(ManifestHelper.getDeviceBackground(controlModel.getPid()));
        // Rows are shown from cached data straight away, and the fetch that follows replaces them
        // when it succeeds.
        checkOnlineState();
        cancelLoadingDialog();
        controlModel.getBleDeviceVersion();
    }

    @Override
    protected void initListeners() {
        bindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap from a home member is ignored.
                if (AppHelper.isHomeMember()) {
                    return;
                }
                // Hands over the row's binding, which is null for an unbound key. position + 1
                // turns the 0-based row into the 1-based key index used in rcId.
                CommonUtils.putCache("data_control_8key_bind", bindAdapter.getData().get(position).model);
                openPageWithControl(DeviceRelationActivity.class, modelId, position + 1);
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ble_remote_8key);
        // Fills the view fields that initViews and the other methods read.
        ButterKnife.bind(this);
        enableTitleBar();
        bindBackButton();
        setLoadSir(mRlVewContainer);
        showLoading();
    }
}
