/*
 * Builds the sortable cards for a list of devices and groups, plus plain title, placeholder, add
 * and manager cards that carry only a type. A device or group card copies its sort number,
 * creation time and id from the model. It also fills an ItemState snapshot with the name, room,
 * on/off flag, icons, status text, hint colour and connection flags that the card shows. The
 * snapshot is taken in the constructor, so a card reflects the model and SDK connection state as
 * of its creation unless initWithDeviceModel or initWithGroupModel is called again. Cards order by
 * sort number, then by creation time.
 */
package com.dradafen.iot.data.bean;

import android.text.TextUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.Locale;
import java.util.Objects;

/**
 * 卡片实体类
 *
 */

public class CardBean implements Comparable<CardBean> {

    /**
     * 卡片普通类型
     */
    public static final int CARD_NORMAL = 0;
    /**
     * 卡片管理类型
     */
    public static final int CARD_MANAGER = 1;
    /**
     * 卡片Title类型
     */
    public static final int CARD_TITLE = 2;
    /**
     * 卡片占位空白类型
     */
    public static final int CARD_STRIP = 3;
    /**
     * 卡片占位图标类型
     */
    public static final int CARD_IMG = 4;

    /**
     * 首页中Title添加按钮类型
     */
    public static final int CARD_ADD = 5;

    /**
     * Holds one of the CARD_ constants; the no-argument constructor defaults it to CARD_MANAGER
     * and the two-string constructor forces CARD_TITLE.
     */
    public int cardType;

    public String cardName;

    public String cardHint;
    public ItemState itemState;
    /**
     * 选中状态
     */
    public boolean cardCheck;

    public DeviceModel deviceModel;
    public GroupModel mGroupModel;

    /**
     * Primary key for compareTo; model cards with no sort number get 1000000, so they fall after
     * any card with a smaller explicit number.
     */
    public int sortNum;

    public long createTime;

    /**
     * True only for cards built from a DeviceModel; together with id it tells which kind of model
     * the card wraps.
     */
    public boolean isDevice = false;

    /**
     * Device id or group id of the wrapped model, and 0 for cards built without a model.
     */
    public long id = 0;

    /**
     * True only when pid is non-empty, a manifest exists for it, and its device config has an
     * on/off function with exactly one switch; every other case, including an unknown pid, gives
     * false.
     */
    public static boolean isShowOnOff(String pid) {
        if (TextUtils.isEmpty(pid)) return false;
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest2(pid);
        if (baseDeviceManifest == null) return false;
        return baseDeviceManifest.getDeviceConfig().isHaveOnOff() && baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1;
    }

    /**
     * Default card with no model, typed as CARD_MANAGER.
     */
    public CardBean() {
        cardType = CARD_MANAGER;
    }

    public CardBean(int cardType) {
        this.cardType = cardType;
    }

    public CardBean(String cardName, String cardHint) {
        this.cardName = cardName;
        this.cardHint = cardHint;
        cardType = CARD_TITLE;
    }

    /**
     * Device card; mCurrentRoomId decides which of the model's two sort numbers applies.
     */
    public CardBean(DeviceModel deviceModel, int mCurrentRoomId, int cardType) {
        this.deviceModel = deviceModel;
        this.cardType = cardType;

        // Room 0 or the default room uses the model's ordinary sort number, and any other room
        // uses the number kept for non-default rooms. Example: in a non-default room, a device
        // whose unDefaultRoomSortNum is 0 gets 1000000.
        if (mCurrentRoomId == 0 || AppHelper.isDefaultRoom(mCurrentRoomId)) {
            sortNum = deviceModel.getSortNum() != 0 ? deviceModel.getSortNum() : 1000000;
        } else {
            sortNum = deviceModel.getUnDefaultRoomSortNum() != 0 ? deviceModel.getUnDefaultRoomSortNum() : 1000000;
        }

        createTime = deviceModel.getCreateTime();
        isDevice = true;
        id = deviceModel.getDeviceId();

        // ItemState is built last and reads the model again through the helpers rather than
        // through the card fields set above.
        itemState = new ItemState();
        itemState.initWithDeviceModel(deviceModel);
    }


