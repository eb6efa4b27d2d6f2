/*
 * Shows a four-button panel device in which each button can be the trigger of one automation rule.
 * On every resume it fetches the device's rules and records, for each button ("click1" to
 * "click4"), the wid of the first condition with that name, or -1 when there is none. It then
 * redraws the buttons' checked states from those four fields. Tapping a bound button opens that
 * rule for editing. Tapping an unbound one stores a prepared trigger condition through SPUtil and
 * opens the new-rule editor. Long-pressing a bound button asks for confirmation, deletes the rule
 * on the server and resets that button's field to -1.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionDevice;
import com.dradafen.iot.data.result.AutoInfo;
import com.dradafen.iot.data.result.WisdomConditionsBean;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.ui.PanelButton;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.auto.AutoUpdateActivity;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description：四键面板
 */
public class PanelActivity extends BaseDeviceActivity {
    /**
     * Set in initData2 and looked up again on each refreshDeviceView(), so startAuto() reads the
     * latest name, room and product id.
     */
    com.dradafen.iot.data.model.DeviceModel curDevice;

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.pb_go_home)
    PanelButton pbGoHome;
    @BindView(R.id.pb_leaving_home)
    PanelButton pbLeavingHome;
    @BindView(R.id.pb_eat)
    PanelButton pbEat;
    @BindView(R.id.pb_leaving_receive)
    PanelButton pbLeavingReceive;


    /**
     * Wid bound to button index 0 (pbGoHome), or -1 when unbound; the next three fields cover
     * indexes 1 to 3. The field's value decides the checked state, the tap action and whether a
     * long press offers deletion.
     */
    private int isFirstWid = -1;
    private int isSecondWid = -1;
    private int isThirdWid = -1;
    private int isFourWid = -1;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panel);
        // Fills the @BindView fields and wires the @OnClick handler; every view access below
        // depends on it.
        ButterKnife.bind(this);
        curDevice = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        bindBackButton();
    }


    @Override
    protected void initViews() {
        // onDeviceStatusChanged() dereferences curDevice, so curDevice must already be set when this
        // runs.
        onDeviceStatusChanged();
        refreshDeviceView();
    }


    @Override
    protected void initListeners() {
        // Returning true consumes the long press, so Android does not also deliver a click, and
        // onViewClicked() does not open an editor after the delete dialog appears.
        pbGoHome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first argument is the button index that initRemove() later uses to pick
                // which field to reset.
                removeAutoAlert(0, isFirstWid);
                return true;
            }
        });
        pbLeavingHome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                removeAutoAlert(1, isSecondWid);
                return true;
            }
        });
        pbEat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                removeAutoAlert(2, isThirdWid);
                return true;
            }
        });
        pbLeavingReceive.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                removeAutoAlert(3, isFourWid);
                return true;
            }
        });
    }


    /**
     * 刷新设备信息
     */
    @Override
    protected void onDeviceStatusChanged() {
        tbTitle.setText(curDevice.getDeviceName());
    }

    /**
     * 刷新设备状态
     */
    @Override
    protected void refreshDeviceView() {
        curDevice = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        // Each button shows as checked exactly when a rule wid is stored for it.
        pbGoHome.setCheck(isFirstWid != -1);
        pbLeavingHome.setCheck(isSecondWid != -1);
        pbEat.setCheck(isThirdWid != -1);
        pbLeavingReceive.setCheck(isFourWid != -1);
    }

    @Override
    protected void onDeviceUnavailable() {

    }

    @Override
    protected void onDeviceAvailable() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so rules created, edited or deleted in the editor
        // screens show up when the user returns here.
        loadAutoList();
    }

    private void loadAutoList() {
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        RetrofitHelper.getInstance().getService().getAutoList(RequestBodyManager.getDeviceAutoList(token, deviceId))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable call, String code, String error) {
                        // In RequestCallback a null Throwable marks success, and the response JSON
                        // arrives in code, which is parsed into the rule list.
                        if (call == null) {
                            Type type = new TypeToken<List<AutoInfo>>() {
                            }.getType();
                            List<AutoInfo> list = new Gson().fromJson(code, type);
                            // Hands the list to AutoManager so that startUpdate() can later find a
                            // rule by wid with getAuto().
                            AutoManager.getInstance().initData(list);
                            // For example, if one rule has a condition named "click2" with wid 15
                            // and no rule mentions "click1", isFirstWid becomes -1 and isSecondWid
                            // becomes 15. After refreshDeviceView(), only pbLeavingHome is then
                            // checked.
                            isFirstWid = checkAutoBind(list, "click1");
                            isSecondWid = checkAutoBind(list, "click2");
                            isThirdWid = checkAutoBind(list, "click3");
                            isFourWid = checkAutoBind(list, "click4");
                            refreshDeviceView();
                        } else {
                            if (error != null) showToast(error);
                        }
                    }
                });
    }

    /**
     * Scans the rules in list order and each rule's conditions in order, and returns the wid of
     * the first condition whose name equals the key. An empty list gives -1. The list and every
     * rule's condition list must be non-null.
     */
    private int checkAutoBind(List<AutoInfo> autoInfoList, String click1) {
        for (AutoInfo info : autoInfoList) {
            for (WisdomConditionsBean bean : info.getWisdomConditions()) {
                if (bean.getConditionName().equals(click1)) {
                    return bean.getWid();
                }
            }
        }
        return -1;
    }

    @OnClick({R.id.tb_setting, R.id.pb_go_home, R.id.pb_leaving_home, R.id.pb_eat, R.id.pb_leaving_receive})
    public void onViewClicked(View view) {
        // Each panel button follows the same pattern: a stored wid opens the existing rule, and -1
        // starts a new rule for that button index.
        switch (view.getId()) {
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            case R.id.pb_go_home:
                if (isFirstWid != -1) {
                    startUpdate(isFirstWid);
                } else {
                    startAuto(0);
                }
                break;
            case R.id.pb_leaving_home:
                if (isSecondWid != -1) {
                    startUpdate(isSecondWid);
                } else {
                    startAuto(1);
                }
                break;
            case R.id.pb_eat:
                if (isThirdWid != -1) {
                    startUpdate(isThirdWid);
                } else {
                    startAuto(2);
                }
                break;
            case R.id.pb_leaving_receive:
                if (isFourWid != -1) {
                    startUpdate(isFourWid);
                } else {
                    startAuto(3);
                }
                break;
        }
    }

    /**
     * Prepares a new rule whose trigger is the button at index (0 to 3) on this device, then opens
     * the editor.
     */
    private void startAuto(int index) {
        // Removes any execute data left over from an earlier session before a new rule is started.
        SPUtil.remove(App.getApp(),"data_execute_data");
        // The command id comes from AutoCmdManager using the device's product id and the button
        // index, and it then selects the command string.
        String cmdId = AutoCmdManager.getInstance().getCmdIdForIndex(0,curDevice.getProductId(),index);
        String productId = DeviceDataManager.getInstance().getDeviceProductForId(deviceId);
        String execute = AutoCmdManager.getInstance().getCmdString(productId, 0, cmdId);
        ConditionDevice condition = new ConditionDevice(cmdId, deviceId,execute,curDevice.getDeviceName(),curDevice.getRoomName());
        condition.setPid(curDevice.getProductId());
        ConditionBean conditionBean = new ConditionBean<>(2, condition);
        // The condition is stored as JSON under the key the editor reads. The following two
        // entries store this activity's class name and the device id under the destination keys.
        SPUtil.put(mContext, "data_condition_data", new Gson().toJson(conditionBean));
        SPUtil.put(mContext, "data_auto_dest_device_class", PanelActivity.class.getName());
        SPUtil.put(mContext, "data_auto_dest_device_id",deviceId);
        openPageWithCode(NewAutoEditActivity.class, deviceId);
    }

    /**
     * Does nothing when AutoManager holds no rule for wid.
     */
    private void startUpdate(int wid) {
        AutoInfo auto = AutoManager.getInstance().getAuto(wid);
        if(auto != null){
            SPUtil.put(mContext, "data_auto_dest_device_class", PanelActivity.class.getName());
            // Stores the rule's conditions and actions through AutoManager before
            // AutoUpdateActivity opens.
            AutoManager.getInstance().saveConditionData(auto.getWisdomConditions());
            AutoManager.getInstance().saveExecuteData(auto.getWisdomImplements());
            // The page code is the rule's own wid, taken from getWisdom() and cast to int, not the
            // condition wid used for the lookup.
            openPageWithCode(AutoUpdateActivity.class, (int)auto.getWisdom().getWid());
        }
    }

    /**
     * position is the button index 0 to 3, and wid is the wid stored for it. An unbound button
     * (-1) returns without showing a dialog.
     */
    private void removeAutoAlert(final int position, final int wid) {
        if (wid == -1) {
            return;
        }
        new AlertMsgDialog(mContext, getString(R.string.global_tip_delete_auto),new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                // An unbound button (-1) never shows this dialog, so the wid here is always bound.
                showProgress(getString(R.string.global_tip_delete_ing));
                String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
                RetrofitHelper.getInstance().getService().deleteAuto(
                        RequestBodyManager.deleteAuto(token,wid)).enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable call, String code, String error) {
                        // The progress indicator is dismissed before either branch, so it closes
                        // on failure as well.
                        dismissProgress();
                        if (call == null) {
                            showToast(R.string.global_tip_delete_success);
                            // Only the local field is reset; the list is not fetched again, and
                            // refreshDeviceView() then clears that button's checked state.
                            initRemove(position);
                            refreshDeviceView();
                        } else {
                            if (error != null) showToast(error);
                        }

                    }
                });
            }
        }).show();
    }

    /**
     * Positions outside 0 to 3 leave all four fields unchanged.
     */
    private void initRemove(int position) {
        switch (position) {
            case 0:
                isFirstWid = -1;
                break;
            case 1:
                isSecondWid = -1;
                break;
            case 2:
                isThirdWid = -1;
                break;
            case 3:
                isFourWid = -1;
                break;
        }
    }
}
