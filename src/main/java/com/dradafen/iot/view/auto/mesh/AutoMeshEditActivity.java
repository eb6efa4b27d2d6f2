/*
 * Lets the user edit one automation from MeshSceneManager: its name, background image, home-screen
 * flag and the devices or groups it drives, each with a stored action. initViews works on a Gson
 * copy of the automation plus a separate snapshot of its member list. Every edit changes the copy,
 * and refreshItems rebuilds the adapter rows from it. Device choices are written to SPUtil before
 * SelectDataActivity opens and are read back from the same key when an EventBus message arrives.
 * Commands come from AlertCmdDialog or from a follow-up page through onActivityResult. Saving
 * diffs the copy against the snapshot, hands the resulting bind list to AutoMeshBindTask and sends
 * the outcome to SaveResultCallback.
 */
package com.dradafen.iot.view.auto.mesh;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.GroupMeshHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.helper.MeshSceneManager;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.ui.dialog.AlertCmdDialog;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.view.adpter.NewMeshAutoAdapter;
import com.dradafen.iot.view.auto.opertions.bean.SelectOperateParams;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.auto.timing.WisdomImageActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDeviceItem;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.AutoModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class AutoMeshEditActivity extends BaseActionActivity {

    RecyclerView rvAuto;
    TextView mBtnDelete;
    RelativeLayout mRlEffectTime;
    TextView tbMenu;

    /**
     * Working copy of the automation; every edit on this screen changes this object.
     */
    AutoMesh autoMesh;//自动化
    int autoId;//自动化ID

    int headerCount = 5;//顶部数量

    /**
     * Member list as it stood when the screen opened; onClick diffs against it and
     * SaveResultCallback adds entries back from it.
     */
    List<AutoModel> originalModels;
    NewMeshAutoAdapter adapter;
    /**
     * Rows last built by refreshItems; when the automation exists, position 0 is the name row.
     */
    List<WisdomEditBean> items;

    TextEditDialog nameDialog;
    AutoMeshBindTask autoSaver;
    AlertCmdDialog commandDialog;

    /**
     * Save handler for the title-bar menu: it rejects an empty name or any member with no action,
     * then builds the list of bind changes.
     */
    public void onClick() {
        if (TextUtils.isEmpty(autoMesh.getName())) {
            CommonUtils.showToast(R.string.global_enter_name_tip);
            return;
        }

        for (AutoModel autoModel : autoMesh.getModelList()) {
            if (autoModel.getAction() == null || autoModel.getAction().isEmpty()) {
                CommonUtils.showToast(R.string.smart_unset_auto_device);
                return;
            }
        }
        // Progress is shown only after both checks pass, so the early returns leave no dialog
        // open.
        showProgress(R.string.global_tip_saving);
        List<AutoMeshBindTask.BindItem> bindItemList = new ArrayList<>();
        for (AutoModel autoModel : autoMesh.getModelList()) {
            //判断绑定列表中是否存在, 如果不存在, 或者状态与原来不一致则添加
            int i = indexOfModel(autoModel.getModelType(), autoModel.getModelId(), originalModels);
            // A member is sent for binding when it is new or its action string differs from the
            // snapshot. Example: snapshot [(type 2, id 5, action A), (1, 7, C)] and current [(2,
            // 5, B), (1, 3, D)] give BindItem(1, 2, 5) and BindItem(1, 1, 3) here, then
            // BindItem(2, 1, 7) below, since (1, 7) is gone.
            if (i == -1 || !originalModels.get(i).getActionString().equals(autoModel.getActionString())) {
                bindItemList.add(new AutoMeshBindTask.BindItem(1, autoModel.getModelType(), autoModel.getModelId()));
            }
        }
        for (AutoModel autoModel : originalModels) {
            //移除解绑
            if (!containsModel(autoModel.getModelType(), autoModel.getModelId(), autoMesh.getModelList())) {
                bindItemList.add(new AutoMeshBindTask.BindItem(2, autoModel.getModelType(), autoModel.getModelId()));
            }
        }

        List<AutoMeshBindTask.BindItem> removeItems = new ArrayList<>();
        // An item with helperType 1 is dropped when no cached group has its meshId, and one with
        // helperType 2 when no cached device has it.
        for (AutoMeshBindTask.BindItem bindItem : bindItemList) {
            //剔除无效设备
            if (bindItem.helperType == 1 && SYSdk.getCacheInstance().getGroupForId(bindItem.meshId) == null) {
                removeItems.add(bindItem);
            } else if (bindItem.helperType == 2 && SYSdk.getCacheInstance().getDeviceForId(bindItem.meshId) == null) {
                removeItems.add(bindItem);
            }
        }
        if (removeItems.size() > 0) {
            bindItemList.removeAll(removeItems);
        }

        //执行绑定
        autoSaver = new AutoMeshBindTask();
        // SaveResultCallback reads autoMesh and originalModels back from this activity.
        autoSaver.startBind(autoId, bindItemList, new SaveResultCallback(this));
    }

    /**
     * Applies the selector's choices stored under "data_select_device" when a message with what
     * 22238 arrives; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        switch (message.what) {

            case 22238:
                String json = (String) SPUtil.get(context, "data_select_device", "");
                List<SelectDeviceItem> results = JsonUtils.getGson().fromJson(json, new TypeToken<List<SelectDeviceItem>>() {
                }.getType());
                // A selected entry that is not yet a member is added with no action, so onClick
                // refuses to save until a command is set for it. An unselected member is removed.
                // Example: members [(2, 5)] and results [(2, 5) unselected, (2, 9) selected] leave
                // [(2, 9)].
                for (SelectDeviceItem item : results) {
                    if (item.isSelected()) {
                        boolean contains = containsModel(item.getDeviceType(), item.getDeviceId(), autoMesh.getModelList());
                        if (!contains) {
                            AutoModel autoModel = new AutoModel();
                            autoModel.setModelId(item.getDeviceId());
                            autoModel.setModelType(item.getDeviceType());
                            autoMesh.getModelList().add(autoModel);
                        }
                    } else {
                        int index = indexOfModel(item.getDeviceType(), item.getDeviceId(), autoMesh.getModelList());
                        if (index != -1) {
                            autoMesh.getModelList().remove(index);
                        }
                    }
                }
                refreshItems();
                break;
        }
    }


    /**
     * Rebuilds all rows from autoMesh: name (type 1), background (12), home-show switch (2), then,
     * unless the automation is fixed, an action title (6), the add row (7) and one row of type 8
     * per member.
     */
    private void refreshItems() {
        items = new ArrayList<WisdomEditBean>();
        // With no automation the method returns before touching the adapter.
        if (autoMesh == null) return;

        WisdomEditBean autoName = new WisdomEditBean();
        autoName.itemType = 1;
        autoName.title = autoMesh.getName();
        items.add(autoName);

        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 12;
        bean.hint = "1";
        bean.icon = WisdomDataManager.getInstance().getSceneBgRes(autoMesh.getBackground());
        items.add(bean);

        WisdomEditBean editBean2 = new WisdomEditBean();
        editBean2.itemType = 2;
        editBean2.isChecked = autoMesh.isHomeShow();
        items.add(editBean2);


        if (!autoMesh.isFixed()) {
            WisdomEditBean title9 = new WisdomEditBean();
            title9.itemType = 6;
            title9.title = getString(R.string.add_scene_page_action_title);
            items.add(title9);

            WisdomEditBean addBean2 = new WisdomEditBean();
            addBean2.itemType = 7;
            addBean2.title = getString(R.string.x0458);
            addBean2.hint = getString(R.string.x0730);
            addBean2.icon = R.mipmap.ic_add_execution;
            items.add(addBean2);
            // An exception stops the remaining member rows, but the rows built so far are still
            // shown.
            try {
                // A member whose device or group is missing from the SDK cache gets no row; a
                // model type other than 1 or 2 keeps the default icon and title.
                for (AutoModel model : autoMesh.getModelList()) {
                    String content = "";
                    int icon = R.mipmap.ic_common_device;
                    String title = getString(R.string.x0047);
                    if (model.getModelType() == 2) {
                        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(model.getModelId());
                        if (device == null) continue;
                        // An offline device, or a group with no supported device, gets a red
                        // offline tag in front of its name.
                        if (!AppHelper.isDeviceOnline(SYSdk.getCacheInstance().getDeviceForId(model.getModelId()))) {
                            String Tips = "[" + getString(R.string.device_status_offline) + "]";
                            content = AppHelper.wrapRedFont(Tips);
                        }
                        icon = DeviceIconRes.getDeviceIcon(device.getProductId(), 2);
                        title = device.getDeviceName();
                    } else if (model.getModelType() == 1) {
                        GroupModel group = SYSdk.getCacheInstance().getGroupForId(model.getModelId());
                        if (group == null) continue;
                        if (!GroupSwitchHelper.hasSupportedDevice(group)) {
                            String Tips = "[" + getString(R.string.device_status_offline) + "]";
                            content = AppHelper.wrapRedFont(Tips);
                        }
                        icon = DeviceIconRes.getDeviceIcon(group.getGroupPid(), 1);
                        title = group.getGroupName();
                    }
                    WisdomEditBean editBean = new WisdomEditBean();
                    editBean.title = content + title;
                    editBean.icon = icon;
                    editBean.itemType = 8;
                    // The row holds the same AutoModel object as the member list, so setting an
                    // action through the row also changes autoMesh.
                    editBean.mAutoModel = model;
                    editBean.state = model.getState();
                    editBean.hint = WisdomDataManager.getInstance().describeImplement(model.toWisdomImplement());
                    items.add(editBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.setNewData(items);
    }


    /**
     * Builds the candidate list with the current device members marked as selected, stores it and
     * the return settings in SPUtil, then opens SelectDataActivity. Only devices (type 2) are
     * offered here, never groups.
     */
    private void openDeviceSelector() {
        try {
            List<SelectDeviceItem> resultSubs = new ArrayList<>();
            List<DeviceModel> devices = SYSdk.getCacheInstance().getDeviceList();
            if (devices != null) {
                for (DeviceModel device : devices) {
                    //是不是从普通网关去选设备
                    if (autoMesh.getMainId() != 0 && !device.isMeshDevice() || autoMesh.getMainId() == 0 && device.isMeshDevice() && LanguageUtils.getBit(device.getBleAttribute(), 10) == 1) {
                        SelectDeviceItem subDevice = new SelectDeviceItem(device.getDeviceId(), 2);
                        subDevice.setIcon(device.getProductId());
                        subDevice.setRoomId(device.getRoomId());
                        AppHelper.getRoomName(device.getRoomId());
                        subDevice.setTitle(device.getDeviceName());
                        subDevice.sortTime = device.getCreateTime();
                        subDevice.sortIndex = device.getSortNum();
                        subDevice.setOffline(!AppHelper.isDeviceOnline(device));
                        subDevice.setSelected(containsModel(2, device.getDeviceId(), autoMesh.getModelList()));
                        resultSubs.add(subDevice);
                    }
                }
            }
            // onEventMainThread reads the selection back from this same key.
            SPUtil.put(context, "data_select_device", JsonUtils.getGson().toJson(resultSubs));
            SPUtil.put(context, "data_select_device_jump_class", AutoMeshEditActivity.class.getName());
            SPUtil.put(context, "data_select_type", 4);
            SPUtil.put(context, "DATA_SUPPORT_OFFLINE", false);
            openPage(SelectDataActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showNameDialog(String autoName) {
        nameDialog = new TextEditDialog(context,
                getString(R.string.smart_set_scene_name), autoName);
        // Confirming does not close the dialog, so rejected input leaves it open; onInput
        // dismisses it only after it accepts a name.
        nameDialog.setDismissOnConfirm(false);
        nameDialog.setListener(new TextEditDialog.InputListener() {
            @Override
            public void onInput(String result) {
                // Whitespace-only names are rejected, but an accepted name is stored untrimmed.
                // When CommonUtils.exceedsDefaultUtf8Bytes returns true, the length tip is shown and the dialog stays open.
                if (result == null || result.trim().equals("")) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    return;
                }
                if (CommonUtils.exceedsDefaultUtf8Bytes(result)) {
                    CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                    return;
                }

                try {
                    // The model is updated first, then only the name row, which refreshItems
                    // places at position 0.
                    autoMesh.setName(result);
                    ((WisdomEditBean) adapter.getData().get(0)).title = result;
                    adapter.notifyItemChanged(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                nameDialog.dismiss();
            }
        });
        nameDialog.setEditText(new EditText(context));
        nameDialog.show();
    }

    /**
     * Handles the two pages this screen starts for a result: 10001 from a command's follow-up page
     * and 10000 from the background picker. Any result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回成功
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {

                SelectOperateParams params = (SelectOperateParams) data.getSerializableExtra("SelectOperateParams");
                SelectResultBean bean = (SelectResultBean) data.getSerializableExtra("SelectResult");

                if (params == null || bean == null) {
                    LogUtils.error(tag, "onActivityResult: SelectOperateParams=" + params + " SelectResultBean=" + bean);
                    return;
                }
                // getDevicePosition is the adapter position given to SelectOperateParams in
                // showCommandDialog, so it points back at the row that was edited.
                WisdomEditBean item = adapter.getItem(params.getDevicePosition());
                if (item == null) return;

                // LinkedHashMap keeps the triggers in order; a repeated trigger name keeps only
                // its last value.
                LinkedHashMap<String, String> action = new LinkedHashMap<>();
                //转换成自定义指令
                for (WisdomTrigger trigger : bean.toRealWisdomTriggers()) {
                    action.put(trigger.getName(), trigger.getValue());
                }
                // The row shares its AutoModel with autoMesh, so this also sets the member's
                // action.
                item.mAutoModel.setAction(action);
                item.hint = WisdomDataManager.getInstance().describeImplement(item.mAutoModel.toWisdomImplement());
                adapter.notifyDataSetChanged();

            } else if (requestCode == 10000) {
                // A missing imgIndex falls back to 1. The index is stored as a string, which the
                // background row's click handler parses back to an int.
                int position = data.getIntExtra("imgIndex", 1);
                autoMesh.setBackground(position + "");
                refreshItems();
            }
        }
    }

    /**
     * Row taps do anything only for the current home's admin. Child taps delete a member, open its
     * command dialog or make it blink.
     */
    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppHelper.isCurrentHomeAdmin()) return;
                WisdomEditBean bean = (WisdomEditBean) AutoMeshEditActivity.this.adapter.getData().get(position);
                switch (bean.itemType) {
                    case 1:
                        if (AppHelper.isCurrentHomeAdmin()) {
                            showNameDialog(autoMesh.getName());
                        }
                        break;
                    case 12:
                        Intent intent = new Intent(context, WisdomImageActivity.class);
                        // The current background index goes out as imgIndex, and the choice comes
                        // back under request code 10000.
                        intent.putExtra("imgIndex", Integer.parseInt(autoMesh.getBackground()));
                        startActivityForResult(intent, 10000);
                        break;
                    case 7:
                        openDeviceSelector();
                        break;
                    case 2:
                        if (AppHelper.isCurrentHomeAdmin()) {
                            // The row and the automation are toggled together, so a save sends the
                            // new flag.
                            bean.isChecked = !bean.isChecked;
                            autoMesh.setHomeShow(bean.isChecked);
                            AutoMeshEditActivity.this.adapter.notifyDataSetChanged();
                        }
                        break;
                }

            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WisdomEditBean bean = (WisdomEditBean) AutoMeshEditActivity.this.adapter.getData().get(position);
                if (view.getId() == R.id.btn_delete) {
                    if (bean.itemType == 8) {
                        // The row's member is found in the model list by type and id. The later
                        // rows shift up by one and are rebound.
                        int modelIndex = indexOfModel(bean.mAutoModel.getModelType(), bean.mAutoModel.getModelId(), autoMesh.getModelList());
                        if (modelIndex != -1) {
                            autoMesh.getModelList().remove(modelIndex);
                        }
                        AutoMeshEditActivity.this.adapter.remove(position);
                        AutoMeshEditActivity.this.adapter.notifyItemRangeChanged(position, AutoMeshEditActivity.this.adapter.getData().size() - position);
                    }

                } else if (view.getId() == R.id.item_set || view.getId() == R.id.item_parent) {
                    showCommandDialog(position, bean);

                } else if (view.getId() == R.id.item_icon) {
                    try {
                        // Calls bink on the member's control model and plays the press animation
                        // on the icon; nothing happens when no control model exists.
                        DeviceControlModel controlModel = (DeviceControlModel) ControlModelFactory.getControlModel(bean.mAutoModel.getModelId(), bean.mAutoModel.getModelType());
                        if (controlModel != null) {
                            controlModel.bink(new EmptyResultCallBack());
                            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.img_press));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the automation for the id from the intent, then works only on Gson copies of it.
     */
    @Override
    protected void initViews() {
        //获取自动化ID
        autoId = getIntentCode();
        autoMesh = MeshSceneManager.getInstance().getMeshById(autoId);
        // Gson fromJson builds a new AutoMesh, so edits on this screen change this copy, not the
        // instance returned by MeshSceneManager.
        autoMesh = JsonUtils.getGson().fromJson(JsonUtils.toJson(autoMesh), AutoMesh.class);
        // A second, separate copy of the members becomes the snapshot that onClick and
        // SaveResultCallback compare against.
        originalModels = JsonUtils.getGson().fromJson(JsonUtils.toJson(autoMesh.getModelList()), new TypeToken<List<AutoModel>>() {
        }.getType());
        adapter = new NewMeshAutoAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
        app.helper.AppHelper.setLinearLayout(1, false, rvAuto);
        rvAuto.setAdapter(adapter);

        // refreshItems ends with adapter.setNewData, so it must run after the adapter is created.
        refreshItems();
        mRlEffectTime.setVisibility(View.GONE);
        // Only admins see the save menu.
        tbMenu.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }

    /**
     * True when any entry matches both type and id; an empty list gives false.
     */
    public boolean containsModel(int deviceType, int deviceId, List<AutoModel> autoModelList) {
        for (AutoModel temp : autoModelList) {
            if (temp.getModelType() == deviceType && temp.getModelId() == deviceId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the layout and runs ButterKnife binding, which fills rvAuto, mBtnDelete, mRlEffectTime
     * and tbMenu and hooks tbMenu to onClick; those fields stay null until then. It also registers
     * for the EventBus messages handled in onEventMainThread.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mesh_auto_edit);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.edit_scene_page_title), getString(R.string.common_btn_save));
        registerEventBus();
    }

    /**
     * Returns the index of the first entry matching both type and id, or -1. A device and a group
     * that share an id are told apart by type.
     */
    public int indexOfModel(int modelType, int modelId, List<AutoModel> autoModelList) {
        for (int i = 0; i < autoModelList.size(); i++) {
            AutoModel temp = autoModelList.get(i);
            if (temp.getModelType() == modelType && temp.getModelId() == modelId) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Opens the command list for one member row after checking that the member can be controlled.
     */
    private void showCommandDialog(int pos, WisdomEditBean bean) {
        if (bean == null) return;
        int deviceId = 0;
        int deviceType = 0;
        String pId = "";
        final int position = pos;
        if (bean.itemType == 8) {
            deviceId = bean.mAutoModel.getModelId();
            deviceType = bean.mAutoModel.getModelType();
            // Members of type 3 get no dialog.
            if (deviceType == 3) {
                return;
            } else {
                pId = bean.mAutoModel.getPid();
                // The stored pid is preferred. If it is empty, the pid is looked up by id and
                // type, and a null result means the device or group no longer exists.
                if (TextUtils.isEmpty(pId)) {
                    pId = AppHelper.getPidOfType(deviceId, deviceType);
                }
            }
        }
        if (pId == null) {
            CommonUtils.showToast(R.string.scene_device_or_group_not_exist);
            return;
        }
        // Offline devices, and groups with no supported device, are refused before the dialog
        // opens.
        if ((deviceType == 2 && !AppHelper.isDeviceOnline(SYSdk.getCacheInstance().getDeviceForId(deviceId))) || (deviceType == 1 && !GroupSwitchHelper.hasSupportedDevice(SYSdk.getCacheInstance().getGroupForId(deviceId)))) {
            CommonUtils.showToast(R.string.device_page_offline);
            return;
        }
        if (AppHelper.getDeviceManifest2(pId) == null) {
            CommonUtils.showToast(getString(R.string.x0032));
            return;
        }
        // params carry the row position so onActivityResult can find the row again.
        final SelectOperateParams params = new SelectOperateParams(position, deviceId, deviceType);
        commandDialog = new AlertCmdDialog(this, "", pId, 2, 0, new AlertCmdDialog.OnCmdSelectedListener() {
            @Override
            public void onCmdSelected(AlertCmdDialog dialog, int cmdIndex, BaseCmdModel cmdModel) {
                // A command with a follow-up page is stored later, by onActivityResult with 10001;
                // this path changes nothing here.
                if (cmdModel.hasNextPage) {
                    try {
                        Intent intent = new Intent(context, Class.forName(cmdModel.nextPageName));
                        intent.putExtra("SelectOperateParams", params);
                        startActivityForResult(intent, 10001);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                //执行远程控制
                if (bean.mAutoModel.getModelType() == 2) {
                    BleDeviceHelper.getInstance().setOnOff(bean.mAutoModel.getModelId(), cmdModel.getCmdId(), new ResultCallBack() {
                        @Override
                        public void onError(String i, String message) {
                            CommonUtils.showToast(getString(R.string.x0740));
                        }

                        @Override
                        public void onSuccess(Object o) {

                        }
                    });
                } else if (bean.mAutoModel.getModelType() == 1) {
                    GroupMeshHelper.getInstance().setOnOff(bean.mAutoModel.getModelId(), cmdModel.getCmdId(), new EmptyResultCallBack());
                }
                LinkedHashMap<String, String> action = new LinkedHashMap<>();
                //转换成自定义指令
                action.put(cmdModel.getCmdName(), cmdModel.getCmdValue());
                // The action is set on the member found by type and id and on the row's model,
                // which is normally the same object; only this row is redrawn.
                int modelIndex = indexOfModel(bean.mAutoModel.getModelType(), bean.mAutoModel.getModelId(), autoMesh.getModelList());
                if (modelIndex != -1) {
                    autoMesh.getModelList().get(modelIndex).setAction(action);
                }
                bean.mAutoModel.setAction(action);
                bean.hint = getString(((CmdExecuteModel) cmdModel).getExecuteHint());
                adapter.notifyItemChanged(position);
            }
        });
        commandDialog.show();

    }
}
