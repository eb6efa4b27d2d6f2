/*
 * Binds DeviceUpgradeBean rows into the upgrade list and updates each bean's status as progress
 * and step events arrive. Rows are found by OTA type. The state helpers only change beans, so the
 * list redraws only after a notify. Status 2 is treated as running, 1 as finished and 0 as idle,
 * and -1 hides the status label. For mesh devices a completed step also posts a DeleteEvent with
 * code 80001, carrying the new version, on the default EventBus.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.event.DeleteEvent;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceUpgradeAdapter extends BaseQuickAdapter<DeviceUpgradeBean, BaseViewHolder> {
    Activity activity;
    public DeviceUpgradeAdapter(Activity activity, int layoutResId, List<DeviceUpgradeBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceUpgradeBean item) {
        helper.setText(R.id.tv_version_now, item.getCurrentVersion());
        helper.setText(R.id.item_title, item.getTypeNameRes());
        // Taps on the row body go to the adapter's child click listener rather than to a view
        // listener.
        helper.addOnClickListener(R.id.rl_item);
        // In this library setGone shows the view when passed true, so these calls make the offer
        // widgets visible.
        if (item.isHasNewVersion()) {
            TextView versionNew = helper.getView(R.id.tv_version_new);
            helper.setGone(R.id.tv_small_tip_right, true);
            helper.setGone(R.id.bottom_view, true);
            helper.setGone(R.id.tv_version_new, true);
            helper.setGone(R.id.tv_update_info, true);
            // Release notes must be non-null here, since they are trimmed.
            helper.setText(R.id.tv_update_info, item.getNewVersionInfo().trim());
            // 设置图标
            Drawable drawable1 = activity.getDrawable(item.getTypeIcon());
            helper.setText(R.id.tv_version_new, item.getTypeName()+item.getNewVersion());
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            versionNew.setCompoundDrawables(drawable1, null, null, null);
            TextView updateStatus = helper.getView(R.id.tv_update_state);
            helper.setTextColor(R.id.tv_update_state, item.getStatusColor());
            helper.setText(R.id.tv_update_state, item.getStateText());
            if (item.getStateIcon()!=0){
                Drawable drawable2 = activity.getDrawable(item.getStateIcon());
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                updateStatus.setCompoundDrawables(drawable2, null, null, null);
            } else {
                updateStatus.setCompoundDrawables(null, null, null, null);
            }
            LogUtils.debug(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
            helper.setProgress(R.id.pb_update_progress, item.getProgress());
            // Running row: the status text and tip are shown.
            if (item.getStatus() == 2) {
                helper.setGone(R.id.tv_update_state, true);
                helper.setGone(R.id.tv_update_tip, true);
                // A mesh row not yet marked skipped shows the x0270 text with the bar hidden;
                // skipped is set once the OTA request succeeds or a finish arrives.
                if (AppHelper.isMeshDevice(item.getDid())&&!item.isSkipped()){
                    helper.setGone(R.id.pb_update_progress, false);
                    helper.setText(R.id.tv_update_state,R.string.x0270);
                }else{
                    // The device must be in the cache. Mesh devices and those with attribute bit
                    // 13 set show the bar only once progress is above 0; other devices never show
                    // it.
                    DeviceModel deviceById = SYSdk.getCacheInstance().getDeviceForId(item.getDid());
                    if (AppHelper.isMeshDevice(deviceById.getDeviceId())) {
                        //mesh设备进度条显示隐藏逻辑
                        helper.setGone(R.id.pb_update_progress, (item.getStatus() == 2 && item.getProgress() > 0));
                    } else if (LanguageUtils.getBit(deviceById.getAttribute(), 13) == 1) {
                        //属性第13位为1的设备进度条显示隐藏逻辑
                        helper.setGone(R.id.pb_update_progress, (item.getStatus() == 2 && item.getProgress() > 0));
                    } else {
                        //其他设备隐藏进度条
                        helper.setGone(R.id.pb_update_progress, false);
                    }
                    //非mesh设备步骤2、mesh设备步骤3时隐藏进度条
                    if(!AppHelper.isMeshDevice(item.getDid())&&item.getStateStep()==2||AppHelper.isMeshDevice(item.getDid())&&item.getStateStep()==3){
                        helper.setGone(R.id.pb_update_progress, false);
                    }
                }
            } else {
                // Idle or finished rows: -1 hides the status, and the tip and bar always hide.
                if (item.getStatus() == -1) {
                    helper.setGone(R.id.tv_update_state, false);
                } else {
                    helper.setGone(R.id.tv_update_state, true);
                }
                helper.setGone(R.id.tv_update_tip, false);
                helper.setGone(R.id.pb_update_progress, false);

                // A finished row shows the new version as current and drops the small tip.
                if (item.getStatus() == 1) {
                    helper.setText(R.id.tv_version_now, item.getNewVersion());
                    helper.setGone(R.id.tv_small_tip_right, false);
                }
            }
        } else {
            // With no offer, only the bottom view is hidden.
            helper.setGone(R.id.bottom_view, false);
        }
    }

    /**
     * 更新项目进度
     */
    public void setItemProgress(int type, int progress) {
        DeviceUpgradeBean itemData = null;
        // If several beans share the type, the last one wins; the same holds for every lookup
        // below.
        for (int i = 0; i < mData.size(); i++) {
            if (type == mData.get(i).getType()) {
                itemData = mData.get(i);
            }
        }
        if (itemData != null) {
            // Any progress report marks the row running.
            itemData.setProgress2(progress);
            if (itemData.getStatus() != 2) {
                itemData.setStatus(2);
            }
        }
    }

    /**
     * 完成项目进度
     */
    public void finishItemProgress(int type, int progress) {
        DeviceUpgradeBean itemData = null;
        for (int i = 0; i < mData.size(); i++) {
            if (type == mData.get(i).getType()) {
                itemData = mData.get(i);
            }
        }
        if (itemData != null) {
            itemData.setProgress2(progress);
            if (itemData.getStatus() != 2) {
                itemData.setStatus(2);
            }
            // Marking the row skipped makes convert show progress instead of the x0270 text.
            itemData.setSkipped(true);
        }
    }

    /**
     * 更新项目状态
     */
    public void onItemStateChanged(int type, int state) {
        DeviceUpgradeBean itemData = null;
        for (int i = 0; i < mData.size(); i++) {
            if (type == mData.get(i).getType()) {
                itemData = mData.get(i);
            }
        }
        if (itemData != null) {
            // Steps are stored one higher than the reported state, so state 2 becomes step 3,
            // which matches the step check in convert.
            itemData.setStateStep(state + 1);
            if (AppHelper.isMeshDevice(itemData.getDid())){
                // Mesh rows that are neither low-power nor type 3 finish at state 3; low-power or
                // type-3 mesh rows finish at state 2.
                if (!itemData.isLowPower()&&itemData.getType()!=3){
                    if (state == 3) {
                        itemData.setStatus(1);
                        // The event is sent only when a new version string is known.
                        if (!TextUtils.isEmpty(itemData.getNewVersion())) {
                            //发送完成广播
                            EventBus eventBus = EventBus.getDefault();
                            EventMsg event = new DeleteEvent(80001);
                            event.setMsg(itemData.getNewVersion());
                            eventBus.post(event);
                        }
                    }
                }else {
                    if (state == 2) {
                        itemData.setStatus(1);
                        if (!TextUtils.isEmpty(itemData.getNewVersion())) {
                            //发送完成广播
                            EventBus eventBus = EventBus.getDefault();
                            EventMsg event = new DeleteEvent(80001);
                            event.setMsg(itemData.getNewVersion());
                            eventBus.post(event);
                        }
                    }
                }
            } else {
                // Non-mesh rows: state 1 fills the bar and state 2 finishes.
                if (state == 1) {
                    itemData.setProgress2(100);
                }
                if (state == 2) {
                    itemData.setStatus(1);
                }
            }
        }
    }

    /**
     * 重置项目状态
     */
    public void resetItemState(int type) {
        DeviceUpgradeBean itemData = null;
        for (int i = 0; i < mData.size(); i++) {
            if (type == mData.get(i).getType()) {
                itemData = mData.get(i);
            }
        }
        if (itemData != null) {
            // Back to idle; the skipped flag is left as it was.
            itemData.setStatus(0);
        }
    }

    /**
     * 当前项目是否有其他升级项目
     */
    public boolean hasOtherUpgrading(DeviceUpgradeBean bean) {
        // Compares by type, so the bean itself and any row of the same type never count.
        for (int i = 0; i < mData.size(); i++) {
            if (bean.getType() != mData.get(i).getType() && mData.get(i).getStatus() == 2 ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 可升级项目数量
     */
    public int countUpdatable() {
        // Counts rows with an offer, whatever their status.
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isHasNewVersion()) {
                count++;
            }
        }
        return count;
    }
}
