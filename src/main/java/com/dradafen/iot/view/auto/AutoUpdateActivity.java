/*
 * Shows and edits one saved automation, picked by the intent code, as a list of rows: a
 * trigger-condition header and row, an execute header with one row per checked device command, a
 * default-constructed row for admins and, when the condition type is 1, a home-page shortcut
 * toggle for admins. initData rebuilds these rows from the condition and execute JSON held in
 * shared preferences, while deviceCmds keeps the parsed command list that deletions and edits
 * change in place. Child screens open for a result and then either patch one row or trigger a full
 * rebuild. The update button checks deviceCmds, writes it back to preferences and asks for a name.
 * It then sends either a rename-only request or a full update, depending on whether a freshly
 * built request differs from the snapshot taken when the page opened.
 */
package com.dradafen.iot.view.auto;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.AutoBean;
import com.dradafen.iot.data.bean.AutoDevice;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionDevice;
import com.dradafen.iot.data.bean.ConditionTimer;
import com.dradafen.iot.data.request.AutoAdd;
import com.dradafen.iot.data.result.AutoInfo;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.data.HomeDataManager;
import com.dradafen.iot.manager.data.RoomDataManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.view.auto.condition.ConditionActivity;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoUpdateActivity extends BaseActionActivity {
    @BindView(R.id.rv_auto)
    RecyclerView rvAuto;
    @BindView(R.id.bt_update)
    Button mBtUpdate;
    private AutoUpdateAdapter autoAdapter;
    /**
     * Rows shown by the adapter; initData replaces this list rather than clearing it and then
     * hands the new list to the adapter.
     */
    private List<AutoBean> data = new ArrayList<>();
    /**
     * Execute commands parsed from the "data_execute_data" preference, including unchecked ones
     * that get no row; may be null when parsing yields nothing, which the update button treats as
     * having no commands.
     */
    private List<AutoDevice> deviceCmds = new ArrayList<>();
    /**
     * Automation id taken from the intent code; used for the title, the home-page flag and
     * rebuilding the request in getAutoAdd.
     */
    private int curWid;
    /**
     * Home-page shortcut state as edited on this page; flipped by the type-5 row and sent with
     * either save request.
     */
    private boolean supportHomePage;
    private boolean oldSupportHomePage;
    /**
     * JSON of the request built when the page opened; compared against a rebuilt request to choose
     * between a rename and a full update.
     */
    private String oldInfoStr;
    /**
     * Condition type read from the stored condition JSON by initConditionBean; it keeps its
     * previous value when that JSON fails to parse.
     */
    private int type;
    /**
     * Home captured at creation so that event 10006 can close the page once this home no longer
     * exists.
     */
    private int homeId;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auto_update);
        ButterKnife.bind(this);
        enableTitleBar();
        homeId = GoodTimeSmartSDK.getInstance().getHomeId();
    }


    @Override
    protected void initViews() {
        registerEventBus();
        curWid = getIntentCode();
        String title = AutoManager.getInstance().getAutoTitle(curWid);
        // The shortcut flag starts from the value AutoManager holds for this automation.
        supportHomePage = AutoManager.getInstance().getAutoSupportHomePage(curWid) == 1;
        oldSupportHomePage = AutoManager.getInstance().getAutoSupportHomePage(curWid) == 1;
        setTitle2(title);

        autoAdapter = new AutoUpdateAdapter(new ArrayList<>(), HomeDataManager.getInstance().isCurrentHomeAdmin());
        rvAuto.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvAuto.setAdapter(autoAdapter);
        initData();
        // If AutoManager has no automation for this id, or building its request throws, the page
        // closes and no snapshot is taken.
        AutoAdd autoAdd = getAutoAdd(curWid);
        if (autoAdd == null) {
            finish();
            return;
        }
        oldInfoStr = new Gson().toJson(autoAdd);

        // Non-admins see a read-only list: the button is hidden here and both click listeners
        // return early.
        if (!HomeDataManager.getInstance().isCurrentHomeAdmin()) {
            mBtUpdate.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        // Event 10006 closes the page when the home captured at creation is gone; event 22002
        // rebuilds the rows from preferences.
        switch (event.what) {
            case 10006:
                if (!HomeDataManager.getInstance().exist(homeId)) {
                    finish();
                }
                break;
            case 22002:
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * The condition part runs first because it sets type, which decides whether the shortcut
     * toggle is appended at the end. The resulting row order is condition header and row, execute
     * header and command rows, the admin default row, then the toggle.
     */
    private void initData() {
        data = new ArrayList<>();
        initConditionBean();
        initExecuteBean();

        if (type == 1 && HomeDataManager.getInstance().isCurrentHomeAdmin()) {
            initQuickBean();
        }
        autoAdapter.setNewData(data);
    }

    private void initExecuteBean() {
        String executeStr = (String) SPUtil.get(App.getApp(), "data_execute_data", "");
        LogUtil.d(TAG, "initExecuteBean() called executeStr=" + executeStr);
        Type type = new TypeToken<List<AutoDevice>>() {
        }.getType();
        // When parsing yields null, as Gson does for the empty default, deviceCmds becomes null,
        // the loop is skipped and only the header (plus the admin row) is added.
        deviceCmds = new Gson().fromJson(executeStr, type);
        data.add(new AutoBean(getString(R.string.auto_recommend_page_execute), R.mipmap.ic_execute_title));

        if (deviceCmds != null) {
            for (AutoDevice deviceCmd : deviceCmds) {
                // Unchecked commands stay in deviceCmds but get no row, which is why
                // getCheckedCmdIndex counts only checked entries.
                if (deviceCmd.isCheck()) {
                    String deviceName = deviceCmd.getDeviceName();
                    // The room name from current room data wins; the name stored with the command
                    // is only the fallback.
                    String roomName = RoomDataManager.getInstance().getRoomNameForId(deviceCmd.getRid());
                    if (TextUtils.isEmpty(roomName)) {
                        roomName = deviceCmd.getRoomName();
                    }
                    int resIcon = IconManager.getDeviceIcon(deviceCmd.getPid());
                    AutoBean autoBean = new AutoBean(getString(R.string.common_clock_page_un_set), deviceName,
                            roomName, resIcon);
                    // These ids on the row are what onExecuteItemClicked passes on to
                    // DeviceCmdActivity.
                    autoBean.deviceId = deviceCmd.getDid();
                    autoBean.cmdId = deviceCmd.getCmdId();
                    autoBean.pid = deviceCmd.getPid();
                    autoBean.itemState = deviceCmd.getState();
                    data.add(autoBean);
                }
            }
        }
        if (HomeDataManager.getInstance().isCurrentHomeAdmin()) {
            data.add(new AutoBean());
        }
    }

    private void initConditionBean() {
        // The condition JSON must hold an integer "type"; bad JSON or a missing key throws
        // JSONException, and then neither the condition header nor its row is added.
        String conditionStr = (String) SPUtil.get(App.getApp(), "data_condition_data", "");
        AutoBean autoBean = null;
        try {
            JSONObject o = new JSONObject(conditionStr);
            type = o.getInt("type");
            String title = App.getApp().getString(R.string.auto_page_manual_execute);
            String des = App.getApp().getString(R.string.auto_page_manual_execute);
            int resIcon = R.mipmap.ic_condition_click;
            String deviceName = "";
            int deviceState = 0;
            // Type 2 is parsed as a device condition and type 3 as a timer; any other type keeps
            // the manual-execute title, description and click icon.
            switch (type) {
                case 2:
                    Type type = new TypeToken<ConditionBean<ConditionDevice>>() {
                    }.getType();
                    // The icon comes from the product key in current device data, falling back to
                    // the pid saved in the condition when that lookup is empty; the condition's
                    // state becomes the row's itemState for the icon toasts.
                    ConditionBean<ConditionDevice> conditionDevice = new Gson().fromJson(conditionStr, type);
                    title = conditionDevice.getData().getCmdHint();
                    des = conditionDevice.getData().getDeviceName();
                    deviceName = conditionDevice.getData().getRoomName();
                    String productKey = DeviceDataManager.getInstance().getDeviceProductForId(conditionDevice.getData().getDeviceId());
                    resIcon = IconManager.getDeviceIcon(TextUtils.isEmpty(productKey) ? conditionDevice.getData().getPid() : productKey);
                    deviceState = conditionDevice.getState();
                    break;
                case 3:
                    Type timerType = new TypeToken<ConditionBean<ConditionTimer>>() {
                    }.getType();
                    // For a timer, the repeat name becomes the description and the time string
                    // fills the deviceName slot.
                    ConditionBean<ConditionTimer> timeType = new Gson().fromJson(conditionStr, timerType);
                    title = getString(R.string.auto_page_timer_execute);
                    des = timeType.getData().getRepeatName();
                    deviceName = timeType.getData().getTime();
                    resIcon = R.mipmap.ic_condition_timer;
                    break;
                default:
                    break;
            }
            // An empty deviceName selects the three-argument row, otherwise the four-argument one
            // also carries the room name or time. Both keep deviceState, which stays 0 except for
            // device conditions.
            if (deviceName == null || deviceName.isEmpty()) {
                autoBean = new AutoBean(title, des, resIcon);
                autoBean.itemState = deviceState;
            } else {
                autoBean = new AutoBean(title, resIcon, des, deviceName);
                autoBean.itemState = deviceState;
            }
            // The header is added only after the row was built, so both appear together or not at
            // all.
            data.add(new AutoBean(getString(R.string.auto_page_trigger_condition), R.mipmap.ic_condition_title));
            data.add(autoBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initQuickBean() {
        // Row type 5 is the toggle handled in the click listener. Its checked state comes from
        // AutoManager, so after a rebuild it shows the stored value again while supportHomePage
        // keeps any unsaved flip.
        AutoBean autoBean = new AutoBean();
        //通过获取接口判断首页快捷开关是否打开
        autoBean.checked = AutoManager.getInstance().getAutoSupportHomePage(curWid) == 1;
        autoBean.itemType = 5;
        data.add(autoBean);
    }

    @Override
    protected void initListeners() {
        // Row clicks by item type: 2 edits one execute command, 1 edits the condition, 3 opens the
        // execute list and 5 flips the shortcut. Non-admins get no action.
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!HomeDataManager.getInstance().isCurrentHomeAdmin()) return;
                AutoBean item = (AutoBean) autoAdapter.getData().get(position);
                if (item.itemType == 2) {
                    onExecuteItemClicked(position, item);
                } else if (item.itemType == 1) {
                    // A non-empty destination-class preference sends the user straight to the
                    // command picker for the condition's device; otherwise the condition chooser
                    // opens. Both paths first register this class with AutoManager as the command
                    // destination.
                    String className = (String) SPUtil.get(mContext, "data_auto_dest_device_class", "");
                    if (className != null && !className.isEmpty()) {
                        AutoManager.getInstance().setAutoCmdDestClass(AutoUpdateActivity.class.getName());
                        String conditionStr = (String) SPUtil.get(App.getApp(), "data_condition_data", "");
                        Type type = new TypeToken<ConditionBean<ConditionDevice>>() {
                        }.getType();
                        // This path reads the stored condition as a device condition and passes
                        // its device id and current command as the preselection.
                        ConditionBean<ConditionDevice> conditionDevice = new Gson().fromJson(conditionStr, type);
                        Intent intent = new Intent(mContext, DeviceCmdActivity.class);
                        intent.putExtra("data_cmd_type", 0);
                        intent.putExtra("data_cmd_dest", 2);
                        intent.putExtra("data_cmd_device_id", conditionDevice.getData().getDeviceId());
                        intent.putExtra("data_cmd_check", conditionDevice.getData().getCmdId());
                        startActivityForResult(intent, 10000);
                    } else {
                        postEvent(EventMsgObjFactory.createEventMsgObj(10004));
                        AutoManager.getInstance().setAutoCmdDestClass(AutoUpdateActivity.class.getName());
                        Intent intent = new Intent(mContext, ConditionActivity.class);
                        intent.putExtra("data_condition_dest", 1);
                        // Request 10000 makes onActivityResult rebuild every row from preferences.
                        startActivityForResult(intent, 10000);
                    }
                } else if (item.itemType == 3) {
                    // The rebuild on return reads preferences, so the in-memory list, with this
                    // page's deletions and command edits, is written there before the execute list
                    // opens.
                    if (deviceCmds != null) {
                        SPUtil.put(mContext, "data_execute_data", new Gson().toJson(deviceCmds));
                    }
                    Intent intent = new Intent(mContext, ExecuteActivity.class);
                    intent.putExtra("data_execute_dest", 1);
                    startActivityForResult(intent, 10000);
                } else if (item.itemType == 5) {
                    // Only local state changes here; nothing is sent until the name dialog is
                    // confirmed.
                    supportHomePage = !supportHomePage;
                    item.checked = supportHomePage;
                    autoAdapter.notifyDataSetChanged();
                }
            }
        });
        autoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!HomeDataManager.getInstance().isCurrentHomeAdmin()) return;
                AutoBean autoBean = (AutoBean) autoAdapter.getData().get(position);
                // Icon taps only explain a device state with a toast; itemState values other than
                // 3, 2, 10 and 9 do nothing.
                if (view.getId() == R.id.item_icon) {
                    if (autoBean.itemState == 3) {
                        showToast(R.string.smart_device_error);
                    } else if (autoBean.itemState == 2) {
                        showToast(R.string.smart_device_loading);
                    } else if (autoBean.itemState == 10) {
                        showToast(R.string.smart_device_has_delete);
                    } else if (autoBean.itemState == 9) {
                        showToast(R.string.smart_device_has_offline);
                    }
                } else if (view.getId() == R.id.btn_delete) {
                    // The execute header position is needed to turn an adapter position into a
                    // command index; without it the delete is ignored.
                    int poiExecuteTitle = getExecuteTitlePosition();
                    if (poiExecuteTitle < 0) return;
                    autoAdapter.remove(position);
                    autoAdapter.notifyItemRemoved(position);
                    // Maps the adapter position to the index in deviceCmds. Example: execute
                    // header at 2, tapped row 4, so the second checked command.
                    int cmdPositon = getCheckedCmdIndex(position - (poiExecuteTitle + 1));
                    LogUtil.d(TAG, "onItemChildClick: poiExecuteTitle=" + poiExecuteTitle + "cmdPositon=" + cmdPositon + "position=" + position);
                    // Removal by int index, so deviceCmds loses that entry and the next save
                    // writes the shorter list.
                    deviceCmds.remove(cmdPositon);
                } else if (view.getId() == R.id.item_parent) {
                    // Tapping the row body edits the command the same way a type-2 row click does.
                    onExecuteItemClicked(position, autoBean);
                }
            }
        });
    }

    private void onExecuteItemClicked(int position, AutoBean autoBean) {
        // Request code 0 together with the adapter position lets onActivityResult patch just this
        // row. Cmd type 1 and dest 1 mark an execute-command edit; the condition path uses 0 and
        // 2.
        Intent intent = new Intent(mContext, DeviceCmdActivity.class);
        intent.putExtra("data_cmd_type", 1);
        intent.putExtra("data_cmd_device_id", autoBean.deviceId);
        intent.putExtra("data_cmd_dest", 1);
        intent.putExtra("data_device_position", position);
        intent.putExtra("data_cmd_check", autoBean.cmdId);
        startActivityForResult(intent, 0);
    }

    /**
     * Index in deviceCmds of the checked command shown at the given execute row. Returns -1 when
     * there is none.
     */
    private int getCheckedCmdIndex(int rowIndex) {
        // Counts checked commands only, matching the rows initExecuteBean created. Example: check
        // flags [true, false, true] with rowIndex 1 give index 2, and rowIndex 2 gives -1.
        int checked = 0;
        for (int i = 0; i < deviceCmds.size(); i++) {
            if (deviceCmds.get(i).isCheck()) {
                if (checked == rowIndex) {
                    return i;
                }
                checked++;
            }
        }
        return -1;
    }

    private int getExecuteTitlePosition() {
        int count = 0;
        // Returns the second row whose item type is 0; in initData's order the code treats it as
        // the execute header. If fewer than two such rows exist, -1 comes back.
        for (int i = 0; i < autoAdapter.getItemCount(); i++) {
            AutoBean item = autoAdapter.getItem(i);
            if (item != null && item.getItemType() == 0) {
                count++;
                if (count == 2) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 0: a single execute command was edited; 10000: condition or execute list was changed
            if (requestCode == 0) {
                // The row at the returned position gets the new hint and command id. Every command
                // in deviceCmds with the returned device id takes the new id, so two commands on
                // one device both change.
                String cmdId = data.getStringExtra("data_cmd_check");
                int devicePosition = data.getIntExtra("data_device_position", -1);
                int deviceId = data.getIntExtra("data_cmd_device_id", -1);
                String cmdHint = data.getStringExtra("data_cmd_hint");
                // An empty command id leaves both the row and deviceCmds unchanged.
                if (!cmdId.isEmpty()) {
                    AutoBean autoBean = autoAdapter.getData().get(devicePosition);
                    autoBean.itemName = cmdHint;
                    autoBean.cmdId = cmdId;
                    autoAdapter.notifyItemChanged(devicePosition);
                    for (AutoDevice deviceCmd : deviceCmds) {
                        if (deviceCmd != null && deviceCmd.getDid() == deviceId) {
                            deviceCmd.setCmdId(cmdId);
                        }
                    }
                }
            } else if (requestCode == 10000) {
                // The condition or execute list was changed in another screen, so every row is
                // rebuilt from preferences.
                initData();
            }
        }
    }

    @OnClick({R.id.tb_share, R.id.bt_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_share:
                // The settings page opens for the same automation code.
                openPageWithCode(AutoSettingActivity.class, getIntentCode());
                break;
            case R.id.bt_update:
                // Checks run in order: at least one command must exist and none may still be unset
                // per AutoManager; only then is the list saved to preferences.
                if (deviceCmds == null || deviceCmds.isEmpty()) {
                    showToast(R.string.auto_udate_select_execute_device);
                    return;
                }
                if (AutoManager.getInstance().isUnSet(deviceCmds)) {
                    showToast(getString(R.string.auto_page_tip_have_not_set_device));
                    return;
                }
                if (deviceCmds != null) {
                    SPUtil.put(mContext, "data_execute_data", new Gson().toJson(deviceCmds));
                }
                // The request is rebuilt after that save; if none can be built the page closes.
                AutoAdd autoAdd = getAutoAdd(curWid);
                if (autoAdd == null) {
                    finish();
                    return;
                }
                showAutoNameDialog(autoAdd.getWisdomId(), autoAdd.getName());
                break;
        }
    }

    private void showAutoNameDialog(long wisdomId, String wisdomName) {
        final AlertEditDialog alertEditDialog = new AlertEditDialog(mContext,
                getString(R.string.smart_set_scene_name), wisdomName);
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String content) {
                // Names must be 1 to 30 characters; otherwise a toast shows and the dialog stays
                // open.
                if (TextUtils.isEmpty(content) || content.length() > 30) {
                    ToastUtil.showToast(App.getApp(), R.string.global_tip_text_range);
                    return;
                }
                alertEditDialog.dismiss();
                AutoAdd autoAdd = getAutoAdd(curWid);
                if (autoAdd == null) {
                    finish();
                    return;
                }
                // The shortcut flag is set before serializing so that a toggle counts as a change.
                // The new name is set only after the comparison, so a changed name alone still
                // gives equal JSON and takes the lighter rename request, which also carries the
                // shortcut flag.
                autoAdd.setSupportHomePage(supportHomePage ? 1 : 0);
                String newInfoStr = new Gson().toJson(autoAdd);
                if (newInfoStr.equals(oldInfoStr)) {
                    updateAutoName(content, wisdomId);
                } else {
                    autoAdd.setName(content);
                    updateAuto(autoAdd);
                }
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    private void updateAutoName(String name, long wisdomId) {
        // Sends token, id, name and shortcut flag; success posts event 22023 and closes the page,
        // and a failure shows the server status when one came back.
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        RetrofitHelper.getInstance().getService().setAutoName(RequestBodyManager.setAutoNameAndSupportHomepage(
                token, wisdomId, name, supportHomePage ? 1 : 0))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable e, String response, String status) {
                        if (e == null) {
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22023));
                            finish();
                        } else if (status != null) {
                            showToast(status);
                        }
                    }
                });
    }


    private void updateAuto(AutoAdd autoAdd) {
        // Progress is dismissed on both outcomes; success shows a toast, posts event 22024 and
        // closes the page.
        showProgress(R.string.global_tip_modify_auto_ing);
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        RetrofitHelper.getInstance().getService().updateAuto(RequestBodyManager.updateAuto(token, autoAdd))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable e, String response, String status) {
                        dismissProgress();
                        if (e == null) {
                            showToast(R.string.global_tip_modify_success);
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22024));
                            finish();
                        } else if (status != null) {
                            showToast(status);
                        }
                    }
                });
    }

    private AutoAdd getAutoAdd(int wid) {
        // Returns null when AutoManager has no automation for this id or any later step throws.
        // The request is built by AutoManager from the automation's name and current auto type,
        // and the id is set afterwards.
        AutoInfo autoInfo = AutoManager.getInstance().getAuto(wid);
        if (autoInfo == null) {
            return null;
        }
        try {
            String deviceName = autoInfo.getWisdom().getWisdomName();
            int autoType = AutoManager.getInstance().getAutoType();
            AutoAdd autoAdd = AutoManager.getInstance().getAutoAdd(deviceName, autoType);
            autoAdd.setWisdomId(wid);
            return autoAdd;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void loadAutoList() {
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        // Fetches this automation by id and acts only when exactly one result comes back; its
        // conditions and implements are saved through AutoManager before the rows are rebuilt.
        RetrofitHelper.getInstance().getService().getAutoList(RequestBodyManager.getAuto(token, curWid))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable e, String response, String status) {
                        if (e == null) {
                            Type type = new TypeToken<List<AutoInfo>>() {
                            }.getType();
                            List<AutoInfo> autoInfos = new Gson().fromJson(response, type);
                            if (autoInfos == null || autoInfos.size() != 1) return;
                            AutoInfo autoInfo = autoInfos.get(0);
                            AutoManager.getInstance().saveConditionData(autoInfo.getWisdomConditions());
                            AutoManager.getInstance().saveExecuteData(autoInfo.getWisdomImplements());
                            initData();

                        } else if (status != null) {
                            showToast(status);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initViews.
        EventBus.getDefault().unregister(this);
    }
}
