/*
 * Shows and controls one VRV air-conditioner unit, identified by acBean's address, on top of
 * BaseControlActivity. onCreate reads the unit bean and a packed temperature range from the intent
 * before calling super.onCreate. That lets initData2 size the seek bar and start fetching the unit
 * list, and lets initViews set the title. The seek bar, onClick and onClick2 send commands through
 * controlModel.controlVrvACControl and update acBean, and checkOnlineState redraws everything from
 * acBean. Renaming goes through a TextEditDialog and updateDeviceAttrs, and the result is posted
 * on EventBus.
 */
package com.dradafen.iot.view.device.vrv;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.GroupEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VrvAcControlActivity extends BaseControlActivity {

    TextView tbTitle;
    TextView mItemCurrentTemp;
    TextView mItemUnit;
    TextView mTvOffline;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpSpeed;
    ImpStateItem mImpCold;
    ImpStateItem mImpHeat;
    TextView mTvTemperatureRoom;
    ImpMultiStateItem mViewMode;
    ImpMultiStateItem mViewSpeed;
    SeekBar mSbLight;
    ImageView mTbSetting;
    TextView mTbMenu;
    LinearLayout mLlViewState;
    RelativeLayout mRlTemperature;
    ImageView mIvMinus;
    ImageView mIvPlus;
    ImageView mIvAirControl;
    /**
     * The unit being shown. It comes from the intent extra "VrvAcBean" and is changed in place by
     * command callbacks and refreshGroupState, and checkOnlineState redraws the whole screen from
     * it.
     */
    VrvAcBean acBean;

    private int maxTemperature;
    private int minTemperature;

    /**
     * Packed range from the intent, split once in onCreate: maxTemperature is its second byte and
     * minTemperature its lowest byte.
     */
    private int temperRange;

    /**
     * Rebuilds every visible value from acBean and the online flag, posted to the UI thread so it
     * can be called from SDK callback threads; it returns without drawing while acBean is null.
     */
    private void checkOnlineState() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(acBean == null){
                    return;
                }

                // Controls count as usable only when the device is online and the unit's status is
                // 1; any other status is treated as off.
                boolean switchEnable = controlModel.isOnline() && acBean.getStatus() == 1;

                mLlViewState.setVisibility(switchEnable ? View.VISIBLE : View.GONE);
                mImpOnoff.setState(acBean.getStatus() == 1 ? 1 : 0);

                // While the controls are not usable, the set temperature shows a placeholder
                // instead of a number.
                mItemCurrentTemp.setText(switchEnable ? ("" + acBean.getTemperature()) : "--");
                mTvTemperatureRoom.setText(getString(R.string.x0057) + ":" + acBean.getr_temperature() + "℃");

                mViewMode.getItemIcon().setImageResource(acBean.getModeIcon());
                mViewMode.getItemTextView().setText(acBean.getModeString());
                mViewSpeed.getItemIcon().setImageResource(acBean.getSpeedIcon());
                mViewSpeed.getItemTextView().setText(acBean.getSpeedString());

                // Uses the same mapping as the seek bar set up in initData2, two steps per degree
                // above the minimum: with minimum 16, a temperature of 24 gives progress 16.
                mSbLight.setProgress((acBean.getTemperature() - minTemperature) * 2);

                // The offline label follows the unit's error code, not the device's online flag;
                // any nonzero code shows it.
                mTvOffline.setVisibility(acBean.getError_code()==0 ? View.GONE : View.VISIBLE);
                // Plus and minus depend only on the online flag, which is why onClick2 has no
                // online check of its own.
                mIvMinus.setEnabled(controlModel.isOnline());
                mIvPlus.setEnabled(controlModel.isOnline());
                // When the unit is off, only the air-control image shows; when it is on, the
                // temperature readouts and the temperature panel show instead.
                mIvAirControl.setVisibility(acBean.getStatus() == 1 ? View.GONE : View.VISIBLE);
                mItemCurrentTemp.setVisibility(acBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
                mTvTemperatureRoom.setVisibility(acBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
                mItemUnit.setVisibility(acBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
                mRlTemperature.setVisibility(acBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onDeviceOffline() {
        checkOnlineState();
    }

    @Override
    protected void onDeviceOnline() {
        checkOnlineState();
    }

    /**
     * Copies the latest DeviceState of the control model into acBean, but only when its address
     * matches this unit's, then redraws. A state with no attrs returns without redrawing. Any
     * exception, such as a failed cast, is printed and dropped.
     */
    @Override
    protected void refreshGroupState() {

        try {

            DeviceModel controlModel = (DeviceModel) this.controlModel.getControlModel();
            DeviceState deviceState = DeviceState.getDeviceState(controlModel);

            if (deviceState.getAttrs() == null) {
                return;
            }

            if (deviceState.getAddr() == acBean.getAddr()) {
                acBean.setStatus(deviceState.getStatus());
                acBean.setMode(deviceState.getMode());
                acBean.setTemperature(deviceState.getTemperature());
                acBean.setWind_speed(deviceState.getwind_speed());
                acBean.setr_temperature(deviceState.getRoomTemperature());
                acBean.setError_code(deviceState.getErrorCode());
            }
            checkOnlineState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, and onCreate turns needToRefreshDeviceState off. Redraws here come from
     * refreshGroupState, the online/offline hooks and the command callbacks.
     */
    @Override
    protected void refreshDeviceState() {
    }

    @Override
    protected void initListeners() {
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging only changes the label. Integer division drops half steps, so progress
                // 5 with minimum 16 shows 18.
                mItemCurrentTemp.setText(seekBar.getProgress() / 2 + minTemperature + "");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // One command is sent per drag, on release, using the same progress-to-degree
                // mapping.
                final int temperature = seekBar.getProgress() / 2 + minTemperature;
                controlModel.controlVrvACControl("set_temperature", acBean.getAddr(), temperature, new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showError(errorCode, error);
                            }
                        });
                        // On failure, checkOnlineState redraws from acBean, which moves the seek
                        // bar and label back to the last accepted temperature.
                        checkOnlineState();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // acBean takes the new value only after the unit accepts it.
                                acBean.setTemperature(temperature);
                                mItemCurrentTemp.setText(acBean.getTemperature() + "");
                            }
                        });

                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything here is set before super.onCreate, because initData2 and initViews read acBean
        // and the temperature limits.
        needShowLoadingDialog = false;
        needToRefreshCountDown = false;
        needToRefreshDeviceState = false;

        // The caller must put a VrvAcBean under this key, because later setup reads acBean without
        // a null check.
        acBean = (VrvAcBean) getIntent().getSerializableExtra("VrvAcBean");

        // high byte holds the maximum temperature, low byte the minimum
        temperRange = getIntent().getIntExtra("temper_r", 7696);
        // A zero extra falls back to the same default as a missing one.
        temperRange = temperRange == 0 ? 7696 : temperRange;
        // Example: 0x2010 gives a maximum of 0x20 = 32 and a minimum of 0x10 = 16.
        maxTemperature = (temperRange >> 8) & 0xFF;
        minTemperature = temperRange & 0xFF;

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        tbTitle.setText(acBean.getName());
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set and bound before any view field is used; ButterKnife.bind fills
        // the fields through VrvAcControlActivity_ViewBinding.
        setContentView(R.layout.activity_vrv_ac_control);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu("", getString(R.string.x_panel_rename));
        // Hides the settings icon and shows the text menu, whose click opens the rename dialog in
        // onViewClicked2.
        mTbSetting.setVisibility(View.GONE);
        mTbMenu.setVisibility(View.VISIBLE);

        // two seek bar steps per degree
        mSbLight.setMax((maxTemperature - minTemperature) * 2);
        // With a range of 16 to 32, the maximum progress is 32. cancelLoadingDialog then starts
        // the unit-list request below.
        cancelLoadingDialog();
    }

    /**
     * Requests the unit list for this model and unit address and parses the JSON reply into
     * VrvAcAttrBean. A non-empty list is handed to TemperatureUpdateTask on the UI thread, and
     * errors are shown to the user.
     */
    protected void cancelLoadingDialog() {

        // The address's decimal digits are read again as hexadecimal and padded to 16 hex digits:
        // address 1234 becomes 0x1234, then "0000000000001234".
        long l = Long.parseLong(String.valueOf(acBean.getAddr()), 16);
        String addr = String.format(Locale.ENGLISH, "%016x", l);
        SYSdk.getDeviceInstance().getVrvAcInfoList(modelId, addr, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError(errorCode, error);
                    }
                });
            }

            @Override
            public void onSuccess(Object result) {
                String str = (String) result;
                VrvAcAttrBean bean = (VrvAcAttrBean) JsonUtils.parseJson(VrvAcAttrBean.class, str);

                // A missing or empty list leaves the screen unchanged.
                if (bean.getAcList() == null || bean.getAcList().size() == 0) {
                    return;
                }

                runOnUiThread(new TemperatureUpdateTask(VrvAcControlActivity.this, bean));
            }
        });
    }

    /**
     * Sets acBean, the label and the seek bar to the new temperature at once, before the unit
     * answers, then sends the command. Both callbacks are empty, so the new value stays on screen
     * until a later refresh overwrites acBean.
     */
    private void reloadModelDelayed(int temperature) {
        acBean.setTemperature(temperature);

        mItemCurrentTemp.setText(acBean.getTemperature() + "");
        mSbLight.setProgress((acBean.getTemperature() - minTemperature) * 2);

        controlModel.controlVrvACControl("set_temperature", acBean.getAddr(), temperature, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String error) {

            }

            @Override
            public void onSuccess(Object result) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases controlModel after the base class has finished its own teardown.
        controlModel.destroy();
    }

    /**
     * Handles the title-bar menu by opening a name dialog filled with the current name. The dialog
     * stays open on confirm, and NameInputListener receives both this activity and the dialog.
     */
    public void onViewClicked2(View view) {

        // A second tap on the same view id within 300 ms is logged and dropped.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }

        switch (view.getId()) {
            case R.id.tb_menu:

                try {
                    final TextEditDialog dialog = new TextEditDialog(context, acBean.getName());
                    dialog.setDismissOnConfirm(false);
                    dialog.setListener(new NameInputListener(this, dialog));
                    dialog.setInputView(new EditText(context));
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Handles the on/off, mode, speed, cold and heat items. Each one is refused with a toast while
     * the device is offline, before any command is sent.
     */
    public void onClick(View view) {

        if (!controlModel.isOnline()) {
            CommonUtils.showToast(R.string.device_page_offline);
            return;
        }

        switch (view.getId()) {
            case R.id.imp_onoff: {

                // Toggles the unit: status 1 sends 0, and any other status sends 1.
                final int status = acBean.getStatus() == 1 ? 0 : 1;

                controlModel.controlVrvACControl("onoff", acBean.getAddr(), status, new ResultCallBack(){
                    @Override
                    public void onSuccess(Object result) {
                        // acBean changes on the callback thread; only the redraw is posted to the
                        // UI thread.
                        acBean.setStatus(status);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mImpOnoff.setState(acBean.getStatus() == 1 ? 1 : 0);
                                checkOnlineState();
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                    }
                });
            }
            break;
            case R.id.imp_mode: {

                List<DialogItem> list = new ArrayList<>();
                DialogItem item1 = new DialogItem(R.string.x0340);
                DialogItem item2 = new DialogItem(R.string.x0341);
                DialogItem item3 = new DialogItem(R.string.x0342);
                DialogItem item4 = new DialogItem(R.string.x0473);

                list.add(item1);
                list.add(item2);
                list.add(item3);
                list.add(item4);

                new BottomListDialog(this, list, (dialog, index, item) -> {
                    // Dialog positions 0 to 3 send mode values 1 to 4.
                    int mode = index + 1;
                    controlModel.controlVrvACControl("set_mode", acBean.getAddr(), mode, new ModeCallback(this, mode));
                }).show();

            }
            break;
            case R.id.imp_speed: {
                List<DialogItem> list = new ArrayList<>();
                DialogItem item1 = new DialogItem(R.string.x0334);
                DialogItem item2 = new DialogItem(R.string.x0335);
                DialogItem item3 = new DialogItem(R.string.x0336);
                // 风速：
                list.add(item1);
                list.add(item2);
                list.add(item3);

                new BottomListDialog(this, list, (dialog, index, item) -> {
                    // Speed values start at 2: positions 0 to 2 send 2, 3 and 4.
                    int speed = index + 2;
                    controlModel.controlVrvACControl("set_wind_speed", acBean.getAddr(), speed, new WindSpeedCallback(this, speed));
                }).show();
            }
            break;
            case R.id.imp_cold:
                // Sends mode 1, the value the first mode-dialog entry sends. Only acBean changes
                // on success; nothing is redrawn.
                controlModel.controlVrvACControl("set_mode", acBean.getAddr(), 1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        acBean.setMode(1);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                    }
                });
                break;
            case R.id.imp_heat:
                // Sends mode 2, as the second mode-dialog entry does; again only acBean changes.
                controlModel.controlVrvACControl("set_mode", acBean.getAddr(), 2, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        acBean.setMode(2);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Steps the set temperature by one degree within minTemperature to maxTemperature. A press at
     * a limit does nothing; for example, at the maximum, plus is ignored.
     */
    public void onClick2(View view) {

        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }

        switch (view.getId()) {
            case R.id.iv_minus:
                if(acBean.getTemperature() <= minTemperature) return;
                reloadModelDelayed(acBean.getTemperature() - 1);
                break;
            case R.id.iv_plus:
                if(acBean.getTemperature() >= maxTemperature) return;
                reloadModelDelayed(acBean.getTemperature() + 1);
                break;
        }
    }

    /**
     * Returns without a request when there is no network. Otherwise it stores the new name in the
     * control model's properties, keyed by the unit address as a decimal string, so each unit of
     * the model keeps its own entry, and sends the whole map with updateDeviceAttrs.
     */
    protected void renameDevice(final String name) {

        if (!checkNetwork(this)) {
            return;
        }

        Map<String, String> map = AppHelper.getControlProperties(controlModel);

        map.put(String.valueOf(acBean.getAddr()), name);

        SYSdk.getDeviceInstance().updateDeviceAttrs(controlModel.getControlModelId(),
                1,
                map,
                new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // The cached property map is only logged. A failure reading it is printed
                        // and does not stop the update below.
                        dismissProgress();
                        try {
                            Map devicePropertyMap = SYSdk.getCacheInstance()
                                    .getDeviceForId(controlModel.getControlModelId())
                                    .getDeviceProperty();
                            LogUtils.debug(tag, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                acBean.setName(name);
                                tbTitle.setText(acBean.getName());
                                // Other screens learn of the rename through a GroupEvent of type 3
                                // that carries the updated acBean.
                                EventMsg event = new GroupEvent(3);
                                event.setObject(acBean);
                                EventBus.getDefault().post(event);
                                CommonUtils.showToast(R.string.device_page_set_daylight_success);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        // Errors go to AppHelper's shared network handler rather than to
                        // showError.
                        dismissProgress();
                        AppHelper.processNetworkError2(errorCode, error);
                    }
                });
    }
}
