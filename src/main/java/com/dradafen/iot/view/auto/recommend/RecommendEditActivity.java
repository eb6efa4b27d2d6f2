/*
 * Builds an editable recommended automation for one preset mode, then submits it to the server.
 * The list joins a trigger-condition section read from the stored "data_condition_data" JSON, an
 * execute section of devices grouped by product child type, and, when the stored condition's type
 * is 1, a toggle row for supportHomePage. Each device change is written back to the
 * "data_execute_data" preference, which getDeviceChecks reads, so rebuilding the list after
 * returning from ConditionActivity keeps every device's check and command. The add button first
 * creates the automation and, once that succeeds, changes its text so the next press opens
 * MainActivity instead.
 */
package com.dradafen.iot.view.auto.recommend;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.bean.AutoBean;
import com.dradafen.iot.data.bean.AutoDevice;
import com.dradafen.iot.data.bean.AutoDeviceBean;
import com.dradafen.iot.data.build.AutoBuild;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.request.AutoAdd;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.data.HomeDataManager;
import com.dradafen.iot.manager.data.RoomDataManager;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.adpter.RecommendEditAdapter;
import com.dradafen.iot.view.auto.DeviceCmdActivity;
import com.dradafen.iot.view.auto.condition.ConditionActivity;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendEditActivity extends BaseActionActivity {

    @BindView(R.id.rv_auto)
    RecyclerView rvAuto;
    @BindView(R.id.iv_scene)
    ImageView ivScene;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.bt_add)
    Button btAdd;

    /**
     * Mode code from the launching intent; initModeString maps 3, 4 and 5 to a title and hint, and
     * that title is also the name sent by addAuto.
     */
    int curMode;
    RecommendEditAdapter editAdapter;
    String curModeTitle;
    String curModeHint;
    /**
     * Type of the stored trigger condition, set by initCondition; it keeps 0 or its previous value
     * when no condition is stored or the JSON cannot be read, and only the value 1 adds the toggle
     * row and sends supportHomePage.
     */
    private int type;
    /**
     * Flipped by tapping the type-5 row and copied into the new row by initQuickBean, so the
     * choice survives a list rebuild.
     */
    private boolean supportHomePage;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend_edit);
        ButterKnife.bind(this);

        setTitle2(getString(R.string.auto_recommend_page_title));
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        curMode = getIntentCode();
        initModeString();
        // editAdapter is created here, and initListeners and initExtras both use it, so they
        // depend on this having run first.
        initListView();
    }

    @Override
    protected void initListeners() {
        editAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Non-admins can view the list, but every tap is ignored.
                if (!HomeDataManager.getInstance().isCurrentHomeAdmin()) return;
                MultiItemEntity item = (MultiItemEntity) adapter.getData().get(position);
                // Type 1 is the condition row; the condition screen comes back with request code
                // 10000, which rebuilds the whole list from preferences.
                if (item.getItemType() == 1) {
                    AutoManager.getInstance().setAutoCmdDestClass(RecommendEditActivity.class.getName());
                    Intent intent = new Intent(mContext, ConditionActivity.class);
                    intent.putExtra("data_condition_dest", 1);
                    startActivityForResult(intent, 10000);
                } else if (item.getItemType() == 4) {
                    // Type 4 rows are devices; the position goes out as an extra and comes back in
                    // onActivityResult to find the same row, so the list must not be rebuilt in
                    // between.
                    AutoDeviceBean entity = (AutoDeviceBean) adapter.getData().get(position);
                    Intent intent = new Intent(mContext, DeviceCmdActivity.class);
                    intent.putExtra("data_cmd_type", 1);
                    intent.putExtra("data_cmd_device_id", entity.did);
                    intent.putExtra("data_device_position", position);
                    intent.putExtra("data_cmd_check", entity.itemCmd);
                    intent.putExtra("data_cmd_dest", 1);
                    startActivityForResult(intent, 0);
                }else if (item.getItemType() == 5){
                    // Type 5 is the row from initQuickBean; the field and the row's checked flag
                    // are flipped together so a rebuild shows the same state.
                    AutoBean conditionBean=(AutoBean)item;
                    supportHomePage=!supportHomePage;
                    conditionBean.checked=supportHomePage;
                    editAdapter.notifyDataSetChanged();
                }

            }
        });
        editAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!HomeDataManager.getInstance().isCurrentHomeAdmin()) return;
                if (view.getId() == R.id.item_check) {
                    AutoDeviceBean item = (AutoDeviceBean) adapter.getData().get(position);
                    item.itemCheck = !item.itemCheck;
                    editAdapter.notifyDataSetChanged();

                    // The add button stays disabled while editAdapter.isNotCheck() returns true,
                    // so every check change re-decides it.
                    if (editAdapter.isNotCheck()) {
                        btAdd.setEnabled(false);
                    } else {
                        btAdd.setEnabled(true);
                    }
                    // Persists the new selection so getDeviceChecks restores it if the list is
                    // rebuilt.
                    notifyDeviceData();
                }
            }
        });
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        Map<Integer, List<AutoDevice>> pidTypeDeviceMap = getPidTypeDeviceMap(getDeviceChecks());
        //选中设备 执行数据
        List<MultiItemEntity> items = new ArrayList<>();
        // Condition rows are built first because initCondition sets type, which the check below
        // reads.
        items.addAll(getConditionBeanData());
        items.addAll(getExecuteBeanData(pidTypeDeviceMap));
        if(type==1){
            items.add(initQuickBean());
        }
        editAdapter.setNewData(items);
    }

    private AutoBean initQuickBean() {
        AutoBean quickBean = new AutoBean();
        quickBean.checked = supportHomePage;
        quickBean.itemType=5;
        return quickBean;
    }

    private List<AutoDevice> getDeviceChecks() {
        List<AutoDevice> autoDevices = new ArrayList<>();
        List<DeviceModel> deviceList = DeviceDataManager.getInstance().getAutoExecuteDeviceList();
        // Selection saved earlier by notifyDeviceData; with the empty default Gson returns null,
        // which getCheckDevice treats as nothing saved.
        String getAutoResponseData = (String) SPUtil.get(App.getApp(), "data_execute_data", "");
        Type deviceType = new TypeToken<List<AutoDevice>>() {
        }.getType();
        List<AutoDevice> checkAutoDevices = new Gson().fromJson(getAutoResponseData, deviceType);
        for (DeviceModel device : deviceList) {
            // The device used as the trigger condition is left out of the execute list.
            if (device.getDeviceId() != AutoManager.getInstance().getConditionDid()) {
                AutoDevice autoDevice = device.toAutoDevice();
                AutoDevice checkDevice = getCheckDevice(device.getDeviceId(), checkAutoDevices);
                // Only a saved entry marked checked restores its command and check; other devices
                // start unchecked with no command, and initExecuteNew then picks a default.
                if (checkDevice != null) {
                    autoDevice.setCmdId(checkDevice.getCmdId());
                    autoDevice.setCheck(true);
                }
                autoDevices.add(autoDevice);
            }
        }
        return autoDevices;
    }

    /**
     * Returns the first saved entry with this did that is also checked, or null when none matches
     * or nothing was saved.
     */
    private AutoDevice getCheckDevice(int did, List<AutoDevice> checkAutoDevices) {
        if (checkAutoDevices != null) {
            for (AutoDevice device : checkAutoDevices) {
                if (device.getDid() == did && device.isCheck()) {
                    return device;
                }
            }
        }
        return null;
    }

    @NonNull
    private List<MultiItemEntity> getExecuteBeanData(Map<Integer, List<AutoDevice>> pidTypeDeviceMap) {
        List<MultiItemEntity> items = new ArrayList<>();
        items.add(new AutoBean(getString(R.string.auto_recommend_page_execute), R.mipmap.iv_auto_type_timer));
        items.addAll(initExecuteNew(pidTypeDeviceMap));
        return items;
    }


    /**
     * 初始化可执行设备
     */
    private List<MultiItemEntity> initExecuteNew(Map<Integer, List<AutoDevice>> executeDevice) {
        List<MultiItemEntity> autoBeans = new ArrayList<>();

        // Each group becomes one header AutoBean with its devices as sub items; the HashMap gives
        // no fixed order between groups.
        for (Integer pid : executeDevice.keySet()) {
            AbstractDeviceManifest deviceManifest = PidManager.getInstance().getDeviceManifest(pid);
            // Every device under this key has the same product, so the first one's pid names it.
            String typeTitle = deviceManifest.getDeviceName(executeDevice.get(pid).get(0).getPid());
            List<AutoDevice> autoDevices = executeDevice.get(pid);
            AutoBean autoBean = new AutoBean("", typeTitle, "", 0);
            for (AutoDevice items : autoDevices) {
                String rName = RoomDataManager.getInstance().getRoomNameForId(items.getRid());
                int deviceIcon = deviceManifest.getDeviceConfig().getDeviceIcon(items.getPid());
                AutoDeviceBean autoDeviceBean = new AutoDeviceBean("", items.getDeviceName(), rName, deviceIcon);
                // A device with no saved command gets the one AutoCmdManager returns for arguments
                // 1, its pid and 0.
                if (items.getCmdId() == null) {
                    autoDeviceBean.itemCmd = AutoCmdManager.getInstance().getCmdIdForIndex(1, items.getPid(), 0);
                } else {
                    autoDeviceBean.itemCmd = items.getCmdId();
                }
                autoDeviceBean.did = items.getDid();
                autoDeviceBean.itemCheck = items.isCheck();
                autoBean.addSubItem(autoDeviceBean);
            }
            autoBeans.add(autoBean);
        }
        return autoBeans;
    }

    private List<MultiItemEntity> getConditionBeanData() {
        List<MultiItemEntity> conditionData = new ArrayList<>();
        AutoBean conditionTitle = new AutoBean(getString(R.string.auto_page_trigger_condition), R.mipmap.ic_condition_title);
        conditionData.add(conditionTitle);
        // The section always has exactly two rows, the title and one condition row, falling back
        // to the click build when nothing usable is stored.
        AutoBean autoBean = initCondition();
        conditionData.add(autoBean);
        return conditionData;
    }

    private AutoBean initCondition() {
        String getConditionResponseData = (String) SPUtil.get(App.getApp(), "data_condition_data", "");
        if (getConditionResponseData != null && !getConditionResponseData.isEmpty()) {
            try {
                JSONObject conditionObj = new JSONObject(getConditionResponseData);
                // type is assigned before the switch, so it keeps the value even for types with no
                // case; type 1, for example, keeps the click build here and makes initExtras add
                // the toggle row.
                type = conditionObj.getInt("type");
                AutoBean autoBean = new AutoBuild().autoClickBuild();
                switch (type) {
                    case 2:
                        autoBean = new AutoBuild().autoDeviceBuild(getConditionResponseData);
                        break;
                    case 3:
                        autoBean = new AutoBuild().autoTimerBuild(getConditionResponseData);
                        break;
                }
                return autoBean;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new AutoBuild().autoClickBuild();
    }

    @NonNull
    private Map<Integer, List<AutoDevice>> getPidTypeDeviceMap(List<AutoDevice> deviceList) {
        Map<Integer, List<AutoDevice>> pidTypeDeviceList = new HashMap<>();
        if (deviceList != null) {
            for (AutoDevice device : deviceList) {
                // Devices are grouped by product child type index, not by pid: devices A and B
                // with index 2 and C with index 5 give {2: [A, B], 5: [C]}.
                int index = PidManager.getInstance().getProductChildType(device.getPid()).getIndex();
                if (!pidTypeDeviceList.containsKey(index)) {
                    List<AutoDevice> autoDevicesList = new ArrayList<>();
                    autoDevicesList.add(device);
                    pidTypeDeviceList.put(index, autoDevicesList);
                } else {
                    pidTypeDeviceList.get(index).add(device);
                }
            }
        }
        return pidTypeDeviceList;
    }

    private void initListView() {
        // The admin flag is read once here, when the adapter is created.
        editAdapter = new RecommendEditAdapter(new ArrayList<MultiItemEntity>(), HomeDataManager.getInstance().isCurrentHomeAdmin());
        rvAuto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvAuto.setAdapter(editAdapter);
    }

    private void initModeString() {
        // Any other code leaves title and hint null, so both text views show nothing and addAuto
        // sends a null title.
        switch (curMode) {
            case 3:
                curModeTitle = getString(R.string.auto_recommend_page_mode_sleep);
                curModeHint = getString(R.string.auto_recommend_page_tips2);
                break;
            case 4:
                curModeTitle = getString(R.string.auto_recommend_page_mode_go_home);
                curModeHint = getString(R.string.auto_recommend_page_tips);
                break;
            case 5:
                curModeTitle = getString(R.string.auto_recommend_page_mode_leave_home);
                curModeHint = getString(R.string.auto_recommend_page_tips1);
                break;
        }
        tvTitle.setText(curModeTitle);
        tvHint.setText(curModeHint);
    }

    @OnClick(R.id.bt_add)
    public void onViewClicked() {
        // Drops a press that follows another too closely, checked through ButtonFastUtil under the
        // tb_menu id.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
        // The button's text holds the step: the add text creates the automation, and a successful
        // create switches it to the see text handled below.
        if (btAdd.getText().equals(getString(R.string.auto_page_add))) {
            addAuto();
        } else if (btAdd.getText().equals(getString(R.string.auto_page_to_see))) {
            postEvent(EventMsgObjFactory.createEventMsgObj(22011));
            openPage(MainActivity.class);
        }
    }

    private void addAuto() {
        showProgress(R.string.global_tip_create_auto_ing);
        String userToken = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        String title = curModeTitle;
        int autoType = AutoManager.getInstance().getAutoType();
        // The request body comes from AutoManager using the mode title and its current auto type;
        // only supportHomePage is set here, and only for type 1 conditions.
        AutoAdd auto = AutoManager.getInstance().getAutoAdd(title, autoType);
        if(type==1){
            auto.setSupportHomePage(supportHomePage?1:0);
        }
        RetrofitHelper.getInstance().getService().addAuto(RequestBodyManager.addAuto(userToken, auto)).enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String body, String message) {
                // Runs on success and failure alike, so the progress dialog is always dismissed; a
                // null throwable means success, and a failure shows a toast only when a message
                // came back.
                dismissProgress();
                if (t == null) {
                    showToast(R.string.global_tip_create_success);
                    btAdd.setText(R.string.auto_page_to_see);
                } else {
                    if (message != null) showToast(message);
                }
            }
        });
    }

    private void notifyDeviceData() {
        // Saves every type-4 row, checked or not, so getCheckDevice later tells them apart by the
        // check flag.
        List<MultiItemEntity> data = editAdapter.getData();
        List<AutoDevice> autoDevices = new ArrayList<>();
        for (MultiItemEntity child : data) {
            if (child.getItemType() == 4) {
                AutoDeviceBean device = (AutoDeviceBean) child;
                // Starts from the stored device's data, then overrides check, did and command with
                // the row's current values.
                AutoDevice autoDevice = DeviceDataManager.getInstance().getDeviceForId(device.did).toAutoDevice();
                autoDevice.setCheck(device.itemCheck);
                autoDevice.setDid(device.did);
                autoDevice.setCmdId(device.itemCmd);
                autoDevices.add(autoDevice);
            }
        }
        SPUtil.put(mContext, "data_execute_data", new Gson().toJson(autoDevices));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled command pick changes nothing.
        if (requestCode == 0 && resultCode == -1) {
            String cmdId = data.getStringExtra("data_cmd_check");
            int position = data.getIntExtra("data_device_position", 0);
            AutoDeviceBean autoDeviceBean = (AutoDeviceBean) editAdapter.getData().get(position);
            autoDeviceBean.itemCmd = cmdId;
            // Choosing a command also checks the device.
            autoDeviceBean.itemCheck = true;
            editAdapter.notifyItemChanged(position);
            notifyDeviceData();
            // Only admins update the button here, matching the admin check in the click listeners.
            if (HomeDataManager.getInstance().isCurrentHomeAdmin()) {
                if (editAdapter.isNotCheck()) {
                    btAdd.setEnabled(false);
                } else {
                    btAdd.setEnabled(true);
                }
            }
        }else if(requestCode==10000){
            initExtras();
        }
    }
}
