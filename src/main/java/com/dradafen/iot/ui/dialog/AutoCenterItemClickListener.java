/*
 * Runs a scene from the auto-center dialog when an item's parent view is clicked. It drops rapid
 * repeat clicks. With a toast, it refuses models with nothing to execute, and refuses when there
 * is neither a network connection nor Wi-Fi. Otherwise it shows a mask and spinner on the item,
 * disables it, and posts an AutoLoadingRunnable to the dialog's handler to restore it after 2500
 * ms. It then plays touch feedback and dispatches by model type: 1 goes to the SDK wisdom
 * executor, 2 to the mesh scene helper.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.bean.HomeAutoModel;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.sdk.SYSdk;

class AutoCenterItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final AlertAutoCenterDialog dialog;


    AutoCenterItemClickListener(AlertAutoCenterDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only child clicks on the item_parent view are handled. Clicks on any other child id are
        // ignored.
        if(view.getId() == R.id.item_parent) {
            // The debounce is keyed on the view id, so a tap the utility judges too fast is
            // dropped with only a log entry.
            if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {
                LogUtils.debug("AlertAutoCenterDialog", "onItemChildClick() called with: 快速点击情景过滤");
                return;
            }
            final HomeAutoModel mShowModel = dialog.adapter.getItem(position);

            // A type 1 model needs at least one wisdom implement. A null or empty list shows the
            // empty-scene toast and stops.
            if (mShowModel.modelType == 1 && (mShowModel.mWisdomModel.getWisdomImplements() == null || mShowModel.mWisdomModel.getWisdomImplements().size() == 0)) {
                LogUtils.error("AlertAutoCenterDialog", "onItemChildClick() called 空的一键执行，不支持执行");
                CommonUtils.showToast(R.string.toast_empty_widom);
                return;
            }

            // A type 2 model is rejected only when it is not fixed and its model list is null or
            // empty. A fixed mesh scene passes even with no models.
            if (mShowModel.modelType == 2 && !mShowModel.mAutoMesh.isFixed() && (mShowModel.mAutoMesh.getModelList() == null || mShowModel.mAutoMesh.getModelList().size() == 0)) {
                LogUtils.error("AlertAutoCenterDialog", "onItemChildClick() called 空的一键执行，不支持执行");
                CommonUtils.showToast(R.string.toast_empty_widom);
                return;
            }

            // Execution is blocked only when both checks fail. If either a network is connected or
            // Wi-Fi is enabled, execution continues.
            if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())
                    && !WiFiUtil.getInstance(App.getInstance()).isWifiEnabled()) {
                CommonUtils.showToast(R.string.http_response_error1);
                return;
            }

            AppHelper.isFeatureV();
            // The clicked view is item_parent itself, and View.findViewById matches the view's own
            // id first, so this returns the same view.
            final View item_parent = view.findViewById(R.id.item_parent);
            final View item_mask = view.findViewById(R.id.item_mask);
            item_mask.setVisibility(View.VISIBLE);
            final ImageView item_loading = view.findViewById(R.id.item_loading);
            if (item_loading != null) {
                // Show a loading spinner and keep the item disabled until the delayed reset runs
                item_loading.setImageResource(R.mipmap.ic_auto_loading_white);
                Animation rotate = CommonUtils.createSingleRotation(2500);
                item_loading.startAnimation(rotate);
                item_parent.setEnabled(false);
                // The 2500 ms delay matches the single rotation's duration, so the reset runs as
                // the spin ends.
                dialog.handler.postDelayed(new AutoLoadingRunnable(dialog, item_parent, item_loading, item_mask), 2500);
            }
            SoundVibrationManager.getInstance(dialog.getContext()).playTouchFeedback(1);
            // Types other than 1 and 2 still get the visual and touch feedback but trigger no
            // execution.
            if (mShowModel.modelType == 1) {
                SYSdk.getWisdomInstance().executeWisdom(mShowModel.mWisdomModel);
            } else if (mShowModel.modelType == 2) {
                BleDeviceHelper.getInstance().controlSceneShowDialog2(0, mShowModel.mAutoMesh.getId(), new EmptyResultCallBack());
            }
        }
    }
}
