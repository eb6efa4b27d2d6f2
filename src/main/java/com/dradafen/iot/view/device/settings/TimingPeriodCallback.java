/*
 * Turns a picked timing label into a device command. The label has its localized minute word
 * removed and is parsed as a number of minutes, then sent as "set_timing_period". When the call
 * succeeds, the row shows the label on the UI thread.
 */
package com.dradafen.iot.view.device.settings;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.dialog.NumberSelectDialog;
import com.dradafen.sdk.common.ResultCallBack;

class TimingPeriodCallback implements NumberSelectDialog.OnNumberSelectListener {
	final SettingActivity activity;

	TimingPeriodCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueSelected(String num) {
		try {
			LogUtils.debug(activity.tag, "AlertNumPickDialog getNum() called with: num = [" + num + "]");
			String temp = num.replace(activity.getString(R.string.common_timer_page_minute), "");
			// Minutes are converted to seconds; for example, a label of 5 followed by the minute
			// word gives 300. A leftover that is not a number throws, is caught below, and nothing
			// is sent.
			int value = Integer.parseInt(temp) * 60;
			DeviceSwitchHelper.getInstance().controlWithCallback(activity.curDeviceId, "set_timing_period", value, new ResultCallBack() {
				@Override
				public void onSuccess(Object data) {
					activity.runOnUiThread(() -> {
						activity.mSsiPeriodTime.setItemContent(num);
					});
				}

				@Override
				public void onError(String errorCode, String error) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