    /**
     * Group card; it makes the same sort-number choice as the device constructor, with isDevice
     * false and the group id as id.
     */
    public CardBean(GroupModel groupModel, int mCurrentRoomId, int cardType) {
        this.mGroupModel = groupModel;
        this.cardType = cardType;
        if (mCurrentRoomId == 0 || AppHelper.isDefaultRoom(mCurrentRoomId)) {
            sortNum = groupModel.getSortNum() != 0 ? groupModel.getSortNum() : 1000000;
        } else {
            sortNum = groupModel.getUnDefaultRoomSortNum() != 0 ? groupModel.getUnDefaultRoomSortNum() : 1000000;
        }
        createTime = groupModel.getCreateTime();
        isDevice = false;
        id = mGroupModel.getGroupId();
        itemState = new ItemState();
        itemState.initWithGroupModel(groupModel);
    }

    /**
     * Gives "2_" plus the device id when a device model is set, otherwise "1_" plus the group id,
     * so a device and a group sharing a number still get different keys, e.g. "2_15" and "1_15".
     */
    public String getCardKey() {
        try {
            if (deviceModel != null) {
                return "2_" + deviceModel.getDeviceId();
            }
            return "1_" + mGroupModel.getGroupId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Compares the card's own fields and its ItemState, not the model objects, so two cards for
     * the same model differ when any shown value, such as status text or icon, differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CardBean.class != o.getClass()) return false;
        CardBean cardBean = (CardBean) o;
        return cardType == cardBean.cardType &&
                cardCheck == cardBean.cardCheck &&
                sortNum == cardBean.sortNum &&
                createTime == cardBean.createTime &&
                isDevice == cardBean.isDevice &&
                id == cardBean.id &&
                Objects.equals(cardName, cardBean.cardName) &&
                Objects.equals(cardHint, cardBean.cardHint) &&
                Objects.equals(itemState, cardBean.itemState);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cardType, cardName, cardHint, cardCheck, deviceModel, mGroupModel, sortNum, createTime, isDevice, id, itemState);
    }

    /**
     * Ascending by sortNum, then by createTime. Example: sortNum 3 comes before 5; two cards both
     * at 1000000 put the older createTime first; equal values in both give 0.
     */
    @Override
    public int compareTo(CardBean cardBean) {
        if (sortNum > cardBean.sortNum) {
            return 1;
        } else if (sortNum < cardBean.sortNum) {
            return -1;
        } else {
            if (createTime > cardBean.createTime) {
                return 1;
            } else if (createTime < cardBean.createTime) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Display snapshot of one card. For devices, every field but bgRes and isCheck is set by
     * initWithDeviceModel; for groups, only the on/off, pid, name, room and icon fields are set.
     */
    public static class ItemState {
        public boolean onOff;

        public String pid;
        public String roomName;
        public String name;
        public int deviceState;
        public boolean isDeviceOnLine;

        public int res;
        public int indicatorRes;
        public String statusStr;

        public boolean isCheck;

        public int bgRes;
        public int hintColor;

        public boolean isCloudDisconn;//云断开
        public boolean isEdgeDisConn; //网关断开

        public boolean tcpOnline;  // 本地局域网连接
        /**
         * 是否通过网关连接
         */
        public boolean edgeOnline;

        /**
         * Order matters here, because the icons, status text and hint colour all read onOff after
         * it has been forced off for offline devices.
         */
        public void initWithDeviceModel(DeviceModel deviceModel) {
            onOff = DeviceSwitchHelper.isDeviceOn(deviceModel);
            pid = deviceModel.getProductId();
            roomName = AppHelper.getRoomName(deviceModel.getRoomId());
            name = AppHelper.getDeviceName(deviceModel);
            deviceState = deviceModel.getDeviceStatus();
            isDeviceOnLine = AppHelper.isDeviceOnline(deviceModel);
            if (!isDeviceOnLine) {
                onOff = false;
            }
            // Icons are chosen from pid and the final onOff; the group path passes 1 where this
            // one passes 2.
            res = DeviceIconRes.getSwitchIcon(pid, onOff, 2);
            indicatorRes = DeviceIconRes.getDeviceStateIcon(pid, onOff);
            String productId = deviceModel.getProductId();
            // Only 14-character product ids are split into type and subtype strings; any other id,
            // including null, takes the generic status hint below.
            if (productId != null && productId.length() == 14) {
                String productType = SYSdk.getResourceManager().getProductTypeStringNo0x(productId);
                String subtype = SYSdk.getResourceManager().getSubTypeStringNo0x(productId);

                AbstractDeviceManifest manifest = AppHelper.getDeviceManifest2(productId);
                // In the curtain branch, an online device with parsed state reads the control
                // status, an online one without state shows the plain online text, and an offline
                // one uses the generic hint.
                if ("05".equals(productType) && "0001".equals(subtype)) {
                    DeviceState deviceState = DeviceState.getDeviceState(deviceModel);
                    // 离线状态提示 针对窗帘
                    if (AppHelper.isDeviceOnline(deviceModel)) {
                        if (deviceState != null) {
                            // 运动时间判断窗帘操作中
                            if (!AppHelper.isRunTimeValid(deviceModel)) {
                                statusStr = App.getInstance().getString(R.string.x0012);
                            } else {
                                // Control status 1 shows opening and 0 shows closing; any other
                                // value falls through to the percent position.
                                if (deviceState.getCtrl_status() == 1) {
                                    statusStr = App.getInstance().getString(R.string.curtain_opening);
                                } else if (deviceState.getCtrl_status() == 0) {
                                    statusStr = App.getInstance().getString(R.string.curtain_closing);
                                } else {
                                    // Percent 0 shows open and 100 shows closed; in between, the
                                    // text is filled with 100 minus the percent, e.g. 30 becomes
                                    // 70.
                                    if (deviceState.getCtrl_percent() == 0) {
                                        statusStr = App.getInstance().getString(R.string.curtain_open);
                                    } else if (deviceState.getCtrl_percent() == 100) {
                                        statusStr = App.getInstance().getString(R.string.curtain_close);
                                    } else {
                                        statusStr = AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.x0013), 100 - deviceState.getCtrl_percent());
                                    }
                                }
                            }
                        } else {
                            statusStr = App.getInstance().getString(R.string.device_power_online);
                        }
                    } else {
                        // 当设备offline时
                        statusStr = DeviceStringRes.getInstance().getDeviceStatusHint(productId, onOff, AppHelper.isDeviceOnline(deviceModel));
                    }
                } else if (("0D".equalsIgnoreCase(productType) || "0E".equalsIgnoreCase(subtype)) && "0001".equalsIgnoreCase(subtype)) {
                    // This type and subtype match shows an empty status text.
                    statusStr = "";
                } else if (manifest != null && manifest.isRemoteControlDevice() && AppHelper.isMeshGateway(deviceModel)) {
                    // Remote-control devices reached through a mesh gateway also show no status
                    // text.
                    statusStr = "";
                } else {
                    statusStr = DeviceStringRes.getInstance().getDeviceStatusHint(productId, onOff, AppHelper.isDeviceOnline(deviceModel));
                }

            } else {
                statusStr = DeviceStringRes.getInstance().getDeviceStatusHint(productId, onOff, AppHelper.isDeviceOnline(deviceModel));
            }
            // Without a single on/off switch, the hint colour follows online state, except that a
            // closed or closing curtain text is greyed. With one switch it follows onOff, which is
            // already false when offline.
            if (!isShowOnOff(productId)) {
                if (App.getInstance().getString(R.string.curtain_close).equalsIgnoreCase(statusStr)
                        || App.getInstance().getString(R.string.curtain_closing).equalsIgnoreCase(statusStr)) {
                    hintColor = AppHelper.getColor2(R.color.text_uncheck);
                } else {
                    hintColor = isDeviceOnLine ? AppHelper.getColor2(R.color.colorAccent) : AppHelper.getColor2(R.color.text_uncheck);
                }
            } else {
                hintColor = onOff ? AppHelper.getColor2(R.color.colorAccent) : AppHelper.getColor2(R.color.text_uncheck);
            }
            // Cloud counts as disconnected when the MQTT type is 1, when MQTT is down, or when
            // type 0 is connected but the device status is not 1.
            isCloudDisconn = (SYSdk.getResourceManager().getCurrentMqttType() == 1) || (!SYSdk.getResourceManager().getMqttIsConnect())
                    || (SYSdk.getResourceManager().getCurrentMqttType() == 0 && SYSdk.getResourceManager().getMqttIsConnect() && deviceModel.getDeviceStatus() != 1);
            // Mirrors the cloud rule with the types swapped and the model's edge status in place
            // of the device status.
            isEdgeDisConn = SYSdk.getResourceManager().getCurrentMqttType() == 0 || (!SYSdk.getResourceManager().getMqttIsConnect())
                    ||
                    (SYSdk.getResourceManager().getCurrentMqttType() == 1 && SYSdk.getResourceManager().getMqttIsConnect() && deviceModel.getEdgeStatus() != 1);


            // Local network is flagged online only when the local status is 1 and both cloud and
            // edge count as disconnected. Example: MQTT type 0, connected, with device status 1
            // makes isCloudDisconn false, so tcpOnline is false whatever the local status.
            tcpOnline = deviceModel.getLocalStatus() == 1 && isCloudDisconn && isEdgeDisConn;
            // Edge online needs edge status 1, a non-zero edge id and MQTT type 1.
            edgeOnline = deviceModel.getEdgeStatus() == 1 && deviceModel.getEdgeId() != 0 && SYSdk.getResourceManager().getCurrentMqttType() == 1;

            // A gateway BLE device takes the edge-id and edge-status check from its main device
            // instead of its own; if the main device is not in the cache, the value above stays.
            if (deviceModel.isGatewayBleDevice()) {
                DeviceModel mainDevice = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                if (mainDevice != null) {
                    boolean edgeAlive = mainDevice.getEdgeStatus() == 1 && mainDevice.getEdgeId() != 0;
                    edgeOnline = deviceModel.getEdgeStatus() == 1 && SYSdk.getResourceManager().getCurrentMqttType() == 1 && edgeAlive;
                }
            }
        }

        /**
         * Fills only the group fields; status text, hint colour and the connection flags keep
         * their defaults of null, 0 and false.
         */
        public void initWithGroupModel(GroupModel groupModel) {

            onOff = GroupSwitchHelper.hasAnyDeviceOn(groupModel);
            pid = GroupSwitchHelper.getGroupPidSafe(groupModel);
            name = groupModel.getGroupName();
            // A group with no supported device always shows off, overriding any device that
            // reports on.
            if (!GroupSwitchHelper.hasSupportedDevice(groupModel)) {
                onOff = false;
            }
            roomName = AppHelper.getRoomName(groupModel.getRoomId());
            res = DeviceIconRes.getSwitchIcon(pid, onOff, 1);
            indicatorRes = DeviceIconRes.getDeviceStateIcon(pid, onOff);
        }

        /**
         * Compares all sixteen fields, including the check state and background resource.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ItemState.class != o.getClass()) return false;
            ItemState itemState = (ItemState) o;
            return onOff == itemState.onOff
                    && deviceState == itemState.deviceState
                    && isDeviceOnLine == itemState.isDeviceOnLine
                    && res == itemState.res
                    && indicatorRes == itemState.indicatorRes
                    && isCheck == itemState.isCheck
                    && bgRes == itemState.bgRes
                    && hintColor == itemState.hintColor
                    && isCloudDisconn == itemState.isCloudDisconn
                    && isEdgeDisConn == itemState.isEdgeDisConn
                    && tcpOnline == itemState.tcpOnline
                    && edgeOnline == itemState.edgeOnline
                    && Objects.equals(pid, itemState.pid)
                    && Objects.equals(roomName, itemState.roomName)
                    && Objects.equals(name, itemState.name)
                    && Objects.equals(statusStr, itemState.statusStr);
        }

        @Override
        public int hashCode() {
            return Objects.hash(onOff, pid, roomName, name, deviceState, isDeviceOnLine, res, indicatorRes, statusStr, isCheck, bgRes, hintColor, isCloudDisconn, isEdgeDisConn, tcpOnline, edgeOnline);
        }
    }

}
