/*
 * Lets the user edit the devices tied to one panel key. It seeds the list from a binding cached
 * under "data_control_8key_bind", and offers rename, device add and row removal, then saves or
 * deletes. Device picking goes out through SPUtil keys to SelectDataActivity and returns as an
 * EventMessage. For a mesh panel, saving first compares the edited list with the original ids and
 * sends bind or unbind items through KeyBindTask. The adjusted RemoteBind is then submitted. A
 * non-mesh panel submits the RemoteBind directly. A successful submit posts an EditEvent(11) and
 * closes the page.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.event.EditEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDeviceItem;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//面板关联设备记录页面

public class DeviceRelationActivity extends BaseActionActivity {
    /**
     * Filled by the ButterKnife binding, as are tvName and btnDelete.
     */
    RecyclerView rvDevice;
    TextView tvName;
    Button btnDelete;
    //适配器
    SelectDeviceAdapter adapter;
    /**
     * Panel device id from the intent, used for every cache lookup and in the rcId.
     */
    private int deviceId;
    /**
     * Written as the first two hex digits of the rcId and passed to KeyBindTask.
     */
    private int keyIndex;
    /**
     * Stays false when the panel is not in the device cache, which sends saves down the direct
     * submit path.
     */
    private boolean isMesh;

    //原始id
    private List<Integer> originalIds = new ArrayList<>();

    //选择要绑定的id
    private List<Integer> selectedIds = new ArrayList<>();

    /**
     * Each row's delete button removes that row from the adapter's data list, which is the list
     * every save path reads.
     */
    @Override
    protected void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_delete:
                        DeviceRelationActivity.this.adapter.remove(position);
                        break;
                }
            }
        });
    }

    /**
     * Registers for EventBus so that selection results reach onEventMainThread.
     */
    @Override
    protected void initViews() {
        registerEventBus();
        deviceId = getIntentCode();
        keyIndex = getControlType();
        // May be null here, so isMesh is only set when the device is cached.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);


        if (deviceModel != null) {
            isMesh = deviceModel.isMeshDevice(); //设置是否Mesh
        }


        //获取要编辑的对象
        RemoteBind remoteObject = (RemoteBind) CommonUtils.getCache("data_control_8key_bind", RemoteBind.class);

        // The delete button is made visible only when an existing binding is being edited.
        if (remoteObject != null) {
            tvName.setText(remoteObject.getName());
            // Two copies are kept. originalIds stays as the baseline for the diff in saveBindings,
            // and selectedIds becomes the adapter's editable list.
            originalIds.addAll(remoteObject.getList());
            selectedIds.addAll(remoteObject.getList());
            btnDelete.setVisibility(View.VISIBLE);
        }

        // The adapter wraps selectedIds, so edits from row removal change that list until
        // onEventMainThread replaces it with setNewData.
        adapter = new SelectDeviceAdapter(R.layout.item_select_device, selectedIds, true);
        rvDevice.setLayoutManager(new LinearLayoutManager(context));
        rvDevice.setAdapter(adapter);
    }

    /**
     * Sets the layout before ButterKnife.bind, because binding looks the views up in it. Then adds
     * the title bar with a save menu.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_relation);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.x0592), getString(R.string.common_btn_save));
    }

    /**
     * The dialog stays open on confirm so that invalid input can be rejected with a toast. It
     * dismisses itself only after a valid name.
     */
    protected void showRenameDialog() {
        try {
            TextEditDialog editDialog = new TextEditDialog(context, tvName.getText().toString());
            editDialog.setDismissOnConfirm(false);
            editDialog.setListener(new TextEditDialog.InputListener() {
                @Override
                public void onInput(String content) {
                    // Rejects empty names and names made only of spaces; for example "  " becomes
                    // "" after replace. Only the space character is stripped.
                    if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.replace(" ", ""))) {
                        //输入内容为空时提示
                        CommonUtils.showToast(R.string.global_enter_name_tip);
                        return;
                    }

                    // Rejects names for which CommonUtils.exceedsDefaultUtf8Bytes returns true.
                    if (CommonUtils.exceedsDefaultUtf8Bytes(content)) {
                        //输入内容过长时提示
                        CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    editDialog.dismiss();
                    tvName.setText(content);
                }
            });
            editDialog.setEditText(new EditText(context));
            editDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the candidate list for the selection page and hands it over through SPUtil, not
     * through intent extras.
     */
    public void openDeviceSelect() {
        //开打设备选择页面
        List<SelectDeviceItem> datas = new ArrayList<>();
        List<DeviceModel> devices = SYSdk.getCacheInstance().getDeviceList();

        // Reads the panel's main device id, which the non-mesh branch of the filter below compares
        // against.
        int mainDeviceId = SYSdk.getCacheInstance().getDeviceForId(deviceId).getMainDeviceId();
        for (Iterator<DeviceModel> iterator = devices.iterator(); iterator.hasNext(); ) {
            DeviceModel deviceModel = iterator.next();
            // && binds tighter than ||. A mesh panel offers BLE devices whose main device id is 0.
            // Any other panel offers BLE devices that share its own main device id.
            if (isMesh && deviceModel.isBleDevice() && deviceModel.getMainDeviceId() == 0 || !isMesh && deviceModel.isBleDevice() && deviceModel.getMainDeviceId() == mainDeviceId) {
                // Only devices whose BLE attribute has bit 8 set to 1, as read by
                // LanguageUtils.getBit, are offered.
                if (LanguageUtils.getBit(deviceModel.getBleAttribute(), 8) == 1) {
                    SelectDeviceItem item = new SelectDeviceItem(deviceModel.getDeviceId(), 2);
                    item.setIcon(deviceModel.getProductId());
                    item.setRoomId(deviceModel.getRoomId());
                    AppHelper.getRoomName(deviceModel.getRoomId());
                    item.setTitle(deviceModel.getDeviceName());
                    item.sortTime = deviceModel.getCreateTime();
                    item.sortIndex = deviceModel.getSortNum();

                    // Pre-checks devices already in the current list, so the picker opens with the
                    // unsaved edits.
                    boolean isInBind = adapter.getData().contains(deviceModel.getDeviceId());
                    item.setSelected(isInBind);

                    item.setOffline(!AppHelper.isDeviceOnline(deviceModel));
                    datas.add(item);
                }
            }
        }

        // onEventMainThread later reads the selection back from the same "data_select_device" key.
        SPUtil.put(context, "data_select_device", JsonUtils.getGson().toJson(datas));
        SPUtil.put(context, "data_select_device_jump_class", DeviceRelationActivity.class.getName());
        SPUtil.put(context, "data_select_edge", deviceId);
        SPUtil.put(context, "data_select_type", 3);
        SPUtil.put(context, "DATA_SUPPORT_OFFLINE", false);
        openPage(SelectDataActivity.class);
    }

    /**
     * Receives clicks from the four views wired in the ButterKnife binding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                // Saving requires a name and at least one device. Each failed check shows a toast
                // and stops before the progress dialog appears.
                if (TextUtils.isEmpty(tvName.getText())) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    return;
                }
                if (adapter.getData().size() == 0) {
                    CommonUtils.showToast(R.string.x0203);
                    return;
                }
                // Progress is shown before either path. The error and success callbacks of the SDK
                // calls dismiss it.
                showProgress(R.string.global_tip_saving);
                if (isMesh) {
                    saveBindings(0);
                } else
                    submitBind(buildRemoteBind(0));
                break;
            // Delete uses mode 1, which submits an empty device list and, on mesh panels, unbinds
            // every original device.
            case R.id.btn_delete:
                showProgress(R.string.global_tip_saving);
                if (isMesh) {
                    saveBindings(1);
                } else
                    submitBind(buildRemoteBind(1));
                break;
            case R.id.rl_add:
                openDeviceSelect();
                break;
            case R.id.rl_name:
                showRenameDialog();
                break;
        }
    }

    /**
     * 保存绑定 mode:0 绑定保存 1 删除全部
     */
    private void saveBindings(int mode) {
        try {
            // Built only to read its rcId below; the RemoteBind that gets submitted is built
            // afterwards.
            RemoteBind remoteBind = buildRemoteBind(mode);

            List<KeyBindTask.BindItem> bindList = new ArrayList<>();
            List<Integer> addList = new ArrayList<>();
            List<Integer> removeList = new ArrayList<>();


            // Example: original [3,5] and edited [5,7] give addList [7] and removeList [3], so
            // bindList becomes [(0,7),(1,3)].
            if (mode == 0) {
                //求出新增的设备列表数据
                List<Integer> newList = adapter.getData();
                for (Integer id : newList) {
                    if (!originalIds.contains(id)) {
                        addList.add(id);
                    }
                }
                //求出要删除的设备列表数据
                for (Integer id : originalIds) {
                    if (!adapter.getData().contains(id)) {
                        removeList.add(id);
                    }
                }
            } else if (mode == 1) {
                // Mode 1 ignores the edited list and unbinds every originally bound id.
                removeList.addAll(originalIds);
            }

            // 添加新增的设备列表
            if (mode == 0) {
                for (Integer id : addList) {
                    bindList.add(new KeyBindTask.BindItem(0, id)); // 0 表示绑定
                }

            }

            // 添加要删除的设备列表
            for (Integer id : removeList) {
                bindList.add(new KeyBindTask.BindItem(1, id)); // 1 表示解绑
            }

            int rcId;
            if (remoteBind.getRcId().length() == 5) {
                rcId = 0;
            } else {
                // buildRemoteBind ends the rcId with the config number as two hex digits, which
                // substring(8) takes when keyIndex is two digits wide. For example, a suffix of
                // "0A" gives 10.
                String hex = remoteBind.getRcId().substring(8); //获取地址
                rcId = Integer.parseInt(hex, 16);
            }

            // KeyBindTask runs only when something changed. Otherwise the bind is submitted as is.
            if (bindList.size() > 0) {
                new KeyBindTask().startBind(deviceId, keyIndex, rcId, bindList, new ResultCallBack() {
                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        AppHelper.processNetworkError2(code, msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The list that KeyBindTask returns carries a result on each item, which
                        // applyBindResult reads.
                        List<KeyBindTask.BindItem> bindList = (List<KeyBindTask.BindItem>) data;
                        if (mode == 1) {
                            // 删除全部时只保留原始设备,新增但未绑定的设备不保存
                            adapter.getData().retainAll(originalIds);
                        }
                        //绑定或解绑完成后
                        RemoteBind finishBind = applyBindResult(bindList);
                        submitBind(finishBind);
                    }
                });
            } else {
                //没有数据,直接提交绑定
                submitBind(buildRemoteBind(mode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //构建绑定提交对象
    private RemoteBind buildRemoteBind(int mode) {
        // Reads the panel from cache for its MAC and config number.
        DeviceModel parentDevice = SYSdk.getCacheInstance().getDeviceForId(deviceId);

        RemoteBind remoteBind = new RemoteBind();
        remoteBind.setDid(deviceId);
        remoteBind.setName(tvName.getText().toString());
        // rcId is keyIndex as two uppercase hex digits, then MAC characters 6 to 11, then the
        // config number as hex. For example, keyIndex 3 and config 1 give "03" + six MAC chars +
        // "01".
        remoteBind.setRcId(String.format("%02X", keyIndex) + parentDevice.getDeviceMac().substring(6, 12) + String.format("%02X", AppHelper.getConfigNum(parentDevice)));
        // Type is 0 for a mesh panel and 1 otherwise, taken from the cached device, not from the
        // isMesh field.
        remoteBind.setType(parentDevice.isMeshDevice() ? 0 : 1);
        //保存绑定
        remoteBind.setList(mode == 0 ? adapter.getData() : new ArrayList<>());
        remoteBind.setDC(isMesh);

        return remoteBind;
    }

    /**
     * Only event 22238 is handled; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.what) {
            case 22238:
                // Reads back the JSON list that the selection page leaves under the key
                // openDeviceSelect wrote.
                String selectListStr = (String) SPUtil.get(context, "data_select_device", "");
                List<SelectDeviceItem> selectedList = JsonUtils.getGson().fromJson(selectListStr,
                        new TypeToken<List<SelectDeviceItem>>() {
                        }.getType());
                List<Integer> idList = new ArrayList<>();
                // Keeps only the checked items. Their ids replace the adapter's list, so it no
                // longer wraps selectedIds.
                for (SelectDeviceItem item : selectedList) {
                    if (item.isSelected()) {
                        idList.add(item.getDeviceId());
                    }
                }
                adapter.setNewData(idList);
                break;
        }
    }


    //提交绑定
    private void submitBind(RemoteBind remoteBind) {
        //执行绑定命令
        SYSdk.getDeviceInstance().setRemotePanelBindListV2(remoteBind, new ResultCallBack() {
            // On failure the page stays open so the user can retry.
            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                RemoteBind remoteBind = (RemoteBind) data;
                //只要有绑定/解绑成功就发送此刷新通知
                EventBus.getDefault().post(new EditEvent(11));
                dismissProgress();
                // The toast uses the failure message when the server's response lists any failed
                // device ids. Otherwise it uses the save-success message.
                int tips = remoteBind.getFailDids() != null && remoteBind.getFailDids().size() > 0 ? R.string.x0739 : R.string.global_tip_save_success;
                CommonUtils.showToast(tips);
                finish();
            }
        });
    }

    // 绑定结果
    private RemoteBind applyBindResult(List<KeyBindTask.BindItem> bindList) {
        // In BindItem, keyIndex carries the action set in saveBindings (0 bind, 1 unbind) and
        // result is checked for 1 or 2. Example: list [5,7] with items (0,7,2) and (1,3,2) ends as
        // [5,3], with failDids [7,3].
        DeviceModel parentDevice = SYSdk.getCacheInstance().getDeviceForId(deviceId);

        List<Integer> failIds = new ArrayList<>();
        for (KeyBindTask.BindItem item : bindList) {
            // 绑定列表,解绑成功则移除对应绑定列表
            if (item.keyIndex == 1 && item.result == 1) {
                adapter.getData().remove(Integer.valueOf(item.modelId));
            }
            // 绑定列表,绑定失败则移除对应绑定列表
            if (item.keyIndex == 0 && item.result == 2) {
                adapter.getData().remove(Integer.valueOf(item.modelId));
                failIds.add(Integer.valueOf(item.modelId));
            }
            // 解绑列表,则不移除对应绑定列表
            if (item.keyIndex == 1 && item.result == 2) {
                // The contains check stops a device whose unbind failed from being listed twice.
                if (!adapter.getData().contains(item.modelId))
                    adapter.getData().add(Integer.valueOf(item.modelId));
                failIds.add(Integer.valueOf(item.modelId));
            }
        }

        RemoteBind remoteBind = new RemoteBind();
        remoteBind.setDid(deviceId);
        remoteBind.setName(tvName.getText().toString());
        remoteBind.setRcId(String.format("%02X", keyIndex) + parentDevice.getDeviceMac().substring(6, 12) + String.format("%02X", AppHelper.getConfigNum(parentDevice)));
        // The adapter list, now reconciled, becomes the list that is submitted.
        remoteBind.setList(adapter.getData());
        remoteBind.setDC(isMesh);
        remoteBind.setFailDids(failIds);

        return remoteBind;
    }
}
