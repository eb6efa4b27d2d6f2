/*
 * Shared settings logic for one device page. The host activity supplies the device, its id, the
 * name row and a share-user string through the setters, and these must be set first, since the
 * activity and settingItem are used without null checks. Rename, room change and delete all check
 * device.isAdmin(): a null device still passes the rename and room checks but stops both delete
 * dialogs. SDK results come back through callbacks that dismiss progress, send an event message to
 * activity.onLayoutInit and show a toast, and exceptions in the UI steps are caught and printed.
 */
package com.dradafen.iot.view.device.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.DeviceChangeRoomActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;

/**
 * 公共的控制层 判断权限等业务逻辑
 */
public class DeviceSettingController {
	DeviceModel device;

	int deviceId;

	private DeviceSettingItem settingItem;

	BaseActionActivity activity;



	public void removeDevice() {
		// A null or empty share-user string uses DeviceRemoveCallback and any other value uses
		// DeviceDeleteCallback; the deleteDevice request is the same, only the callback differs.
		if (TextUtils.isEmpty(shareUser)) {
			SYSdk.getDeviceInstance().deleteDevice(deviceId, new DeviceRemoveCallback(this));
		} else { //被分享设备

			SYSdk.getDeviceInstance().deleteDevice(deviceId, new DeviceDeleteCallback(this));
		}
	}

	public void onDeviceRemoved() {
		// Posted to the UI thread because dismissing progress, showing toasts and finishing the
		// activity must run there, and the SDK callback may arrive on another thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					activity.dismissProgress();
					EventMessage eventMessage = CommonUtil.createColorHolder(22221);
					eventMessage.object = deviceId;
					activity.onLayoutInit(eventMessage);
					// Admin devices get the delete-success toast; a non-admin or null device gets
					// the remove-share toast.
					if (device != null && device.isAdmin()) {
						CommonUtils.showToast(R.string.global_tip_delete_success);
					} else {
						CommonUtils.showToast(R.string.global_tip_remove_share_success);
					}
					activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void setDevice(DeviceModel device) {
		this.device = device;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}


	//更改名字
	public void showRenameDialog() {
		try {
			if (device != null && !device.isAdmin()) {
				return;
			}
			final TextEditDialog dialog = new TextEditDialog(activity, settingItem.getContent());
			// The dialog stays open on confirm so bad input can be corrected; only valid input
			// reaches dismiss below.
			dialog.setDismissOnConfirm(false);
			dialog.setListener(new TextEditDialog.InputListener() {
				@Override
				public void onInput(String text) {
					// Blank or whitespace-only names are refused, but a valid name is passed on
					// untrimmed, so " Lamp " is saved with its spaces.
					if ((TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()))) {
						CommonUtils.showToast(R.string.global_enter_name_tip);
						return;
					}
					if (CommonUtils.exceedsDefaultUtf8Bytes(text)) {
						CommonUtils.showToast(R.string.global_exceed_max_len_tips);
						return;
					}
					dialog.dismiss();
					updateName(text, false);
				}
			});
			dialog.setInputView(new EditText(activity));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setActivity(BaseActionActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns silently when there is no network. On success, finishAfter true closes the page,
	 * while false keeps it open and writes the new name into the row; showRenameDialog passes
	 * false.
	 */
	protected void updateName(final String newName, final boolean finishAfter) {
		if (!activity.checkNetwork(activity)) {
			return;
		}
		SYSdk.getDeviceInstance().updateDeviceInfo(deviceId, newName, "",
				new ResultCallBack() {
					@Override
					public void onError(String errorCode, String message) {
						activity.dismissProgress();
						AppHelper.processNetworkError2(errorCode, message);
					}

					@Override
					public void onSuccess(Object o) {
						activity.dismissProgress();
						EventMessage eventMessage = CommonUtil.createColorHolder(22004);
						eventMessage.object = deviceId;
						activity.onLayoutInit(eventMessage);
						EzvizApplication.getInstance().notifyDeviceNameChanged(deviceId);
						if (finishAfter) {
							CommonUtils.showToast(R.string.global_tip_modify_success);
							activity.finish();
						} else {
							CommonUtils.showToast(activity.getString(R.string.global_tip_modify_success));
							updateSettingItem(newName);
						}
					}
				});
	}


	public void setSettingItem(DeviceSettingItem settingItem) {
		this.settingItem = settingItem;
	}


	public void confirmExecute() {
		// Confirming sends restartRoute for this device; failures go to the shared network error
		// handler and success shows a toast.
		DeleteConfirmDialog dialog = new DeleteConfirmDialog(activity, R.string.x0122, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RouteCommands.restartRoute(deviceId, new ResultCallBack() {
					@Override
					public void onError(String errorCode, String error) {
						AppHelper.processNetworkError2(errorCode, error);
					}

					@Override
					public void onSuccess(Object data) {
						CommonUtils.showToast(R.string.scene_execute_success);
					}
				});
			}
		});
		dialog.show();


	}

	protected void updateSettingItem(String newName) {
		settingItem.setItemContent(newName);
	}

	public void changeRoom() {
		try {
			if (device != null && !device.isAdmin()) {
				return;
			}

			// Uses the same admin check as rename, and passes the device id as the page code.
			activity.openPageWithCode(DeviceChangeRoomActivity.class, deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 显示删除提示
	 */
	public void showDeleteTip() {
		try {
			if (device == null) {
				return;
			}
			// Examples of the message choice: a non-admin device with isDeviceShared true gets the
			// remove-share text, an admin gateway gets the gateway text, and any other device gets
			// the plain delete text. This local boolean is separate from the shareUser field.
			boolean isSharedDevice = !device.isAdmin();
			boolean shareUser = isSharedDevice && device.isDeviceShared();
			boolean gatewayDevice = AppHelper.isGatewayDevice(deviceId);
			showDeleteConfirm(shareUser ? R.string.common_setting_page_remove_share :
					gatewayDevice ? R.string.common_setting_page_delete_dialog_msg_gateway :
							R.string.common_setting_page_delete_dialog_msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Set by setShareUser and read only by removeDevice, to pick the callback.
	 */
	private String shareUser;

	/**
	 * 显示删除对话框
	 */
	public void showDeleteConfirm(int messageRes) {
		try {
			if (null == device) {
				return;
			}
			// The confirm click does not call removeDevice. It shows a progress message chosen by
			// admin status unless the activity is finishing, and then sends event 20004 to
			// activity.onLayoutInit in every case.
			DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(activity, messageRes, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!activity.isFinishing()) {
						if (device != null && device.isAdmin()) {
							activity.showProgress(R.string.global_tip_delete_ing);
						} else {
							activity.showProgress(R.string.global_tip_remove_shared_ing);
						}
					}
					activity.onLayoutInit(CommonUtil.createColorHolder(20004));
				}
			});
			deleteConfirmDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShareUser(String shareUser) {
		this.shareUser = shareUser;
	}

	public void bindSettingItem(DeviceSettingItem settingItem) {
	}

}
