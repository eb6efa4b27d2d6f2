/*
 * Screen for a fan light with a main lamp and an auxiliary lamp, brightness and colour temperature
 * sliders, fan gear, fan direction and a natural wind toggle. The base class hooks
 * refreshGroupState, onDeviceOffline, onDeviceOnline and refreshDeviceState, plus onResume, read
 * the shared controlModel and redraw the views. Each redraw picks either the powered-on layout or
 * the off/offline layout. User input goes the other way: slider releases, clicks and dialog picks
 * become controlModel commands, and only the slider labels are changed directly. initData2 must
 * inflate the layout and bind the views before any rendering method touches them.
 */
package com.dradafen.iot.view.device.nvclight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.show.dialog.OptionPickerDialog;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class NVCFanLightActivity extends BaseControlActivity {
    /**
     * These package-visible view fields are filled by NVCFanLightActivity_ViewBinding and set to
     * null again by its unbind, so they can only be used between those two points.
     */
    TextView tbTitle;
    ImageView ivIcon;
    LinearLayout llMode;
    SeekBar sbTemp;
    SeekBar sbBrightness;
    RelativeLayout llBg;
    ImpStateMiddleItem impMode;
    ImpStateMiddleItem impOnoff; //开关
    ImpStateMiddleItem mImpClock;
    TextView ptvTemp;
    TextView ptvLight;
    TextView tvState;
    TextView tvHint;
    RelativeLayout mRlState;
    ImageView mIvMain;
    /**
     * Scene menu returned by controlModel.controlSceneShowDialog. It is kept so the off/offline
     * rendering can close it if it is still open, and it stays null until the mode item is first
     * clicked.
     */
    private MenuListDialog menuDialog;
    ImageView mIvAux;
    LinearLayout mLlAux;
    DeviceSettingItem mSsiFanGear;
    DeviceSettingItem mSsiReversal;
    DeviceSettingItem mSsiNatureWind;
    View mViewCloseDivider;
    LinearLayout mLlOpen;
    /**
     * 色温数值标签
     */
    private String tempLabel;
    /**
     * 亮度数值标签
     */
    private String brightnessLabel;
    /**
     * Renders the state used whenever the device is off or offline. It hides the open panel, shows
     * the closed divider and the lamp icons, locks both sliders and dismisses any open scene menu.
     */
    private void showOfflineDialog() {
        //将所有控件锁死 模拟渲染开关状态
        mLlOpen.setVisibility(View.GONE);
        mViewCloseDivider.setVisibility(View.VISIBLE);
        mRlState.setVisibility(View.GONE); //不显示 相应的文字提示
        //这里处理主副灯显示
        mIvMain.setImageResource(    controlModel.getCurrentDeviceState().getStatus1()==1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        mIvAux.setImageResource(		controlModel.getCurrentDeviceState().getStatus2() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        // State 0 means online but switched off, which keeps on/off and clock usable; -1 means
        // offline. The mode item is set to -1 in both cases.
        impOnoff.setState(controlModel.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(controlModel.isOnline() ? 0 : -1);
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    /**
     * Counterpart of showOfflineDialog for a device that is on and online: it unlocks the sliders,
     * sets on/off to state 1, shows the open panel and hides the state text block.
     */
    private void showPoweredOnState() {
        //展示开的状态 其中包含对开关按钮的渲染
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impMode.setState(0);
        impOnoff.setState(1);
        mImpClock.setState(0);
        mRlState.setVisibility(View.GONE);
        mIvMain.setImageResource(controlModel.getCurrentDeviceState().getStatus1()==1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        mIvAux.setImageResource(controlModel.getCurrentDeviceState().getStatus2()==1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        mLlOpen.setVisibility(View.VISIBLE);
        mViewCloseDivider.setVisibility(View.GONE);
    }

    /**
     * Moves the brightness slider to the device lightness and rewrites the label from the slider's
     * resulting progress.
     */
    private void updateBrightnessUi() {
        if (controlModel.isMeshControlable()) {
            // Mesh蓝牙设备的亮度数值在0-65535之间，APP页面上显示百分比，在0-100之间，因此这里做了一下转化.
            LogUtils.debug(tag, "updateLightnessUI() called mIControlModel=" + controlModel + " lightness=" + controlModel.getCurrentDeviceState().getLightness());
            // Worked example: 65535 gives 65536*100.0/65535 ≈ 100.0015, which becomes 100. 32767
            // gives ≈ 50.0008, which becomes 50. 0 gives ≈ 0.0015, which becomes 0.
            int lightness = (int) ((controlModel.getCurrentDeviceState().getLightness() + 1) * 100.0 / 0xFFFF);
            sbBrightness.setProgress(lightness);
        } else {
            // Non-mesh devices already report lightness on the slider's percent scale, so the
            // value is used unchanged.
            sbBrightness.setProgress(controlModel.getCurrentDeviceState().getLightness());
        }
        // The label reads getProgress rather than the computed value, because SeekBar.setProgress
        // clamps to the slider's min and max.
        LightValueTextHelper.setLightText(ptvLight, brightnessLabel, sbBrightness.getProgress(), 1);
    }

    @Override
    protected void queryDeviceStatus() {
        // The blocking sync progress is shown only for mesh-controlled single devices; groups and
        // other devices query without it.
        if (controlModel.isMeshControlable() && controlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // Counts attempts across recursive calls so that the error-108 retry below stops once the
        // count reaches 2.
        statusQueryCount++;
        controlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onError(String errorCode, String message) {
                dismissProgress();
                if (controlModel.isMeshControlable() && controlModel.isDevice()) {
                    // Error code 108 is re-queried while the count is still below 2; other codes,
                    // or a later 108, show the BLE control error. Errors from non-mesh or group
                    // models only dismiss the progress.
                    if (errorCode.equals("108") && statusQueryCount < 2) {
                        queryDeviceStatus();
                    } else {
                        BleDeviceHelper.getInstance().showBleControlError(errorCode);
                    }
                }
            }

            @Override
            public void onSuccess(Object singleResultResponse) {
                // Success only closes the progress; views are not redrawn in this callback.
                dismissProgress();
            }
        });
    }

    @Override
    protected void refreshDeviceState() {
        //控制模型不为空时刷新标题和状态
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
            tvHint.setText(controlModel.getStateHint());
            tvState.setText(controlModel.getStateDescription());
        }
    }

    @Override
    protected void onDeviceOffline() {
        // Reuses the off/offline rendering, then refreshes the state description text.
        showOfflineDialog();
        tvState.setText(controlModel.getStateDescription());
    }

    @Override
    protected void onDeviceOnline() {
        // Only re-enables input when the model exists and reports on. Icons, on/off state and
        // panel visibility are not redrawn here.
        if (controlModel != null && controlModel.getControlModel() != null && controlModel.isOn()) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
        }
    }

    @Override
    protected void refreshGroupState() {
        // The incoming state is processed on the calling thread first; only the view updates are
        // posted.
        controlModel.processDeviceStateInform();
        // Posting through a view runs the block on the UI thread. The catch below means an
        // exception skips the remaining updates for this pass without crashing.
        sbBrightness.post(() -> {
            try {
                //对开关进行渲染
                if (controlModel.isOn() && controlModel.isOnline()) {
                    //设备开了的渲染
                    showPoweredOnState();
                } else {
                    //设备关了的渲染
                    showOfflineDialog();
                }
                tvState.setText(controlModel.getStateDescription());
                updateBrightnessUi();
                // The reported temperature is offset by 800 and then scaled by 38 into sbTemp,
                // whose max is 38 (set in initData2).
                int endValue = controlModel.getCurrentDeviceState().getTemp()-800;
                AppHelper.getSceneLimit();
                sbTemp.setProgress((int) app.helper.AppHelper.computeLinear(endValue * 38, 1d, 19200, 0.05));
                LightValueTextHelper.setLightText(ptvTemp, tempLabel, sbTemp.getProgress(), 2);
                mSsiNatureWind.setToggleIcon(controlModel.getCurrentDeviceState().getFanMode()==1);
                // Shows the current speed as a gear label, in the same format buildGearOptions
                // uses, so the picker can preselect it.
                mSsiFanGear.setItemContent(controlModel.getCurrentDeviceState().getSpeed()
                        +getString(R.string.blank_space)+getString(R.string.common_text_gear));
                //风向
                mSsiReversal.setItemContent(getString(controlModel.getCurrentDeviceState().getReversal()==0?R.string.x0446:R.string.x0447));
                // The control icon is lit only when the device is both on and online.
                updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * 生成风档的选择list
     **/
	public String[] buildGearOptions(){
		// Builds the six fan gear labels for gears 1 to 6; array index i holds gear i+1, which is
		// why the picker sends index+1.
		String[] units = new String[6];
		for (int i = 0; i < 6; i++) {
			units[i]=i+1+ getString(R.string.blank_space)+getString(R.string.common_text_gear);
		}
		return units;
	}

	/**
	 * Opens a bottom list with the two fan direction choices, in the same string order
	 * refreshGroupState uses to display the reversal value.
	 */
	protected void showLoadingDialog() {
		List<DialogItem> list = new ArrayList<>();
		DialogItem backLight = new DialogItem(R.string.x0446);
		DialogItem stateLighting = new DialogItem(R.string.x0447);
		list.add(backLight);
		list.add(stateLighting);
		BottomListDialog nightLightDialog = new BottomListDialog(this, list, (dialog, position, item) -> {
			// Position 0 sends reversal 0 and position 1 sends 1; any other position falls to
			// default and keeps 0.
			int mode = 0;
			switch (position) {
				default:
					break;
				case 0:
					mode = 0;
					break;
				case 1:
					mode = 1;
					break;
			}
			// The command is sent with an empty callback, so a failure gives no feedback on this
			// screen.
			controlModel.controlSingleAttr("set_reversal", String.valueOf(mode), new EmptyResultCallBack());
		});
		nightLightDialog.show();

	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already false while the base class runs
        // its creation steps; initData2 sets it again.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the control model after the base teardown; controlModel must not be used after
        // this.
        controlModel.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current device state each time the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the full redraw from refreshGroupState, without processing a new state report,
        // so the screen matches the model when it returns to the foreground.
        sbBrightness.post(() -> {
            try {
                //回到前台时再做一次渲染
                if (controlModel.isOn() && controlModel.isOnline()) {
                    showPoweredOnState();
                } else {
                    showOfflineDialog();
                }
                tvState.setText(controlModel.getStateDescription());
                updateBrightnessUi();
                // 色温值减去800后按比例换算为进度
                int value = controlModel.getCurrentDeviceState().getTemp()-800;
                AppHelper.getSceneLimit();
                sbTemp.setProgress((int) app.helper.AppHelper.computeLinear(value * 38, 1d, 19200, 0.05));
                LightValueTextHelper.setLightText(ptvTemp, tempLabel, sbTemp.getProgress(), 2);
                mSsiNatureWind.setToggleIcon(controlModel.getCurrentDeviceState().getFanMode()==1);
                mSsiFanGear.setItemContent(controlModel.getCurrentDeviceState().getSpeed()
                        +getString(R.string.blank_space)+getString(R.string.common_text_gear));
                //风向
                mSsiReversal.setItemContent(getString(controlModel.getCurrentDeviceState().getReversal()==0?R.string.x0446:R.string.x0447));
                updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    public void onViewClicked(View view) {
        // Clicks on the same view id within 300 ms are dropped before any command is sent.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        // The default label sits before the iv_main and iv_aux cases; Java still matches those
        // cases by value, so their position does not matter.
        switch (view.getId()) {
            case R.id.imp_onoff:
                AppHelper.notifyRefresh();
                controlModel.controlOnoff();
                break;
            case R.id.imp_mode:
                AppHelper.notifyRefresh();
                menuDialog = controlModel.controlSceneShowDialog(NVCFanLightActivity.this);
                break;
            case R.id.tb_setting:
                // Single devices open device settings by id code; groups open group settings with
                // the control type.
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class,
                            controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.imp_clock:
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class,controlModel.getControlModelId(), controlType);
                break;
				default:break;
            case R.id.iv_main:
                AppHelper.notifyRefresh();
                // Requests on when status1 is anything but 1, and off when it is 1; status2 below
                // works the same way.
                boolean status1OffOn = controlModel.getCurrentDeviceState().getStatus1() != 1;
                controlModel.controlOnoff1(status1OffOn);
                break;
            case R.id.iv_aux:
                AppHelper.notifyRefresh();
                boolean status2OffOn = controlModel.getCurrentDeviceState().getStatus2() != 1;
                controlModel.controlOnoff2(status2OffOn);
                break;
        }
    }
    /**
     * Handles the fan gear and direction rows; unlike onViewClicked it has no 300 ms same-id check
     * of its own.
     */
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.ssi_fan_gear://标准的下拉框选项
                try {
                    // The current gear label is passed so the picker can preselect the matching
                    // entry from buildGearOptions.
                    String fanGearName = controlModel.getCurrentDeviceState().getSpeed()+getString(R.string.blank_space)+getString(R.string.common_text_gear);
                    OptionPickerDialog fanGearDialog=new OptionPickerDialog(this, buildGearOptions(), fanGearName, getString(R.string.x0443), "", (num, index) -> {
                        // index is zero-based, so the first entry sends speed 1 and the sixth
                        // sends 6.
                        controlModel.controlSingleAttr("set_speed", String.valueOf(index+1), new EmptyResultCallBack());
                        LogUtils.debug(tag, "getNum() called with: num = [" + num + "], index = [" + index + "]");
                    });
                    fanGearDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ssi_reversal://选项对话框
                showLoadingDialog();
              break;
			default:
				break;
        }
    }

    @Override
    protected void initListeners() {
        //亮度拖动
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.setLightText(ptvLight, brightnessLabel, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlModel.controlLightness(seekBar.getProgress());
                LightValueTextHelper.setLightText(ptvLight, brightnessLabel, seekBar.getProgress(), 1);
            }
        });

        //色温拖动
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.setLightText(ptvTemp, tempLabel, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlModel.controlTemp(seekBar.getProgress());
                LightValueTextHelper.setLightText(ptvTemp, tempLabel, seekBar.getProgress(), 2);
            }
        });
        /**
         * 自然风开关
         */
        mSsiNatureWind.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value;
				// A fan mode of 0 switches natural wind on; any other value switches it off.
				if(controlModel.getCurrentDeviceState().getFanMode()==0){
					value=1;
				}else {
					value=0;
				}
				controlModel.controlSingleAttr("set_fan_mode", String.valueOf(value), new EmptyResultCallBack());
            }
        });

    }

    @Override
    protected void initViews() {
        super.initViews();


    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because binding looks each required
        // view up in it.
        setContentView(R.layout.activity_nvc_fan_light);
        ButterKnife.bind(this);
        bindBackButton();
        connectMeshIfNeeded();
        needToRefreshCountDown = false;
        // Temperature progress runs from 0 to 38, the range the refresh code scales reported
        // temperatures into.
        sbTemp.setMax(38);
        //用于显示定时按钮
        mImpClock.setVisibility(controlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
        // SeekBar.setMin exists only from Android 8.0, so the 1 to 100 brightness range is set
        // only on those versions.
        if (AppHelper.isOreoOrLater()) {
            sbBrightness.setMin(1);
            sbBrightness.setMax(100);
        }
        //初始化数值标签
        tempLabel = getString(R.string.device_property_cw) + ":";
        brightnessLabel = getString(R.string.device_property_bright) + ":";
    }

}
