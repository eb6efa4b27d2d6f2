/*
 * Binds each CardBean to a home-screen card in a drag-reorderable list. A type 0 card shows a
 * device or, when no device is set, a group. For these, convert first refreshes item.itemState
 * from the model, then copies its name, room, icons and background onto the card and adds a
 * connection tag. Other card types only register a click on the add button. The editing and
 * editTarget fields are shared by every card, so a change shows as rows rebind: device cards get
 * the offline background while target 2 is edited, and group cards while target 1 is.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.List;

public class HomeAdapterBak extends BaseItemDraggableAdapter<CardBean, BaseViewHolder> {

    /**
     * Selects which card kind is being edited: convert only compares it with 1 and 2, so any other
     * value behaves like not editing for both kinds.
     */
    int editTarget;
    /**
     * Edit-mode flag; while it is false, editTarget is ignored and cards show their live online
     * state.
     */
    boolean editing;

    protected HomeAdapterBak() {
        super(null);
    }

    /**
     * The whole binding sits in a try, so an exception from a model or helper is printed instead
     * of propagating. Views set before the throw keep their new values.
     */
    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        try {
            if (item.cardType == 0) {
                // A type 0 card with neither model is left untouched and keeps whatever the reused
                // holder showed before.
                if (item.deviceModel == null && item.mGroupModel==null) {
                    return;
                }
                boolean cardCheck = item.cardCheck;
                int color;
                DeviceModel deviceModel = item.deviceModel;
                // This default only matters in the group branch; device cards compute their
                // background into isDeviceOnline instead.
                int bgResId = R.mipmap.bg_card_device_offline;
                if (deviceModel != null) {
                    int isDeviceOnline;
                    // Must run before any itemState field is read below, because the indicator,
                    // texts, colors and online flags all come from it.
                    item.itemState.initWithDeviceModel(item.deviceModel);
                    // While groups are being edited (target 2), a device card always gets the
                    // offline background, whatever its real state.
                    if(editing && editTarget == 2){
                        isDeviceOnline = R.mipmap.bg_card_device_offline;
                    }else {
                        isDeviceOnline = item.itemState.isDeviceOnLine ? R.mipmap.bg_card_device : R.mipmap.bg_card_device_offline;
                    }
                    helper.setImageResource(R.id.item_icon_indicator, item.itemState.indicatorRes);
                    String deviceProductId = item.deviceModel.getProductId();
                    boolean indicatorShow = false;
                    DeviceModel deviceModel1 = item.deviceModel;
                    if (!TextUtils.isEmpty(deviceProductId)) {
                        BaseDeviceManifest device = AppHelper.getDeviceManifest2(deviceProductId);
                        if (device != null) {
                            // An 8-key wall panel shows the indicator unless keys 0 to 3 all
                            // report type 1. Types {1,1,1,1} hide it, {1,2,1,1} show it, and a
                            // null state leaves it hidden. Other manifests use their on/off
                            // capability.
                            if (device instanceof WallPanel8KeyManifest) {
                                DeviceState deviceState = DeviceState.getDeviceState(deviceModel1);
                                if (deviceState != null) {
                                    int[] keyType = deviceState.getKeyTypes(0, 1, 2, 3);
                                    indicatorShow = !(keyType[0] == 1 && keyType[1] == 1 && keyType[2] == 1 && keyType[3] == 1);
                                }
                            } else {
                                indicatorShow = device.getDeviceConfig().isHaveOnOff();
                            }
                        }
                    }
                    helper.setVisible(R.id.item_icon_indicator, indicatorShow);
                    // The check box on device cards follows editing with target 1.
                    helper.setGone(R.id.item_check, editing && editTarget == 1);
                    // item_local is reset to invisible at the end of this chain so a reused view
                    // does not keep an earlier card's tag; the branches below turn it back on
                    // where needed.
                    helper.setText(R.id.item_title, item.itemState.name)
                            .setText(R.id.item_room, item.itemState.roomName)
                            .setText(R.id.item_status, item.itemState.statusStr)
                            .setTextColor(R.id.item_status, item.itemState.hintColor)
                            .setImageResource(R.id.item_icon, item.itemState.res)
                            .setBackgroundRes(R.id.item_view, isDeviceOnline)
                            .addOnClickListener(R.id.item_icon)
                            .setImageResource(R.id.item_check, cardCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                            .setVisible(R.id.item_room, true)
                            .setVisible(R.id.item_status, true)
                            .setVisible(R.id.item_local, false);
                    // Mesh gateway devices get the BLE tag. Other devices get the local-storage
                    // tag when TCP or edge is online: tcpOnline false with edgeOnline true still
                    // shows it.
                    if (AppHelper.isMeshGateway(item.deviceModel)) {
                        helper.setVisible(R.id.item_local, true).setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local).setTextColor(R.id.item_local, AppHelper.getColor2(R.color.text_uncheck)).setText(R.id.item_local, R.string.home_page_device_ble);
                    } else {
                        Log.d("HomeAdapter", "convert() called with: did = [" + item.deviceModel.getDeviceId() + "] cloudOnline = [" + item.itemState.deviceState + "], tcpOnline = [" + item.itemState.tcpOnline + "], edgeOnline = [" + item.itemState.edgeOnline + "], isCloudDisconn = [" + item.itemState.isCloudDisconn + "], isEdgeDisConn = [" + item.itemState.isEdgeDisConn + "]");
                        if (!item.itemState.tcpOnline && !item.itemState.edgeOnline) {
                            helper.setVisible(R.id.item_local, false);
                        } else {
                            helper.setVisible(R.id.item_local, true).setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local).setTextColor(R.id.item_local, AppHelper.getColor2(R.color.text_uncheck)).setText(R.id.item_local, R.string.device_storage_local);
                        }
                    }
                    helper.setVisible(R.id.item_blu_dot, false);
                } else {
                    // While devices are being edited (target 1), group cards take the unchecked
                    // text color and the offline background. Otherwise the background depends on
                    // whether the group holds a supported device.
                    if(editing && editTarget == 1) {
                        color = AppHelper.getColor2(R.color.text_uncheck);
                        bgResId = R.mipmap.bg_card_device_offline;
                    }else {
                        bgResId = GroupSwitchHelper.hasSupportedDevice(item.mGroupModel) ? R.mipmap.bg_card_device : R.mipmap.bg_card_device_offline;
                        color = AppHelper.getColor2(R.color.colorAccent);
                    }

                    // Must precede the itemState reads below, as with devices.
                    item.itemState.initWithGroupModel(item.mGroupModel);
                    helper.setImageResource(R.id.item_icon_indicator, item.itemState.indicatorRes);
                    String groupPid = item.mGroupModel.getGroupPid();
                    boolean indicatorShow = false;
                    // A group shows the indicator only when a manifest exists for its group
                    // product id and declares on/off support; an empty id keeps it hidden.
                    if (!TextUtils.isEmpty(groupPid)) {
                        BaseDeviceManifest groupManifest = AppHelper.getDeviceManifest2(groupPid);
                        if (groupManifest != null) {
                            indicatorShow = groupManifest.getDeviceConfig().isHaveOnOff();
                        }
                    }
                    helper.setVisible(R.id.item_icon_indicator, indicatorShow);
                    // Group cards show an online count as their status instead of
                    // itemState.statusStr.
                    String groupInfo=getGroupOnlineText(item.mGroupModel);
                    helper.setGone(R.id.item_check, editing && editTarget == 2)
                            .setVisible(R.id.item_blu_dot,false)
                            .setText(R.id.item_title, item.itemState.name)
                            .setText(R.id.item_room, item.itemState.roomName)
                            .setText(R.id.item_status, groupInfo)
                            .setTextColor(R.id.item_status, color)
                            .setImageResource(R.id.item_icon, item.itemState.res)
                            .setBackgroundRes(R.id.item_view, bgResId)
                            .addOnClickListener(R.id.item_icon)
                            .setImageResource(R.id.item_check, cardCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                            .setVisible(R.id.item_room, true)
                            .setVisible(R.id.item_status, true)
                            .setVisible(R.id.item_local, false);
                    if (AppHelper.isGroupLocal(item.mGroupModel)) {
                        helper.setVisible(R.id.item_local, true).setBackgroundRes(R.id.item_local, R.drawable.shape_bg_device_local).setTextColor(R.id.item_local, AppHelper.getColor2(R.color.text_uncheck)).setText(R.id.item_local, R.string.home_page_device_ble);
                    }
                }
            } else {
                // Non-zero card types bind no model data, only the add button click.
                helper.addOnClickListener(R.id.add_device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the group's devices that AppHelper reports online, then returns the localized label,
     * a colon and online/total. With 2 of 3 online this gives "<label>:2/3"; an empty group gives
     * "<label>:0/0".
     */
    public String getGroupOnlineText(GroupModel groupModel) {
        List<DeviceModel> deviceModels = AppHelper.getGroupDevices(groupModel);
        int onlineNum=0;
        for (DeviceModel deviceModel : deviceModels
        ) {
            if (AppHelper.isDeviceOnline(deviceModel)){
                onlineNum++;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(App.getInstance().getResources().getString(R.string.device_power_online));
        sb.append(":");
        sb.append(onlineNum);
        sb.append("/");
        sb.append(deviceModels.size());
        return sb.toString();
    }

}
