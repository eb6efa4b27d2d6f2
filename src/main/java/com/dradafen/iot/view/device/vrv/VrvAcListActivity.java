/*
 * Shows the air-conditioning units of one VRV controller as a two-column grid and lets the user
 * switch them on or off singly or all at once. On start it draws the list from the cached
 * attribute bean, then fetches page "0" from the SDK, which replaces the bean, re-caches it and
 * redraws the list. Group state pushes go through refreshGroupState, which updates either every
 * unit or one matching row. Opening the sort screen hands the current bean over, and when that
 * screen posts ActionEvent 80001 the list is rebuilt.
 */
package com.dradafen.iot.view.device.vrv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.GridOffsetDecoration;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.ActionEvent;
import com.dradafen.iot.event.GroupEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.loadsir.EmptyBindDeviceCallback;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class VrvAcListActivity extends BaseControlActivity implements OnRefreshListener {
    /**
     * Rows the adapter shows. updateList replaces this reference with a freshly built list each
     * time.
     */
    List<ItemBean> itemList = new ArrayList<>();

    private GridLayoutManager layoutManager;
    private GridOffsetDecoration itemDecoration;
    /**
     * The current attribute bean. It starts empty, is swapped for the cached copy in initViews and
     * for the fetched copy in cancelLoadingDialog, and is the source for every list rebuild and
     * for the sort screen.
     */
    VrvAcAttrBean acAttrBean = new VrvAcAttrBean();
    TextView tbTitle;
    RecyclerView mRv;
    RelativeLayout mRlVewContainer;
    TextView mItemCurrentTemp;
    TextView mItemUnit;
    TextView mTvOffline;
    TextView mTvAdd;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvNum;

    VRVAirDeviceListAdapter adapter;

    @Override
    protected void refreshDeviceState() {
        // The title only changes once the control model holds an underlying device model.
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void onDeviceOffline() {
        mTvOffline.setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void onDeviceOnline() {
        // Coming online alone does not hide the banner. The banner is hidden and pull-to-refresh
        // re-enabled only when isOn() also reports true.
        if (controlModel!=null&&controlModel.getControlModel()!=null){
            if (controlModel.isOn()){
                mTvOffline.setVisibility(View.GONE);
                mRefreshLayout.setEnableRefresh(true);
            }
        }
    }

    @Override
    protected void refreshGroupState() {

        try {
            // 群组 数据的同步
            controlModel.processDeviceStateInform();
            // State is read from the control model after processDeviceStateInform, so that call
            // must come first.
            DeviceState deviceState = DeviceState.getDeviceState((DeviceModel) controlModel.getControlModel());

            if (deviceState.getAttrs() == null) {
                return;
            }
            // This address picks the target. A matching position is taken from the adapter before
            // the branch, though only the single-unit branch uses it.
            long addr = deviceState.getAddr();

            if (adapter == null)
                return;

            final int position = adapter.findPositionById(addr);
            //如果主机序号为0
            if (addr == 0 && "0".equalsIgnoreCase((String) deviceState.getAttrs().get("addr"))) {
                int status = deviceState.getStatus();
                // The bean is updated as well as the adapter, so a later rebuild from acAttrBean
                // keeps the new status.
                acAttrBean.updateDevicesState(status);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setAllStatus(status);
                    }
                });

            } else {
                // Copies each reported field into the row's model, then fillItemBean rederives the
                // row's display fields from it. Only that row is redrawn.
                ItemBean itemBean = adapter.getItem(position);
                VrvAcBean model = (VrvAcBean) itemBean.model;
                model.setStatus(deviceState.getStatus());
                model.setMode(deviceState.getMode());
                model.setTemperature(deviceState.getTemperature());
                model.setWind_speed(deviceState.getwind_speed());
                model.setr_temperature(deviceState.getRoomTemperature());
                model.setError_code(deviceState.getErrorCode());

                VrvAcHelper.fillItemBean(model, itemBean);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(position);
                    }
                });

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Despite its name, this requests VRV unit info for page "0". On success it parses the JSON,
     * converts the map to a list and caches the bean under the class simple name plus modelId, the
     * same key initViews reads.
     */
    protected void cancelLoadingDialog() {
        String page = String.valueOf(0);
        SYSdk.getDeviceInstance().getVrvAcInfoList(modelId, page, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                VrvAcAttrBean acAttrBean1 = (VrvAcAttrBean) JsonUtils.parseJson(VrvAcAttrBean.class, (String) o);
                // If parsing fails the old bean is kept, but the list refresh is still posted.
                if (acAttrBean1 != null) {
                    acAttrBean = acAttrBean1;
                    acAttrBean.convertMapToList();
                    CommonUtils.putCache(VrvAcAttrBean.class.getSimpleName()+modelId,acAttrBean1);
                }

                runOnUiThread(new RefreshListRunnable(VrvAcListActivity.this));
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Errors are shown only while the device is online, so an offline
                        // controller does not also pop an error.
                        if (controlModel.isOnline()) {
                            showError(code, error);
                        }
                    }
                });
            }

        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These base-class flags are assigned before super.onCreate so the values are already in
        // place while base creation runs.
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
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vrv_ac_list);
        ButterKnife.bind(this);
        enableTitleBar();
        bindBackButton();
        setLoadSir(mRlVewContainer);
        // The loading view stays up until updateList calls showEmpty or showContent.
        showLoading();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionEvent actionEvent) {
        if (actionEvent == null) {
            return;
        }
        int what = actionEvent.getWhat();
        // Sent by the sort screen after saving. The sort order read from cache is only logged, and
        // the list is rebuilt from acAttrBean.
        if (what == 80001) {
            long[] sortLongs = (long[]) CommonUtils.getCache(VrvAcAttrBean.class.getSimpleName()+"sort"+modelId, long[].class);
            LogUtils.debug(tag, new StringBuilder("onEventMainThread() called with: sortLongs = [").append(Arrays.toString(sortLongs)).append("]").toString());
            updateList(acAttrBean);

        }

    }
    public void onViewClicked2(View view) {
        // Repeat clicks on the same view id within 300 ms are ignored.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                break;
            case R.id.tv_add:
                // Opens the sort screen instead of checking any state.
                checkOnlineState();
                break;
            case R.id.item_open_all:
                if (!controlModel.isOnline()){
                    CommonUtils.showToast(R.string.x0508);
                    return;
                }

                // Address 0 with value 1 turns every unit on. Only after the SDK reports success
                // are the bean and all rows marked on.
                controlModel.controlVrvACControl("onoff", 0L, 1, new ResultCallBack() {

                    @Override
                    public void onError(String code, String error) {
                        AppHelper.processNetworkError2(code,error);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        acAttrBean.updateDevicesState(1);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setAllStatus(1);
                            }
                        });

                    }
                });
                break;
            case R.id.item_close_all:
                if (!controlModel.isOnline()){
                    CommonUtils.showToast(R.string.x0508);
                    return;
                }

                // Same as open-all with value 0. Rows are marked off only on success.
                controlModel.controlVrvACControl("onoff", 0L, 0, new ResultCallBack() {

                    @Override
                    public void onError(String code, String error) {
                        AppHelper.processNetworkError2(code,error);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        acAttrBean.updateDevicesState(0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setAllStatus(0);
                            }
                        });

                    }
                });
                break;
        }
    }


    private void checkOnlineState() {

        Intent intent = new Intent(this, VrvDeviceSortActivity.class);
        // The sort screen reads these three extras: the bean, the model code and control type 2.
        intent.putExtra("VrvAcAttrBean", acAttrBean);
        intent.putExtra("intentCode", modelId);
        intent.putExtra("CONTROL_TYPE", 2);
        startActivity(intent);
    }

    @Override
    public void showEmpty() {
        if (loadService != null) {
            try {
                // Shows the "no bound device" view. Any failure in showing it is printed and
                // ignored.
                loadService.showCallback(EmptyBindDeviceCallback.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {

            ItemBean item = this.adapter.getItem(position);
            // Both child clicks are blocked with a toast while the controller is offline, before
            // the item is checked for null.
            if (!controlModel.isOnline()){
                CommonUtils.showToast(R.string.x0508);
                return;
            }
            if (view.getId() == R.id.item_icon_indicator) {
                if (item == null)
                    return;
                boolean itemContentVisible = item.itemContentVisible;
                // Toggles one unit. It sends 0 when the row's itemContentVisible flag is set and 1
                // otherwise. The row is not changed here, so its new state arrives through a later
                // state push.
                int on_then_off = itemContentVisible ? 0 : 1;
                controlModel.controlVrvACControl("onoff", item.idLong, on_then_off, new EmptyResultCallback(VrvAcListActivity.this));
            } else if (view.getId() == R.id.item_view) {
                Intent intent = new Intent(this, VrvAcControlActivity.class);
                VrvAcBean bean = (VrvAcBean) item.model;

                intent.putExtra("VrvAcBean", bean);

                intent.putExtra("intentCode", modelId);
                try {
                    // Passes the bean's temper_r attribute when present. If the attribute is
                    // missing, the exception is printed and the screen opens without it.
                    intent.putExtra("temper_r",acAttrBean.getAcAttribute().getTemper_r());
                }catch (Exception e){
                    e.printStackTrace();
                }

                startActivity(intent);

            }

        });

    }
    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        // The grid layout manager, the 2-column offset decoration and the adapter are created here
        // before initListeners attaches to the adapter.
        layoutManager = new CustomGridLayoutManager(context, 2);
        itemDecoration = new GridOffsetDecoration(2, 30, false);
        adapter = new VRVAirDeviceListAdapter(R.layout.item_vrv_air_control_device, itemList);

        mRv.setAdapter(adapter);
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(layoutManager);

        VrvAcAttrBean cache = (VrvAcAttrBean) CommonUtils.getCache(VrvAcAttrBean.class.getSimpleName()+modelId, VrvAcAttrBean.class);
        if (cache != null) {
            acAttrBean = cache;
            acAttrBean.convertMapToList();
        }
        // Draws whatever is cached at once, then refreshes from the network.
        updateList(acAttrBean);
        cancelLoadingDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupEvent groupEvent) {
        if (groupEvent == null) {
            return;
        }
        int event = groupEvent.getWhat();
        // Event 3 carries a renamed unit. Only the first row whose idLong equals the unit's
        // address is retitled.
        if (event == 3) {
            VrvAcBean data = (VrvAcBean) groupEvent.getObject();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).idLong == data.getAddr()) {
                    adapter.getData().get(i).setItemTitle(data.getName());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    void updateList(VrvAcAttrBean acAttrBean) {
        // Emptiness is judged from the field's converted list, while rows are built from the
        // parameter. Every caller here passes the field itself.
        if (this.acAttrBean.getAcListConverted() == null || this.acAttrBean.getAcListConverted().isEmpty()) {
            showEmpty();
        } else {
            showContent();
            itemList = VrvAcHelper.initBeanList2(controlModel,acAttrBean);
            adapter.setNewData(itemList);
            // The unit count shown is the number of rows built, formatted into string x0653.
            mTvNum.setText(String.format(getString(R.string.x0653), itemList.size()));
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // onReloadData does nothing here, so a pull only shows the indicator, which is closed
        // after 3000 ms.
        onReloadData();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
            }
        },3000);
    }
    @Override
    public void onReloadData() {
    }


}
