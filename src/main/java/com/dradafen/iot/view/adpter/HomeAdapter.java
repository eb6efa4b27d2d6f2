/*
 * Binds the cards of a draggable home-screen list. Cards with cardType 0 show either a device or a
 * group, and cards with cardType 5 show an add button. For a device card, convert reads the device
 * model, its switch and online state, and the SDK's MQTT connection state. From these it picks
 * icons, background, colours and a local badge, and it gets the status line from CardStatusHelper.
 * The editMode and displayMode fields are shared by every method: displayMode 1 makes selection,
 * counting and room-move building work on device cards, and 2 makes them work on group cards.
 * setMode, setModeAndCheck and selectAll redraw every item, while toggleCard, updateDevice and
 * updateGroup redraw only the position they change.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeAdapter extends BaseItemDraggableAdapter<CardBean, BaseViewHolder> {

    /**
     * True while the list is in selection editing. convert combines it with displayMode to show
     * checkboxes and grey backgrounds. Only setMode and setModeAndCheck change it.
     */
    boolean editMode = false;
    /**
     * 1 selects device cards and 2 selects group cards for the selection and count methods. Any
     * other value, including the default 0, makes those methods skip every card.
     */
    int displayMode = 0;

    /**
     * Computes the status line for one device card. Build it, then call resolveStatus before
     * reading getStatusText, because statusText stays null until resolveStatus runs.
     */
    private class CardStatusHelper {
        private String statusText;
        private boolean online;
        private CardBean cardBean;
        private String title;

        /**
         * The onoff argument is stored in the online field, so isOnline later returns the switch
         * flag rather than reachability.
         */
        public CardStatusHelper(CardBean cardBean, boolean onoff, String productId, String title, int status) {
            this.cardBean = cardBean;
            this.online = onoff;
            this.title = title;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns this so it can be chained after the constructor. Each path assigns statusText
         * exactly once.
         */
        public CardStatusHelper resolveStatus() {
            String pid = cardBean.deviceModel.getProductId();
            // A null product id, or one whose length is not 14, skips the hex lookup. It gets the
            // generic hint, which receives both the stored flag and the live online state.
            if (pid == null || pid.length() != 14) {//只处理14位的pid
                statusText = DeviceStringRes.getInstance().getDeviceStatusHint(pid, online, AppHelper.isDeviceOnline(cardBean.deviceModel));
                return this;
            }

            // Type and subtype are read from the pid as hex strings without a 0x prefix. The
            // 05/0001 test is case-sensitive, while the 0D/0E test below ignores case.
            String pidHex = SYSdk.getResourceManager().getProductTypeStringNo0x(pid);
            String subTypeHex = SYSdk.getResourceManager().getSubTypeStringNo0x(pid);
            if ("05".equals(pidHex) && "0001".equals(subTypeHex)) {
                // For type 05 with subtype 0001, the checks run in a fixed order: the run-time
                // check first, then ctrl_status 1 or 0, then ctrl_percent 0 or 100. Any other
                // state falls to the formatted text.
                DeviceState state = DeviceState.getDeviceState(cardBean.deviceModel);
                if (AppHelper.isDeviceOnline(cardBean.deviceModel)) {
                    if (state != null) {
                        if (!AppHelper.isRunTimeValid(cardBean.deviceModel)) {
                            statusText = App.getInstance().getString(R.string.x0012);
                        } else if (state.getCtrl_status() == 1) {
                            statusText = App.getInstance().getString(R.string.curtain_opening);
                        } else if (state.getCtrl_status() == 0) {
                            statusText = App.getInstance().getString(R.string.curtain_closing);
                        } else if (state.getCtrl_percent() == 0) {
                            statusText = App.getInstance().getString(R.string.curtain_open);
                        } else if (state.getCtrl_percent() == 100) {
                            statusText = App.getInstance().getString(R.string.curtain_close);
                        } else {
                            // Worked example: ctrl_percent 30 gives 100 - 30 = 70 as the format
                            // argument. Locale.ENGLISH keeps the digits ASCII whatever the device
                            // language is.
                            statusText = AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.x0013), 100 - state.getCtrl_percent());
                        }
                    } else {
                        // The device is online but has no parsed state object, so the plain online
                        // label is shown.
                        statusText = App.getInstance().getString(R.string.device_power_online);
                    }
                } else {
                    // An offline device of this type falls back to the same generic hint as other
                    // products.
                    statusText = DeviceStringRes.getInstance().getDeviceStatusHint(pid, online, AppHelper.isDeviceOnline(cardBean.deviceModel));
                }
                return this;
            }

            // Types 0D and 0E with subtype 0001 get an empty status, so their card shows no status
            // text.
            if (("0D".equalsIgnoreCase(pidHex) || "0E".equalsIgnoreCase(pidHex))
                    && "0001".equalsIgnoreCase(subTypeHex)) {
                statusText = "";
            } else {
                statusText = DeviceStringRes.getInstance().getDeviceStatusHint(pid, online, AppHelper.isDeviceOnline(cardBean.deviceModel));
            }

            return this;
        }

        public boolean isOnline() {
            return online;
        }
    }

    /**
     * The view type is the card's cardType, and layouts are registered only for 0 and 5.
     */
    public HomeAdapter(List<CardBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<CardBean>() {
            @Override
            protected int getItemType(CardBean cardBean) {
                return cardBean.cardType;
            }
        });
        getMultiTypeDelegate().registerItemType(0, R.layout.item_card_device)
                .registerItemType(5, R.layout.item_card_add);
    }

    /**
     * DeviceListFragment sets stable ids: a device card gives its device id, a group card the
     * negative of its group id, so a device and a group with the same id stay apart.
     */
    @Override
    public long getItemId(int position) {
        CardBean item = getItem(position);
        // A null item falls back to its position as the id.
        return item == null ? position : (item.isDevice ? item.id : -item.id);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        // Any exception while binding is printed and swallowed. In that case the holder keeps
        // whatever was set before the failure.
        try {
            // Every cardType other than 0 is bound as the add card.
            if (item.cardType == 0) {
                // A card with neither a device nor a group sets no views at all.
                if (item.deviceModel == null && item.mGroupModel == null) {//无效数据提前return
                    return;
                }
                // When both models are set, the device branch wins.
                if (item.deviceModel != null) {//设备类型
                    boolean onoff = DeviceSwitchHelper.isDeviceOn(item.deviceModel);
                    String pid = item.deviceModel.getProductId();
                    String roomName = AppHelper.getRoomName(item.deviceModel.getRoomId());
                    String deviceName = AppHelper.getDeviceName(item.deviceModel);
                    int status = item.deviceModel.getDeviceStatus();
                    item.deviceModel.isLocalDevice();
                    item.deviceModel.isIllegalDevice();
                    boolean online = AppHelper.isDeviceOnline(item.deviceModel);
                    // Control depends only on reachability. An offline device is drawn as off
                    // whatever switch state it reports.
                    boolean isCanControl = online;
                    if (!isCanControl) {
                        onoff = false;
                    }

                    // Icons are chosen from the pid and the possibly forced switch flag. The
                    // device branch passes 2 as the style argument, while the group branch passes
                    // 1.
                    int switchId = DeviceIconRes.getSwitchIcon(pid, onoff, 2);
                    int deviceIndicatorId = DeviceIconRes.getDeviceStateIcon(pid, onoff);

                    //标语的处理
                    CardStatusHelper cardStatusHelper = new CardStatusHelper(item, onoff, pid, deviceName, status).resolveStatus();
                    // onlineUI holds the switch flag given to the helper, not reachability. Only
                    // single-switch devices use it for their colour.
                    boolean onlineUI = cardStatusHelper.isOnline();
                    String titleText = cardStatusHelper.getTitle();
                    String statusText = cardStatusHelper.getStatusText();

                    boolean isSelect = item.cardCheck;
                    int bgIdOff = R.mipmap.bg_card_device_offline;
                    // In edit mode, shared devices, gateways, and every device when displayMode is
                    // 2 get the offline background. Otherwise the background follows isCanControl.
                    if (editMode && (item.deviceModel.isDeviceShared() || displayMode == 2 || item.deviceModel.isGateway())) {
                        bgIdOff = R.mipmap.bg_card_device_offline;
                    } else {
                        bgIdOff = isCanControl ? R.mipmap.bg_card_device : R.mipmap.bg_card_device_offline;
                    }

                    // switchNum stays 0 when the pid is empty, the manifest is missing, or the
                    // manifest has no on/off.
                    int switchNum=0;
                    if (!TextUtils.isEmpty(pid)) {
                        AbstractDeviceManifest manifest = AppHelper.getDeviceManifest2(pid);
                        if (manifest!=null&&manifest.getDeviceConfig().isHaveOnOff()) {
                            switchNum = manifest.getDeviceConfig().getDeviceSwitchNum();
                        }
                    }
                    int titleColor = 0;
                    // Single-switch devices colour their status by the switch flag. The others are
                    // grey when the status equals the curtain_close or curtain_closing text,
                    // ignoring case, and otherwise are grey or accent by reachability. Example:
                    // switchNum 0, online, status curtain_open gives accent.
                    if (switchNum != 1) {
                        if (App.getInstance().getString(R.string.curtain_close).equalsIgnoreCase(statusText)||App.getInstance().getString(R.string.curtain_closing).equalsIgnoreCase(statusText)) {
                            titleColor = AppHelper.getColor2(R.color.text_uncheck);
                        } else {
                            titleColor = isCanControl ? AppHelper.getColor2(R.color.colorAccent) : AppHelper.getColor2(R.color.text_uncheck);
                        }
                    } else {
                        titleColor = onlineUI ? AppHelper.getColor2(R.color.colorAccent) : AppHelper.getColor2(R.color.text_uncheck);
                    }
                    // item_local is hidden at the end of this chain, and the code below shows it
                    // again only when it applies. This stops a recycled holder from keeping an old
                    // badge. The checkbox appears only in edit mode with displayMode 1 and only
                    // for cards that are not gateways.
                    helper.setImageResource(R.id.item_icon_indicator, deviceIndicatorId)
                            .setVisible(R.id.ll_onoff, canShowOnOff(item.deviceModel.getProductId(),item.deviceModel))
                            .setVisible(R.id.item_icon_indicator, canShowOnOff(item.deviceModel.getProductId(),item.deviceModel))
                            .setGone(R.id.item_check, editMode && displayMode == 1 && !item.deviceModel.isGateway())
                            .setText(R.id.item_title, titleText)
                            .setText(R.id.item_room, roomName)
                            .setText(R.id.item_status, statusText)
                            .setTextColor(R.id.item_status, titleColor)
                            .setImageResource(R.id.item_icon, switchId)
                            .setBackgroundRes(R.id.item_view, bgIdOff)
                            .addOnClickListener(R.id.bt_on)
                            .addOnClickListener(R.id.bt_off)
                            .addOnClickListener(R.id.item_icon)
                            .setImageResource(R.id.item_check, isSelect ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                            .setVisible(R.id.item_room, true)
                            .setVisible(R.id.item_status, true)
                            .setVisible(R.id.item_local, false);
                    // A mesh gateway always gets the home_page_device_ble badge and skips the
                    // connection checks.
                    if (AppHelper.isMeshGateway(item.deviceModel)) {
                        helper.setVisible(R.id.item_local, true)
                                .setBackgroundRes(R.id.item_local, R.drawable.shape_bg_room)
                                .setTextColor(R.id.item_local, AppHelper.getColor2(R.color.text_uncheck))
                                .setText(R.id.item_local, R.string.home_page_device_ble);
                    } else {

                        // True when the MQTT type is 1, when MQTT is disconnected, or when the
                        // type is 0 and connected but the device status is not 1. Example: type 0,
                        // connected, status 1 gives false.
                        boolean isCloudDisconn = (SYSdk.getResourceManager().getCurrentMqttType() == 1 // dev is local mode
                                || !SYSdk.getResourceManager().getMqttIsConnect()
                                || (SYSdk.getResourceManager().getCurrentMqttType() == 0 && SYSdk.getResourceManager().getMqttIsConnect()
                                && item.deviceModel.getDeviceStatus() != 1));    // 云端断开
                        // The mirror image of the cloud check: true when the type is 0, when MQTT
                        // is disconnected, or when the type is 1 and connected but the edge status
                        // is not 1.
                        boolean isEdgeDisConn = (SYSdk.getResourceManager().getCurrentMqttType() == 0 // dev is cloud mode
                                || !SYSdk.getResourceManager().getMqttIsConnect()
                                || (SYSdk.getResourceManager().getCurrentMqttType() == 1 && SYSdk.getResourceManager().getMqttIsConnect()
                                && item.deviceModel.getEdgeStatus() != 1));  // 本地断开

                        // Local TCP counts only when the local status is 1 and both other paths
                        // are down. Example: type 1, connected, edge status 0 makes both flags
                        // true, so a local status of 1 gives tcpOnline true.
                        boolean tcpOnline = item.deviceModel.getLocalStatus() == 1
                                && isCloudDisconn
                                && isEdgeDisConn;
                        DeviceModel dm = item.deviceModel;
                        // The edge path needs edge status 1, a non-zero edge id and MQTT type 1.
                        boolean edgeOnline = dm.getEdgeStatus() == 1
                                && dm.getEdgeId() != 0
                                && SYSdk.getResourceManager().getCurrentMqttType() == 1;


                        // For a BLE device behind a gateway, both flags are recomputed and must
                        // hold for the gateway and the device together. The edge id is checked
                        // only on the gateway. If the gateway is not in the cache, the values
                        // computed above stay.
                        if (dm.isGatewayBleDevice()) {
                            DeviceModel gateway = SYSdk.getCacheInstance().getDeviceForId(dm.getMainDeviceId());
                            if (gateway != null) {
                                boolean newGwEdgeOnline = gateway.getEdgeStatus() == 1 && gateway.getEdgeId() != 0;
                                boolean newBleEdgeOnline = dm.getEdgeStatus() == 1
                                        && SYSdk.getResourceManager().getCurrentMqttType() == 1;

                                edgeOnline = newGwEdgeOnline && newBleEdgeOnline;

                                boolean newGwTcpOnline = gateway.getLocalStatus() == 1
                                        && isCloudDisconn
                                        && isEdgeDisConn;
                                boolean newBleTcpOnline = dm.getLocalStatus() == 1
                                        && isCloudDisconn
                                        && isEdgeDisConn;

                                tcpOnline = newGwTcpOnline && newBleTcpOnline;
                            }


                        }
                        Log.d("HomeAdapter", "convert() called with: did = [" + item.deviceModel.getDeviceId() + "] cloudOnline = [" + status + "], tcpOnline = [" + tcpOnline + "], edgeOnline = [" + edgeOnline + "], isCloudDisconn = [" + isCloudDisconn + "], isEdgeDisConn = [" + isEdgeDisConn + "]");
                        // Edge and TCP currently produce the same badge text and colour. The
                        // branches are kept separate so they can differ.
                        if (tcpOnline || edgeOnline) {
                            helper.setVisible(R.id.item_local, true)
                                    .setBackgroundRes(R.id.item_local, R.drawable.shape_bg_room);
                            if (edgeOnline) {
                                helper.setTextColor(R.id.item_local, AppHelper.getColor2(R.color.text_uncheck))
                                        .setText(R.id.item_local, R.string.device_storage_local);
                            } else {
                                helper.setTextColor(R.id.item_local, AppHelper.getColor2(R.color.text_uncheck))
                                        .setText(R.id.item_local, R.string.device_storage_local);
                            }
                        } else {
                            helper.setVisible(R.id.item_local, false);
                        }
                    }
                    // The blue dot is always hidden on device cards.
                    helper.setVisible(R.id.item_blu_dot, false);

                } else {//群组类型
                    // A group counts as on when any member is on. The icons use the pid from
                    // getGroupPidSafe, while on/off support further down uses getGroupPid.
                    boolean groupSwitch = GroupSwitchHelper.hasAnyDeviceOn(item.mGroupModel);
                    String pid = GroupSwitchHelper.getGroupPidSafe(item.mGroupModel);
                    String deviceName = item.mGroupModel.getGroupName();
                    String roomName = AppHelper.getRoomName(item.mGroupModel.getRoomId());
                    int switchId = DeviceIconRes.getSwitchIcon(pid, groupSwitch, 1);
                    int deviceIndicatorId = DeviceIconRes.getDeviceStateIcon(pid, groupSwitch);
                    boolean isSelect = item.cardCheck;
                    int titleColor;
                    int bgId;
                    // Selecting devices (edit mode with displayMode 1) greys every group card.
                    // Outside that, the background depends on whether the group has a supported
                    // device, and the colour is always accent.
                    if (editMode && displayMode == 1) {
                        bgId = R.mipmap.bg_card_device_offline;
                        titleColor = AppHelper.getColor2(R.color.text_uncheck);
                    } else {
                        bgId = GroupSwitchHelper.hasSupportedDevice(item.mGroupModel)
                                ? R.mipmap.bg_card_device
                                : R.mipmap.bg_card_device_offline;
                        titleColor = AppHelper.getColor2(R.color.colorAccent);
                    }

                    String groupPid = item.mGroupModel.getGroupPid();
                    boolean isSupportOnOff = false;
                    if (!TextUtils.isEmpty(groupPid)) {
                        AbstractDeviceManifest groupManifest = AppHelper.getDeviceManifest2(groupPid);
                        if (groupManifest != null) {
                            isSupportOnOff = groupManifest.getDeviceConfig().isHaveOnOff();
                        }
                    }

                    // On group cards the indicator is always hidden, and the checkbox appears only
                    // in edit mode with displayMode 2.
                    helper.setVisible(R.id.ll_onoff, isSupportOnOff)
                            .setImageResource(R.id.item_icon_indicator, deviceIndicatorId)
                            .setVisible(R.id.item_icon_indicator, false)
                            .setGone(R.id.item_check, editMode && displayMode == 2)
                            .setVisible(R.id.item_blu_dot, false)
                            .setText(R.id.item_title, deviceName)
                            .setText(R.id.item_room, roomName)
                            .setText(R.id.item_status, getGroupOnlineText(item.mGroupModel))
                            .setTextColor(R.id.item_status, titleColor)
                            .setImageResource(R.id.item_icon, switchId)
                            .setBackgroundRes(R.id.item_view, bgId)
                            .addOnClickListener(R.id.bt_on)
                            .addOnClickListener(R.id.bt_off)
                            .addOnClickListener(R.id.item_icon)
                            .setImageResource(R.id.item_check, isSelect ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                            .setVisible(R.id.item_room, true).setVisible(R.id.item_status, true)
                            .setVisible(R.id.item_local, false);
                    // Local groups get the same badge text that mesh gateways show.
                    if (AppHelper.isGroupLocal(item.mGroupModel)) {
                        helper.setVisible(R.id.item_local, true)
                                .setBackgroundRes(R.id.item_local, R.drawable.shape_bg_room)
                                .setTextColor(R.id.item_local, AppHelper.getColor2(R.color.text_uncheck))
                                .setText(R.id.item_local, R.string.home_page_device_ble);
                    }
                }
            } else {
                // The add card only registers a click listener on its add_device view.
                helper.addOnClickListener(R.id.add_device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips cardCheck and redraws that item, except for gateway devices, which are returned
     * unchanged. A position at or past the size returns a new CardBean that is not in the list. A
     * negative position passes the size check and then fails in get.
     */
    public CardBean toggleCard(int position) {
        if (getData().size() > position) {
            if (getData().get(position).deviceModel != null && getData().get(position).deviceModel.isGateway()) {
                return getData().get(position);
            }
            boolean cardCheckCurr = getData().get(position).cardCheck;
            getData().get(position).cardCheck = !cardCheckCurr;
            notifyItemChanged(position);
            return getData().get(position);
        } else {
            return new CardBean();
        }
    }


    /**
     * Builds one type-2 RoomData for the target room, which must exist in the SDK cache because it
     * is dereferenced unchecked. With displayMode 1, checked devices are added as moveType 2. With
     * displayMode 2, checked groups are added as moveType 1. Other modes give an empty device
     * list.
     */
    public List<RoomData> buildRoomData(int targetRoomId) {
        List<RoomData> rooms = new ArrayList<>();
        RoomData roomData = new RoomData();
        RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(targetRoomId);
        roomData.setRoomIcon(roomModel.getRoomIcon());
        roomData.setName(roomModel.getRoomName());
        roomData.setId(targetRoomId);
        roomData.setType(2);
        List<RoomData.RoomDevice> devices = new ArrayList<>();
        for (CardBean cardBean : getData()) {
            if (displayMode == 1) {
                if (!cardBean.cardCheck || cardBean.deviceModel == null) {
                    continue;
                }
                RoomData.RoomDevice roomDevice = new RoomData.RoomDevice();
                roomDevice.setMoveId(cardBean.deviceModel.getDeviceId());
                roomDevice.setMoveType(2);
                devices.add(roomDevice);
            } else if (displayMode == 2) {
                if (!cardBean.cardCheck || cardBean.mGroupModel == null) {
                    continue;
                }
                RoomData.RoomDevice roomDevice = new RoomData.RoomDevice();
                roomDevice.setMoveId(cardBean.mGroupModel.getGroupId());
                roomDevice.setMoveType(1);
                devices.add(roomDevice);
            }
        }
        roomData.setRoomInDevices(devices);
        rooms.add(roomData);
        return rooms;
    }


    public int getDisplayMode() {
        return displayMode;
    }


    /**
     * Counts device cards whose model is not admin, and only when displayMode is 1. Every other
     * mode returns 0.
     */
    public int countNonAdminDevices() {
        int count = 0;
        if (displayMode == 1) {
            for (CardBean cardBean : getData()) {
                if (cardBean.deviceModel == null) {
                    continue;
                }
                if (!cardBean.deviceModel.isAdmin()) {
                    count++;
                }
            }
        }
        return count;
    }

    public boolean isEditMode() {
        return editMode;
    }


    /**
     * 根据设备id更新列表中的设备信息
     *
     * @param did 设备id
     */
    public void updateDevice(int did) {
        // Only the first card with a matching device id is updated. Its model is replaced by the
        // cached copy, and only that position is redrawn. No match leaves the list untouched.
        int updateIndex = -1;
        for (int i = 0; i < getData().size(); i++) {
            DeviceModel deviceModel = getData().get(i).deviceModel;
            if (deviceModel == null) {
                continue;
            }
            if (deviceModel.getDeviceId() == did) {
                updateIndex = i;
                break;
            }
        }
        if (updateIndex != -1) {
            LogUtils.debug("HomeAdapter", "updateOnceDevice() called with: did = [" + did + "] updateIndex=[" + updateIndex + "] ");
            // The cache result is stored as returned. If it is null and the card has no group,
            // convert then returns early for that card.
            getData().get(updateIndex).deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * 根据id更新列表中的组信息
     *
     * @param groupId 待更新数据组id
     */
    public void updateGroup(int groupId) {
        // Works like updateDevice but matches on the group id. Only the first matching card is
        // refreshed from the cache.
        int updateIndex = -1;
        for (int i = 0; i < getData().size(); i++) {
            GroupModel groupModel = getData().get(i).mGroupModel;
            if (groupModel == null) {
                continue;
            }
            if (groupModel.getGroupId() == groupId) {
                updateIndex = i;
                break;
            }
        }
        if (updateIndex == -1) {
            LogUtils.verbose("HomeAdapter", "获取群组所在的列表位置为null,不需要更新该group=" + groupId);
        }
        LogUtils.debug("HomeAdapter", "updateOnceGroupId() called with: groupId = [" + groupId + "] updateIndex=[" + updateIndex + "] ");
        if (updateIndex != -1) {
            getData().get(updateIndex).mGroupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * Applies the same filters as getCheckedIds. Example: with displayMode 2, three checked device
     * cards and one checked group card give 1.
     */
    public int countCheckedItems() {
        int count = 0;
        if (displayMode == 1) {
            for (CardBean cardBean : getData()) {
                if (cardBean.deviceModel != null && cardBean.cardCheck) {
                    count++;
                }
            }
        } else if (displayMode == 2) {
            for (CardBean cardBean : getData()) {
                if (cardBean.mGroupModel != null && cardBean.cardCheck) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts device cards in mode 1 and group cards in mode 2, whether checked or not. Any other
     * mode gives 0.
     */
    public int countValidItems() {
        int count = 0;
        for (CardBean cardBean : getData()) {
            if (displayMode == 1) {
                if (cardBean.deviceModel != null) {
                    count++;
                }
            } else if (displayMode == 2) {
                if (cardBean.mGroupModel != null) {
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * Builds "label:online/total" from the group's member devices. Example: two of three members
     * online gives "label:2/3", and an empty group gives "label:0/0".
     */
    public String getGroupOnlineText(GroupModel groupModel) {
        List<DeviceModel> deviceModels = AppHelper.getGroupDevices(groupModel);
        int onlineCount = 0;
        for (DeviceModel deviceModel : deviceModels) {
            if (AppHelper.isDeviceOnline(deviceModel)) {
                onlineCount++;
            }
        }
        String onlineText = App.getInstance().getResources().getString(R.string.device_power_online);
        return onlineText + ":" + onlineCount + "/" + deviceModels.size();
    }

    /**
     * A product with no pid or no manifest never shows the switch. Manifests that support switch
     * scenes show it only while not every key is configured, and the rest follow isHaveOnOff.
     */
    private boolean canShowOnOff(String pid, DeviceModel deviceModel) {
        if (TextUtils.isEmpty(pid)) return false;
        AbstractDeviceManifest manifest = AppHelper.getDeviceManifest2(pid);
        if (manifest == null) return false;
        if (manifest.isSupportSwitchScene()) {
            return !AppHelper.allKeysConfigured(deviceModel.getDeviceId(), manifest.getDeviceConfig().getDeviceSwitchNum());
        } else {
            return manifest.getDeviceConfig().isHaveOnOff();
        }
    }


    /**
     * Leaves every cardCheck as it is and redraws the whole list.
     */
    public void setMode(int mode, boolean isEdit) {
        this.editMode = isEdit;
        this.displayMode = mode;
        notifyDataSetChanged();

    }

    /**
     * 继续调用setMode的区别在与增加了select状态
     */
    public void setModeAndCheck(int mode, boolean isEdit, boolean cardCheck) {
        this.editMode = isEdit;
        this.displayMode = mode;
        // Every card gets the same flag, including add cards and any that toggleCard would skip.
        for (CardBean cardBean : getData()) {
            cardBean.cardCheck = cardCheck;
        }
        notifyDataSetChanged();
    }


    /**
     * Cards that can be selected get isSelect, and all others are cleared. Ids are prefixed 2_ for
     * devices and 1_ for groups, and shared devices and gateways are excluded in mode 1.
     * Deselecting returns an empty list. Other modes change nothing but still redraw.
     */
    public List<String> selectAll(boolean isSelect) {
        List<String> listIds = new ArrayList<>();
        if (displayMode == 1) {
            for (CardBean dataBean : getData()) {
                if (dataBean.deviceModel == null || dataBean.deviceModel.isDeviceShared() || dataBean.deviceModel.isGateway()) {
                    dataBean.cardCheck = false;
                } else {
                    dataBean.cardCheck = isSelect;
                    listIds.add("2_" + dataBean.deviceModel.getDeviceId());
                }
            }
        } else if (displayMode == 2) {
            for (CardBean dataBean : getData()) {
                if (dataBean.mGroupModel == null) {
                    dataBean.cardCheck = false;
                } else {
                    dataBean.cardCheck = isSelect;
                    listIds.add("1_" + dataBean.mGroupModel.getGroupId());
                }
            }
        }

        notifyDataSetChanged();
        // The ids are collected first so the loop stays the same for both cases. Here they are
        // dropped when deselecting.
        if (!isSelect) {
            listIds.clear();
        }
        return listIds;
    }


    /**
     * 获取选中项的id
     *
     * @return 返回选中项的id列表
     */
    public List<Integer> getCheckedIds() {
        // Returns plain numeric ids without the 2_ or 1_ prefixes that selectAll adds.
        List<Integer> ids = new ArrayList<>();
        for (CardBean listBean : getData()) {
            if (displayMode == 1) {
                if (listBean.cardCheck && listBean.deviceModel != null) {
                    ids.add(listBean.deviceModel.getDeviceId());
                }
            } else if (displayMode == 2) {
                if (listBean.cardCheck && listBean.mGroupModel != null) {
                    ids.add(listBean.mGroupModel.getGroupId());
                }
            }
        }
        return ids;
    }
}
