/*
 * Lists the automations of the host device activity's device and lets the user switch, delete,
 * edit or add them. Each onFragmentResume2 fetches the list from the server, parses it with Gson
 * into AutoInfo objects, caches it in AutoManager and shows it through AutoAdapter. Taps look the
 * automation up in that cache by wid, long presses confirm before a delete request, and the
 * item_check child flips the on/off state, changing the row only after the server succeeds. Adding
 * or editing hands data to the next screen through SPUtil keys written before openActivity is
 * called.
 */
package com.dradafen.iot.view.device.sensor;

import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.base.BaseFragment;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionDevice;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.result.AutoInfo;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.AutoAdapter;
import com.dradafen.iot.view.auto.AutoUpdateActivity;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseDeviceActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BodyAutoFragment extends BaseFragment {

    @BindView(R.id.rv_auto)
    RecyclerView rvAuto;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Holds the bindings made in createView so onDestroyView can release them.
     */
    Unbinder unbinder;
    /**
     * initViews attaches listeners to this adapter, so it must already exist when initViews runs;
     * initData creates it.
     */
    AutoAdapter autoAdapter;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false; the base fragment receives the view through rootView and the
        // return value.
        rootView = inflater.inflate(R.layout.fragment_device_auto, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        // Starts empty; loadAutoList fills it once the server answers.
        autoAdapter = new AutoAdapter(new ArrayList<>());
        rvAuto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvAuto.setAdapter(autoAdapter);
        // empty_device_auto shows while the adapter has no rows. Change animations are then turned
        // off on the item animator, and that cast relies on the RecyclerView keeping a
        // SimpleItemAnimator.
        autoAdapter.setEmptyView(R.layout.empty_device_auto, rvAuto);
        ((SimpleItemAnimator) rvAuto.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onFragmentResume2() {
        super.onFragmentResume2();
        loadAutoList();
    }

    @Override
    protected void initViews() {
        autoAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows can be section headers; a long press on a header does nothing, but true is
                // still returned so the press counts as handled.
                AutoSection autoSection = (AutoSection) autoAdapter.getData().get(position);
                if (!autoSection.isHeader) {
                    long wid = autoSection.wid;
                    removeAutoAlert(position, wid);
                }
                return true;
            }
        });

        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // There is no header check here; startUpdate returns without opening anything when
                // AutoManager has no automation for the wid.
                AutoSection autoSection = (AutoSection) autoAdapter.getData().get(position);
                long wid = autoSection.wid;
                startUpdate(wid);
            }
        });

        autoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AutoSection autoSection = (AutoSection) autoAdapter.getData().get(position);
                // Only item_check is handled; other child ids fall through and do nothing.
                switch (view.getId()) {
                    case R.id.item_check:
                        // The progress shown here is dismissed in the callback on both success and
                        // failure.
                        showProgress(R.string.global_tip_modify_ing);
                        // An empty string is used as the token when none is stored.
                        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
                        // The requested state is the inverse of the row's current one, e.g. a row
                        // with isCheck true sends false; the row is set to that value only after
                        // the server confirms.
                        boolean isCheck = !autoSection.isCheck;
                        RetrofitHelper.getInstance().getService().setAutoOnOff(RequestBodyManager.setAutoOnOff(token, autoSection.wid, isCheck)).enqueue(new RequestCallback() {
                            @Override
                            public void callback(Throwable throwable, String result, String msg) {
                                dismissProgress();
                                if (throwable == null) {
                                    autoAdapter.setItemOnOff(position, isCheck);
                                    CommonUtils.showToast(R.string.global_tip_modify_success);
                                } else if (msg != null) {
                                    CommonUtils.showToast(msg);
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    private void loadAutoList() {
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        // The cast requires the host activity to be a BaseDeviceActivity.
        int deviceId = ((BaseDeviceActivity) getActivity()).deviceId;
        RetrofitHelper.getInstance().getService().getAutoList(RequestBodyManager.getDeviceAutoList(token, deviceId)).enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable throwable, String result, String msg) {
                if (throwable == null) {
                    // The TypeToken keeps the generic type so Gson builds a List of AutoInfo
                    // rather than untyped maps.
                    Type listType = new TypeToken<List<AutoInfo>>() {
                    }.getType();
                    List<AutoInfo> infoList = new Gson().fromJson(result, listType);
                    // The cache is filled before the adapter because startUpdate reads automations
                    // from AutoManager by wid.
                    AutoManager.getInstance().initData(infoList);
                    autoAdapter.setData(infoList);
                } else if (msg != null) {
                    CommonUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * Only confirming the dialog sends the delete for wid; on success the row at autoPosition is
     * removed locally without reloading the list.
     */
    private void removeAutoAlert(int autoPosition, long wid) {
        AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, R.string.global_tip_delete_auto, new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                showProgress(R.string.global_tip_delete_ing);
                String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
                RetrofitHelper.getInstance().getService().deleteAuto(RequestBodyManager.deleteAuto(token, wid)).enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable throwable, String result, String msg) {
                        dismissProgress();
                        if (throwable == null) {
                            autoAdapter.removeAuto(autoPosition);
                            CommonUtils.showToast(R.string.global_tip_delete_success);
                        } else if (msg != null) {
                            CommonUtils.showToast(msg);
                        }
                    }
                });
            }
        });
        alertMsgDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in createView.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Clears stored execute data so the new automation starts with no actions.
        SPUtil.remove(App.getApp(), "data_execute_data");
        int curDeviceId = ((BaseDeviceActivity) getActivity()).deviceId;
        DeviceModel curDevice = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
        // The default trigger id comes from AutoCmdManager using the device's product id and the
        // two zero arguments; its command string is then looked up with the product id from
        // DeviceDataManager.
        String triggerId = AutoCmdManager.getInstance().getCmdIdForIndex(0, curDevice.getProductId(), 0);
        String productId = DeviceDataManager.getInstance().getDeviceProductForId(curDeviceId);
        String triggerCmd = AutoCmdManager.getInstance().getCmdString(productId, 0, triggerId);
        ConditionDevice conditionDevice = new ConditionDevice(triggerId, curDeviceId, triggerCmd, curDevice.getDeviceName(), curDevice.getRoomName());
        conditionDevice.setPid(curDevice.getProductId());
        // The trigger is wrapped with type code 2 and stored as JSON under data_condition_data
        // before the edit screen opens.
        ConditionBean conditionBean = new ConditionBean<ConditionDevice>(2, conditionDevice);
        SPUtil.put(mContext, "data_condition_data", new Gson().toJson(conditionBean));
        // Records this activity class and the device id in SPUtil alongside the condition.
        SPUtil.put(mContext, "data_auto_dest_device_class", SensorBodyActivity.class.getName());
        SPUtil.put(mContext, "data_auto_dest_device_id", curDeviceId);
        openActivity(NewAutoEditActivity.class, curDeviceId);
    }

    private void startUpdate(long wid) {
        // The destination class is written even when the wid is not found below.
        SPUtil.put(mContext, "data_auto_dest_device_class", SensorBodyActivity.class.getName());
        AutoInfo autoInfo = AutoManager.getInstance().getAuto(wid);
        if (autoInfo == null) {
            return;
        }
        // Conditions and actions are saved through AutoManager before the update screen opens.
        AutoManager.getInstance().saveConditionData(autoInfo.getWisdomConditions());
        AutoManager.getInstance().saveExecuteData(autoInfo.getWisdomImplements());
        // Passes the wid from the cached AutoInfo, narrowed to int, so a wid above
        // Integer.MAX_VALUE would wrap.
        openActivity(AutoUpdateActivity.class, (int) autoInfo.getWisdom().getWid());
    }
    
}
