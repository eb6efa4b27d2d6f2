/*
 * Static helpers that read the SDK's cached homes, rooms, devices and groups
 * (SYSdk.getCacheInstance) and its resource manager, and turn them into answers and UI data for
 * the app. Most device filters first fetch a manifest through getDeviceManifest2, which needs a
 * 14-character product id, and then test the wireless type, the main device id, admin rights and
 * manifest flags. The online checks combine the cached local, edge and cloud status fields with
 * the MQTT connection state, and a low-power sub-device may take its main device's answer. Other
 * methods build list items from a manifest's scene array, nested maps for custom-scene and DIY
 * commands, and readable timer text from a target map. Outside the cache, the shared state is the
 * countdown entry that saveCountDown, loadCountDown and clearCountDown keep under one preference
 * key per device, the group-id cache that getGroupIdsOfDevice fills, and the EventBus events
 * posted after the message, wisdom and error calls.
 */
package com.dradafen.iot.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.ViewEvent;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.location.LocationManager2;
import com.dradafen.iot.manager.scan.WifiScanner;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.update2.DeviceTypeCache;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.view.auto.execute.item.ExecuteTask;
import com.dradafen.iot.view.device.camera.CameraManager2;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.iot.data.model.ClockModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.videogo.openapi.bean.EZDeviceInfo;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.core.text.TextUtilsCompat;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class AppHelper {
    /**
     * Shared formatter that renders a device's create time, down to milliseconds, in the debug
     * line of isDeviceRemoteOnline.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * Compares the default locale's layout direction with 1, the right-to-left value of the
     * androidx layout-direction constants, so a right-to-left default locale such as Arabic or
     * Hebrew gives true.
     */
    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    /**
     * Looks up the wireless type by product id through the resource manager rather than from the
     * model, then compares indexes with WIFI. A device id missing from the cache, or a product
     * with no known type, gives false.
     */
    public static boolean isWifiDevice(int deviceid) {
        boolean result = false;
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceid);
        if (deviceModel == null) {
            return result;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
        if (wirelessType == null) {
            return result;
        }
        return wirelessType.getIndex() == WirelessType.WIFI.getIndex();
    }

    /**
     * Deletes the preference entry that saveCountDown writes under CommonUtil.getCountdownKey for
     * this device, so a later loadCountDown returns null.
     */
    public static void clearCountDown(int deviceId) {
        SPUtil.remove(App.getInstance(), CommonUtil.getCountdownKey(deviceId));
    }

    /**
     * Only plays touch feedback (argument 1) through SoundVibrationManager; it reloads no data
     * itself.
     */
    public static void notifyRefresh() {
        SoundVibrationManager.getInstance(App.getInstance()).playTouchFeedback(1);
    }

    /**
     * A null home gives false; otherwise only user type 0 counts, whereas isCurrentHomeAdmin also
     * accepts 1.
     */
    public static boolean isHomeOwner(HomeModel model) {
        if (model == null) {
            return false;
        }
        return model.getUserType() == 0;
    }

    /**
     * Reads the wireless type stored on the cached model itself, unlike isWifiDevice and
     * isMeshDevice, which ask the resource manager by product id. Any of the three gateway types
     * gives true, and an unknown id gives false.
     */
    public static boolean isGatewayDevice(int deviceid) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceid);
        if (deviceModel != null) {
            WirelessType wirelessType = deviceModel.getWirelessType();
            if (wirelessType == WirelessType.BLE_GETAWAY
                || wirelessType == WirelessType.ZIGBEE_GATEWAY
                || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                return true;
            }
        }

        return false;
    }

    /**
     * Collects every cached device that can be an action target. A device needs a manifest that
     * allows auto execute and admin rights, and it must not be a BLE_MESH device whose main device
     * id is 0. A switch-scene device drops out once all its keys are configured. A null cache list
     * gives an empty list.
     */
    public static List<DeviceModel> getExecutableDevices() {
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();
        List<DeviceModel> deviceModels = new ArrayList<>();
        if (deviceModelList != null) {
            for (DeviceModel deviceModel : deviceModelList) {
                AbstractDeviceManifest deviceManifest = getDeviceManifest2(deviceModel.getProductId());
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                // True for BLE_MESH devices whose main device id is 0, which is the same test
                // isMeshGateway makes.
                boolean isSubMeshDevice = wirelessType == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;

                if (deviceManifest == null) {
                    continue;
                }

                boolean bool = false;
                // For switch-scene devices, bool becomes true when allKeysConfigured finds no key
                // of type 0 among the first getDeviceSwitchNum keys, and such devices are then
                // left out below. Other devices keep bool false.
                if (deviceManifest.isSupportSwitchScene()) {
                    bool = allKeysConfigured(deviceModel.getDeviceId(), deviceManifest.getDeviceConfig().getDeviceSwitchNum());
                }

                if (deviceManifest.getDeviceConfig().isAutoExecute() && deviceModel.isAdmin() && !isSubMeshDevice && !bool) {
                    deviceModels.add(deviceModel);
                }
            }
        }
        return deviceModels;
    }

    /**
     * Maps the ordinal of the product's wireless type to a category number. Ordinal 0 gives 3,
     * ordinal 1 gives 1 without a main device or 2 with one, ordinal 3 gives 4, and every other
     * ordinal gives 0. The two same-product filters only test whether the category is 1. Example:
     * an ordinal-1 device with main device id 0 yields 1.
     */
    private static int getDeviceCategory(DeviceModel deviceModel) {
        int ordinal = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()).ordinal();
        switch (ordinal) {
            case 0:
                return 3;
            case 1:
                if (deviceModel.getMainDeviceId() == 0) {
                    return 1;
                } else {
                    return 2;
                }
            case 3:
                return 4;
        }
        return 0;
    }


    /**
     * Builds the key that groups devices of one product kind by joining the product-type string
     * and the sub-type string from the resource manager, both without a 0x prefix.
     * findDeviceByProduct and the same-product filters compare these keys ignoring case.
     */
    private static String getProductKey(String s) {
        return SYSdk.getResourceManager().getProductTypeStringNo0x(s) + SYSdk.getResourceManager().getSubTypeStringNo0x(s);
    }

    /**
     * Never returns null. When the current home id has no cached home, a fresh empty HomeModel
     * comes back, so callers can read it without a null check but get its default fields.
     */
    public static HomeModel getCurrentHome() {
        if (SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId()) == null) {
            return new HomeModel();
        }
        return SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
    }

    /**
     * True only for a BLE_MESH product whose model has main device id 0. A null model or an
     * unknown wireless type gives false. isMeshMainDevice makes the same test by id, and
     * isMeshSubDevice tests for a nonzero main device id instead.
     */
    public static boolean isMeshGateway(DeviceModel deviceModel) {

        if (deviceModel == null) {
            return false;
        }

        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() && deviceModel.getMainDeviceId() == 0;

    }

    public static String getCurrentCountryCode() {
        return SYSdk.getResourceManager().getCurrentCountryCode();
    }

    /**
     * Decides cloud-side reachability in a fixed order. Null or uncached models are offline, and
     * one product id pattern is always online. The listed camera product ids go by the camera
     * list, and low-power sub-devices follow their main device. Mesh gateways follow their local
     * status, and every other device needs both a live MQTT connection and device status 1. The
     * status fields come from the cached model, not from the argument.
     */
    public static boolean isDeviceRemoteOnline(DeviceModel deviceModel) {
        boolean res = false;
        System.currentTimeMillis();
        if (deviceModel == null) {
            return res;
        }
        DeviceModel cachedModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getDeviceId());
        if (cachedModel == null) {
            LogUtils.debug("AppHelper", "isDeviceRemoteOnLine() called with: deviceModel = [" + null + "]");
            return res;
        }
        String productId = deviceModel.getProductId();
        // Any product id containing this substring is reported online before any status is read.
        if (productId != null && productId.contains("070D0001")) {
            return true;
        }
        // For these three product ids, the camera list is searched with the device MAC as the
        // serial. While that list is not ready, a missing entry counts as online; once it is
        // ready, a missing entry counts as offline. A camera that is found is online only with
        // status 1.
        if (productId != null && (productId.contains("01070001") || productId.contains("01070002") || productId.contains("01070003"))) {
            EZDeviceInfo ezDeviceInfo = CameraManager2.getInstance().getDeviceBySerial(deviceModel.getDeviceMac());
            if (ezDeviceInfo == null) {
                return !CameraManager2.getInstance().getDeviceListReady();
            }

            if (ezDeviceInfo.getStatus() == 1) {
                return true;
            } else {
                return false;
            }
        }
        boolean mqttIsConnect = SYSdk.getResourceManager().getMqttIsConnect();

        //true: 低功耗设备，不能根据mqtt状态判控制
        try {
            // Low-power sub-devices that are not relay products take the answer of isDeviceOnline
            // for their main device, which is the local-aware check, not this one. An exception
            // here is printed, and the checks below still run.
            BaseDeviceManifest baseDeviceManifest = getDeviceManifest2(cachedModel.getProductId());
            if (baseDeviceManifest != null && cachedModel.getMainDeviceId() != 0) {
                DeviceModel mainDeviceModel = SYSdk.getCacheInstance().getDeviceForId(cachedModel.getMainDeviceId());
                if (mainDeviceModel != null && baseDeviceManifest.getDeviceConfig().isLowPowerDevice
                    && productId != null && !isRelayProduct(productId)) {
                    return isDeviceOnline(mainDeviceModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.debug("AppHelper", "isDeviceRemoteOnLine() called with:did=[" + cachedModel.getDeviceId() + "]" + " " +
            " LocalStatus = [" + cachedModel.getLocalStatus() + "]" +
            "   DeviceStatus=[" + cachedModel.getDeviceStatus() + "]" +
            "  createTime=[" + dateTimeFormat.format(new Date(cachedModel.getCreateTime())) + "]" +
            "  deviceName=" + cachedModel.getDeviceName());
        // Mesh gateways ignore the MQTT state and go only by local status 1.
        if (isMeshGateway(cachedModel)) {
            if (cachedModel.getLocalStatus() == 1) {
                res = true;
            }
            return res;
        }
        // Every remaining device needs the MQTT connection and device status 1, so with MQTT down
        // all of them read offline.
        return mqttIsConnect && cachedModel.getDeviceStatus() == 1;
    }

    /**
     * Uses the same three gateway types as isGatewayDevice, tested on each cached model's own
     * wireless type. The cache list is iterated directly, so it must be non-null.
     */
    public static List<DeviceModel> getGatewayDevices() {
        List<DeviceModel> deviceModelList = new ArrayList<>();

        for (DeviceModel deviceModel : SYSdk.getCacheInstance().getDeviceList()) {
            WirelessType wirelessType = deviceModel.getWirelessType();
            if (wirelessType == WirelessType.BLE_GETAWAY
                || wirelessType == WirelessType.ZIGBEE_GATEWAY
                || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                deviceModelList.add(deviceModel);
            }
        }

        return deviceModelList;
    }

    /**
     * Parses the timer's target JSON into a map with Gson and returns it; describeCountDown passes
     * the result to describeTimingActions. The last argument switches the verbose log line off.
     */
    public static Map<String, String> parseTargetMap(String trigger) {
        LogUtils.verboseIf("AppHelper", "getTargetMap() called with: trigger = [" + trigger + "]", false);
        Object fromJson = JsonUtils.getGson().fromJson(trigger, (Type) Map.class);
        return (Map) CommonUtils.wrapPrimitive(Map.class).cast(fromJson);
    }

    /**
     * Builds the home list for the manager screen: a header row (type 0) for homes the user
     * created, then the homes whose isSuperAdmin is true, then a second header for shared homes,
     * then the rest. Home rows have type 1, carry getHomeCurrent and the model, and get their
     * count hint from setHomeBeanHint. Both headers appear even when no home falls under them.
     */
    public static List<HomeBean> buildHomeList() {
        List<HomeBean> itemBeanList = new ArrayList<>();
        HomeBean categoryBean = new HomeBean(App.getInstance().getString(R.string.home_manager_my_create), 0, 1, null);
        itemBeanList.add(categoryBean);
        List<HomeModel> homeList = AppHelper.getHomeList3();
        for (HomeModel model : homeList) {
            if (model.isSuperAdmin()) {
                HomeBean itemBean = new HomeBean(model.getHomeName(), 1, model.getHomeCurrent(), model);
                setHomeBeanHint(model, itemBean);
                itemBeanList.add(itemBean);
            }
        }

        HomeBean categoryBean1 = new HomeBean(App.getInstance().getString(R.string.home_manager_shared_to_me), 0, 1, null);
        itemBeanList.add(categoryBean1);
        for (HomeModel model : homeList) {
            if (!model.isSuperAdmin()) {
                HomeBean itemBean = new HomeBean(model.getHomeName(), 1, model.getHomeCurrent(), model);
                setHomeBeanHint(model, itemBean);
                itemBeanList.add(itemBean);
            }
        }
        return itemBeanList;
    }

    /**
     * Matches the three relay product ids anywhere in the string. productId must be non-null,
     * which is why both online checks test it first.
     */
    public static boolean isRelayProduct(String productId) {
        return productId.contains("02080001") || productId.contains("02080002") || productId.contains("02080003");
    }

    /**
     * Copies the cached home list into a new ArrayList, so callers may sort it or remove entries
     * without changing the cache's list. The HomeModel objects themselves are shared.
     */
    public static List<HomeModel> getHomeList3() {
        return new ArrayList<>(SYSdk.getCacheInstance().getHomeList());
    }

    /**
     * Builds room items for the current home with the default room first. Each room's id is stored
     * on its item, and the default room also gets the default-room title. The other rooms follow
     * in their cached order.
     */
    public static List<ItemBean> getRoomItemBeans() {
        List<ItemBean> itemBeans = new ArrayList<>();
        List<ItemBean> itemBeans1 = new ArrayList<>();
        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        for (RoomModel roomModel : roomModels) {
            ItemBean itemBean = new ItemBean(DeviceIconRes.getRoomIcon(roomModel.getRoomIcon()), getRoomName(roomModel.getRoomId()));
            itemBean.id = roomModel.getRoomId();
            if (itemBean.id != SYSdk.getCacheInstance().getDefaultRoomId(SYSdk.getCacheInstance().getCurrentHomeId())) {
                itemBeans1.add(itemBean);
            } else {
                itemBean.itemTitle = App.getInstance().getString(R.string.room_name_default);
                itemBeans.add(itemBean);
            }
        }
        itemBeans.addAll(itemBeans1);
        return itemBeans;
    }

    /**
     * Room type 1 and an id not in the cache both give the default-room title; any other room
     * gives its stored name.
     */
    public static String getRoomName(int id) {
        RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(id);
        if (roomModel != null) {
            if (roomModel.getRoomType() == 1) {
                return App.getInstance().getString(R.string.room_name_default);
            }
            return roomModel.getRoomName();
        }

        return App.getInstance().getString(R.string.room_name_default);
    }

    /**
     * Exactly 1 picks the singular string; every other count, 0 included, picks the multi string.
     * setHomeBeanHint uses the result as a format string.
     */
    public static String getDeviceCountText(int count) {
        String countText = App.getInstance().getString(R.string.detail_family_page_devicecount);
        String countText2 = App.getInstance().getString(R.string.detail_family_page_devicecount_multi);
        return count == 1 ? countText : countText2;
    }


    /**
     * True for user type 0 or 1 in the current home; with no cached current home it is false.
     */
    public static boolean isCurrentHomeAdmin() {
        HomeModel homeModel1 = SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
        return homeModel1 != null && (homeModel1.getUserType() == 1 || homeModel1.getUserType() == 0);
    }


    /**
     * Only user type 9 counts. A missing current home is judged on the empty model that
     * getCurrentHome returns.
     */
    public static boolean isHomeMember() {
        HomeModel homeModel1 = getCurrentHome();

        if (homeModel1 == null) {
            return false;
        }
        return homeModel1.getUserType() == 9;
    }


    /**
     * Requires both a live connection and MQTT type 1, while the last check in isDeviceOnline asks
     * for type 0 instead.
     */
    public static boolean isLocalMqttConnected() {
        return SYSdk.getResourceManager().getMqttIsConnect()
            && SYSdk.getResourceManager().getCurrentMqttType() == 1;
    }

    /**
     * Values outside 1 to 6 fall back to 1, and the 1-based value then picks one of the six
     * backgrounds. Example: 3 gives index 2, the third mipmap, while 0 or 7 give the first.
     */
    public static int getWallpaperResId(int homeWallpaper) {
        int index = (homeWallpaper >= 1 && homeWallpaper <= 6) ? homeWallpaper : 1;
        index = index - 1;

        final int[] backgroundResList = new int[]{
            R.mipmap.ba_background_one,
            R.mipmap.ba_background_two,
            R.mipmap.ba_background_three,
            R.mipmap.ba_background_four,
            R.mipmap.ba_background_five,
            R.mipmap.ba_background_six,
        };

        return backgroundResList[index];
    }

    /**
     * Tests only the product, so any BLE_MESH product, gateway or sub-device, gives true; an
     * uncached id gives false.
     */
    public static boolean isMeshDevice(int id) {
        boolean result = false;
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(id);
        if (deviceModel == null) {
            return result;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
        if (wirelessType == null) {
            return result;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex();
    }

    /**
     * Gives the same result as isMeshGateway, looked up by id; an uncached id gives false.
     */
    public static boolean isMeshMainDevice(int id) {

        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(id);
        if (deviceModel == null) {
            return false;
        }
        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() && deviceModel.getMainDeviceId() == 0;

    }

    /**
     * Compares roomId with the cached default room id of the current home only.
     */
    public static boolean isDefaultRoom(int roomId) {
        int homeId = SYSdk.getCacheInstance().getDefaultRoomId(SYSdk.getCacheInstance().getCurrentHomeId());
        return homeId == roomId;
    }

    /**
     * Scans the cached homes one by one. An exception while reading the cache, such as a null
     * list, is printed and gives false.
     */
    public static boolean hasHome(int id) {
        try {
            List<HomeModel> homeList = SYSdk.getCacheInstance().getHomeList();
            for (HomeModel model : homeList) {
                if (model.getHomeId() == id) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads isLowPowerDevice from the manifest; an uncached device or a product with no manifest
     * gives false.
     */
    public static boolean isLowPowerDevice(int id) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(id);
        if (deviceModel != null) {
            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());
            if (baseDeviceManifest != null) {
                return baseDeviceManifest.getDeviceConfig().isLowPowerDevice;
            }
        }
        return false;
    }

    /**
     * Asks DeviceState for the types of keys 0 to keys-1 and returns false as soon as one type is
     * 0. Example: keys 3 with types {1,2,0} gives false, and {1,1,2} gives true. Any exception,
     * such as one caused by an uncached device, is printed and gives false.
     */
    public static boolean allKeysConfigured(int mainDeviceId, int keys) {
        try {
            DeviceModel deviceModeModel = SYSdk.getCacheInstance().getDeviceForId(mainDeviceId);
            DeviceState deviceState = DeviceState.getDeviceState(deviceModeModel);

            int[] keyIndexes = new int[keys];
            for (int i = 0; i < keys; i++) {
                keyIndexes[i] = i;
            }
            int[] keyTypes = deviceState.getKeyTypes(keyIndexes);

            for (int keyType : keyTypes) {
                if (keyType == 0) {//存在0，不能开关，场景都没配置。
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only devices whose manifest is a WallPanel8KeyManifest can pass, and then keys 0 to 3 must
     * all have type 1. Every other manifest, and any exception such as one caused by an uncached
     * device, gives false.
     */
    public static boolean isAllKeysOn(int mainDeviceId) {
        boolean res = false;
        try {
            DeviceModel deviceModeModel = SYSdk.getCacheInstance().getDeviceForId(mainDeviceId);
            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest2(deviceModeModel.getProductId());
            if (baseDeviceManifest instanceof WallPanel8KeyManifest) {
                DeviceState deviceState = DeviceState.getDeviceState(deviceModeModel);

                int[] keyTypes = deviceState.getKeyTypes(0, 1, 2, 3);

                if (keyTypes[0] == 1
                    && keyTypes[1] == 1
                    && keyTypes[2] == 1
                    && keyTypes[3] == 1) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * A start time alone gives the start plus the open text, an end time alone gives the end plus
     * the close text, both give "start - end", and neither gives an empty string.
     */
    public static String describeClock(ClockModel clockModel) {
        String result = "";
        boolean openFlag = clockModel.getTimeStart() != null;
        boolean closeFlag = clockModel.getTimeEnd() != null;

        if (openFlag && !closeFlag) {
            result = clockModel.getTimeStart() + " " + App.getInstance().getString(R.string.common_timer_page_open);
        } else if (!openFlag && closeFlag) {
            result = clockModel.getTimeEnd() + " " + App.getInstance().getString(R.string.common_timer_page_close);
        } else if (openFlag && closeFlag) {
            result = clockModel.getTimeStart() + " - " + clockModel.getTimeEnd();
        }

        return result;

    }

    /**
     * Decides whether a device can be controlled, local paths included, in this order: camera
     * products, manifest presence, low-power rules, always-online product ids, mesh gateways,
     * local status, local MQTT with edge status, then cloud MQTT. Each step returns as soon as it
     * decides, and a null or uncached model is offline.
     */
    public static boolean isDeviceOnline(DeviceModel deviceModel) {
        boolean res = false;
        System.currentTimeMillis();
        if (deviceModel == null) {
            return res;
        }
        DeviceModel cachedModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getDeviceId());
        if (cachedModel == null) {
            LogUtils.debug("AppHelper", "isDeviceOnLine() called with: deviceModel = [" + null + "]");
            return res;
        }
        String productId = deviceModel.getProductId();
        // For the three camera product ids, a local MQTT connection makes the answer the
        // edge-connection flag alone. Otherwise the camera list decides, and a camera that is
        // found also needs the MQTT connection.
        if (productId != null && (productId.contains("01070001") || productId.contains("01070002") || productId.contains("01070003"))) {
            if (isLocalMqttConnected()) {
                return SYSdk.getResourceManager().getEdgeConnect();
            } else {
                EZDeviceInfo ezDeviceInfo = CameraManager2.getInstance().getDeviceBySerial(deviceModel.getDeviceMac());
                if (ezDeviceInfo == null) {
                    return !CameraManager2.getInstance().getDeviceListReady();
                }

                if (ezDeviceInfo.getStatus() == 1 && SYSdk.getResourceManager().getMqttIsConnect()) {

                    return true;
                } else {
                    return false;
                }

            }
        }

        // Without a manifest the device counts as offline, before any status field is checked.
        BaseDeviceManifest deviceManifest = getDeviceManifest2(cachedModel.getProductId());
        if (deviceManifest == null) {
            return false;
        }

        try {
            // A low-power sub-device that is not a relay product takes its main device's result
            // through a recursive call, and a low-power device with no main device is always
            // online. An exception here is printed, and the later checks still run.
            if (cachedModel.getMainDeviceId() != 0) {
                DeviceModel mainDeviceModel = SYSdk.getCacheInstance().getDeviceForId(cachedModel.getMainDeviceId());
                if (mainDeviceModel != null && deviceManifest.getDeviceConfig().isLowPowerDevice
                    && productId != null && !isRelayProduct(productId)) {
                    return isDeviceOnline(mainDeviceModel);
                }
            } else if(deviceManifest.getDeviceConfig().isLowPowerDevice){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Product ids containing either of these two substrings are online whatever their status
        // fields say.
        if (productId != null && (productId.contains("070D0001") || productId.contains("09000801"))) {
            return true;
        }

        // Mesh gateways go only by local status 1 and skip the MQTT checks below.
        if (isMeshGateway(cachedModel)) {
            if (cachedModel.getLocalStatus() == 1) {
                res = true;
            }
            return res;
        }
        // Local status 1 is enough for any other device.
        if (cachedModel.getLocalStatus() == 1) {
            return true;
        }
        // Over local MQTT with the edge connected, device status 1 decides; with the edge down,
        // edge status 1 decides. Example: local status 0, edge down and edge status 1 give true.
        if (isLocalMqttConnected()) {
            if (SYSdk.getResourceManager().getEdgeConnect() && cachedModel.getDeviceStatus() == 1) {
                return true;
            }
            if (!SYSdk.getResourceManager().getEdgeConnect() && cachedModel.getEdgeStatus() == 1) {
                return true;
            }
        }
        // The last resort is the cloud connection, which needs MQTT up, MQTT type 0 and device
        // status 1.
        return SYSdk.getResourceManager().getMqttIsConnect() && SYSdk.getResourceManager().getCurrentMqttType() == 0
            && cachedModel.getDeviceStatus() == 1;
    }

    /**
     * An uncached id gives "" instead of null; a cached model's product id is returned as stored.
     */
    public static String getProductIdByDeviceId(int deviceId) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);

        if (deviceModel == null) {
            return "";
        }

        return deviceModel.getProductId();
    }

    /**
     * Follows the same pattern for groups, giving "" when the group id is not cached.
     */
    public static String getGroupPid(int deviceId) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(deviceId);

        if (groupModel == null) {
            return "";
        }

        return groupModel.getGroupPid();
    }

    /**
     * Returns the virtual devices whose main device id equals id, in cache order. The result is
     * empty when the cache has none.
     */
    public static List<VirtualDevice> getVirtualDevices(int id) {
        List<VirtualDevice> virtualDeviceList = SYSdk.getCacheInstance().getVirtualList();
        List<VirtualDevice> virtualDevices = new ArrayList<>();
        if (virtualDeviceList != null
            && virtualDeviceList.size() > 0) {
            for (VirtualDevice device : virtualDeviceList) {
                if (device.getMainDeviceId() == id) {
                    virtualDevices.add(device);
                }
            }
        }
        return virtualDevices;
    }

    /**
     * Only exactly 1 gets the singular suffix; setHomeBeanHint puts the suffix after the device
     * count.
     */
    public static String getSelectSuffix(int selectCount) {
        String selectCountStr = App.getInstance().getString(R.string.room_edit_page_select_suffix);
        String selectCountStrMulti = App.getInstance().getString(R.string.room_edit_page_select_suffix_multi);
        return selectCount == 1 ? selectCountStr : selectCountStrMulti;
    }


    /**
     * The bath heater's six scene names, in scene order (as the control screen's buttons).
     */
    public static String[] getYubaModeNames() {
        return new String[]{
            App.getInstance().getString(R.string.device_button_ventilation),
            App.getInstance().getString(R.string.device_button_dry),
            App.getInstance().getString(R.string.label_ssi_nature_wind),
            App.getInstance().getString(R.string.device_button_low_heat),
            App.getInstance().getString(R.string.device_button_high_heat),
            App.getInstance().getString(R.string.device_button_swing),
        };
    }

    public static String[] getWallpaperNames() {
        return new String[]{
            App.getInstance().getString(R.string.x0707),
            App.getInstance().getString(R.string.x0708),
            App.getInstance().getString(R.string.x0709),
            App.getInstance().getString(R.string.x0710),
            App.getInstance().getString(R.string.x0711),
            App.getInstance().getString(R.string.x0712),
        };
    }

    /**
     * Exactly 1 gives the singular second unit and every other value the plural one. The string is
     * lowercased with the default locale.
     */
    public static String getSecondUnit(int time) {
        String value = "";
        if (time == 1) {
            value = App.getInstance().getString(R.string.scene_unit_second);
        } else {
            value = App.getInstance().getString(R.string.x0014);
        }

        return value.toLowerCase();
    }

    /**
     * Converts a step value to Kelvin in whole hundreds starting from 2700. The int cast truncates
     * before the multiply by 100, so fractions never reach the result. Example: 0 gives 0.05, cast
     * to 0, so 2700K; 100 gives about 19.84, cast to 19, so 4600K; 192 gives 38.05, cast to 38, so
     * 6500K.
     */
    public static String getColorTempText(int kelvinStep) {
        // 把步进值换算成以 100K 为单位、从 2700K 起的色温
        int kelvin = (int) ((kelvinStep * 100 + 800 - 800) * 38 * 1.0 / 19200.0 + 0.05) * 100 + 2700;
        return kelvin + "K";
    }

    public static boolean isOreoOrLater() {
        // Check if the API level is compatible with Oreo or later
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }


    /**
     * 判断当前品牌是否为SYKJ品牌
     */
    public static boolean isSykjBrand() {
        // Compares two BrandType names with a fixed string ignoring case, so the answer depends
        // only on those enum names and not on any account or device data.
        return BrandType.SYKJ.getName().equalsIgnoreCase("SYKJ") || BrandType.DD.getName().equalsIgnoreCase("SYKJ");
    }

    /**
     * Returns an empty list unless homeId is the current home, roomId is one of its rooms and the
     * cache list exists. Otherwise it keeps devices in that room whose manifest allows auto
     * execute and that have admin rights, leaving out BLE_MESH devices with main device id 0.
     */
    public static List<DeviceModel> getExecuteDevicesInRoom(int homeId, int roomId) {
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();
        if (homeId != SYSdk.getCacheInstance().getCurrentHomeId()
            || !hasRoomInCurrentHome(roomId)
            || deviceModelList == null) {
            return new ArrayList<>();
        }
        List<DeviceModel> deviceModels = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModelList) {
            BaseDeviceManifest baseDeviceManifest = getDeviceManifest2(deviceModel.getProductId());
            boolean isMeshSubDevice = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;

            if (baseDeviceManifest != null && baseDeviceManifest.getDeviceConfig().isAutoExecute() && deviceModel.isAdmin()
                && deviceModel.getRoomId() == roomId && !isMeshSubDevice) {
                deviceModels.add(deviceModel);
            }
        }

        return deviceModels;
    }

    /**
     * Scans the current home's cached rooms by id; the room list must be non-null.
     */
    public static boolean hasRoomInCurrentHome(int roomId) {
        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        for (int i = 0; i < roomModels.size(); i++) {
            if (roomModels.get(i).getRoomId() == roomId) {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds four mode items bound to scene keys 3, 4, 5 and 6 of the manifest's scene array, in
     * that order. A key missing from the array leaves that item's model null rather than dropping
     * the item. A null manifest or array gives an empty list.
     */
    public static List<ItemBean> buildModeItems(BaseDeviceManifest manifest) {
        List<ItemBean> result;
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sparseArray = manifest.getSceneModelSparseArray();
        if (sparseArray == null) {
            return new ArrayList<>();
        }
        ItemBean readMode = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked, App.getInstance().getString(R.string.menu_mode_3));
        SceneBean readSceneModel = sparseArray.get(3);
        readMode.model = readSceneModel;

        ItemBean workMode = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked, App.getInstance().getString(R.string.menu_mode_4));
        SceneBean workSceneModel = sparseArray.get(4);
        workMode.model = workSceneModel;

        ItemBean relaxMode = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked, App.getInstance().getString(R.string.menu_mode_5));
        SceneBean relaxSceneModel = sparseArray.get(5);
        relaxMode.model = relaxSceneModel;

        ItemBean sportsMode = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked, App.getInstance().getString(R.string.menu_mode_6));
        SceneBean sportsSceneModel = sparseArray.get(6);
        sportsMode.model = sportsSceneModel;

        result = new ArrayList<>();
        result.add(readMode);
        result.add(workMode);
        result.add(relaxMode);
        result.add(sportsMode);

        return result;
    }

    /**
     * A nonzero local group id means local; a null model gives false.
     */
    public static boolean isGroupLocal(GroupModel groupModel) {
        if (groupModel == null) {
            return false;
        }
        return groupModel.getGroupLocalId() != 0;
    }

    /**
     * True for a BLE_MESH product with a nonzero main device id; a null model or an unknown
     * wireless type gives false.
     */
    public static boolean isMeshSubDevice(DeviceModel deviceModel) {

        if (deviceModel == null) {
            return false;
        }

        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());

        if (wirelessType == null) {
            return false;
        }
        return wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() && deviceModel.getMainDeviceId() != 0;
    }


    /**
     * Returns the device ids in cache order; the cache list must be non-null.
     */
    public static List<Integer> getAllDeviceIds() {
        List<Integer> ids = new ArrayList<>();
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();
        for (int i = 0; i < deviceModelList.size(); i++) {
            ids.add(deviceModelList.get(i).getDeviceId());
        }
        return ids;
    }

    /**
     * Builds a short identity string: the product id followed by the whole MAC when it is shorter
     * than 12 characters, or by characters 8 to 11 of the MAC otherwise. Example: MAC
     * "AABBCCDDEEFF" gives the product id plus "EEFF". If reading the MAC throws, for example
     * because it is null, only the product id is returned.
     */
    public static String getUniqueFlag(DeviceModel lastModel) {
        if (lastModel == null) {
            return "";
        }
        String unique = "";
        try {
            if (lastModel.getDeviceMac().length() < 12) {
                unique = lastModel.getDeviceMac();
                unique = lastModel.getProductId() + unique;
            } else {
                unique = lastModel.getDeviceMac().substring(8, 12);
                unique = lastModel.getProductId() + unique;
            }
        } catch (Exception e) {
            e.printStackTrace();
            unique = lastModel.getProductId();
        }

        LogUtils.debug("AppHelper", "getUniqueFlagOfDeviceModel() called with: unique = [" + unique + "]");
        return unique;
    }

    /**
     * Parses the current home's wallpaper string as an int. Empty or non-numeric text leaves the
     * value at 1, and getWallpaperResId turns any other out-of-range number into 1.
     */
    public static int getHomeWallpaperResId() {
        HomeModel homeModel = SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());

        if (homeModel == null) {
            return getWallpaperResId(1);
        }
        String homeWallpaper = homeModel.getHomeWallpaper();
        int index = 1;
        if (TextUtils.isEmpty(homeWallpaper)) {
            index = 1;
        } else {
            try {
                index = Integer.parseInt(homeWallpaper);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return getWallpaperResId(index);
    }

    /**
     * Gives "" for an uncached id and otherwise the cleaned name from getDeviceName.
     */
    public static String getDeviceNameById(int deviceId) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);

        if (deviceModel == null) {
            return "";
        }
        return getDeviceName(deviceModel);
    }

    /**
     * Creates a "more operations" entry with an empty value that names the page to open next.
     * buildMeshMoreOperationCmd builds the same entry and also sets supportMesh.
     */
    public static CmdExecuteModel buildMoreOperationCmd(String activityForward) {
        CmdExecuteModel cmdExecuteModel1 = new CmdExecuteModel(R.string.cmd_more_operations, "SET_MORE", "");
        cmdExecuteModel1.setExecuteValue("");
        cmdExecuteModel1.setNextPageName(activityForward);
        return cmdExecuteModel1;
    }

    /**
     * Applies the same eligibility as getExecutableDevices without the switch-key check. The
     * manifest must also have a recommended command at index.
     */
    public static List<DeviceModel> getDevicesWithRecommendCmd(int index) {
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();
        List<DeviceModel> deviceModels = new ArrayList<>();
        if (deviceModelList != null) {
            for (DeviceModel deviceModel : deviceModelList) {
                AbstractDeviceManifest deviceManifest = getDeviceManifest2(deviceModel.getProductId());
                boolean isSubMeshDevice = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;

                if (deviceManifest == null) {
                    continue;
                }

                if (deviceManifest.getDeviceConfig().isAutoExecute() && deviceModel.isAdmin() && !isSubMeshDevice) {
                    if (deviceManifest.getExtendRecommendCmdExecuteModels() != null
                        && deviceManifest.getExtendRecommendCmdExecuteModels().get(index) != null) {
                        deviceModels.add(deviceModel);
                    }

                }
            }
        }
        return deviceModels;
    }


    /**
     * Returns four labels in a fixed order, so a label's position is its index in this array.
     */
    public static String[] getModeNames() {
        return new String[]{App.getInstance().getString(R.string.panel_page_mode_receive),
            App.getInstance().getString(R.string.menu_mode_5),
            App.getInstance().getString(R.string.menu_mode_3),
            App.getInstance().getString(R.string.menu_mode_4)};
    }


    /**
     * Uses the same home, room and mesh gate as getExecuteDevicesInRoom, but the manifest flag
     * tested is isAutoCondition.
     */
    public static List<DeviceModel> getConditionDevicesInRoom(int homeId, int roomId) {
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();
        if (homeId != SYSdk.getCacheInstance().getCurrentHomeId()
            || !hasRoomInCurrentHome(roomId)
            || deviceModelList == null) {
            return new ArrayList<>();
        }
        List<DeviceModel> deviceModels = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModelList) {
            BaseDeviceManifest baseDeviceManifest = getDeviceManifest2(deviceModel.getProductId());
            boolean isMeshSubDevice = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;

            if (baseDeviceManifest != null && baseDeviceManifest.getDeviceConfig().isAutoCondition()) {
                if (deviceModel.isAdmin()
                    && deviceModel.getRoomId() == roomId
                    && !isMeshSubDevice) {
                    deviceModels.add(deviceModel);
                }
            }
        }
        return deviceModels;
    }


    /**
     * Turns an underscore-separated pid into a compact product code. The pid must pass
     * WifiScanner.matches2 with the seven-field pattern. Fields 0, 1 and 2 and the first four
     * characters of field 5 are then reused, and the brand code is looked up by name. The output
     * order is brand code, device code, field 1, field 2, category code.
     */
    public static String findProductByPidPrefix(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        boolean flag = WifiScanner.matches2("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", pid);

        if (!flag) {
            return "";
        }
        String brandCode = "";
        String productCode = "";
        String typeCode = "";
        String categoryCode = "";
        String deviceCode = "";
        try {
            String[] productInfoArr = pid.split("_");
            brandCode = productInfoArr[0];
            productCode = productInfoArr[1];
            typeCode = productInfoArr[2];
            // The first two characters of field 5 are the category code and the next two the
            // device code, where "00" becomes "01". Example: pid "AB_12_3456_78_9ABC_DE00FF_01"
            // gives category "DE" and device "01", so the result is the brand code for "AB" + "01"
            // + "12" + "3456" + "DE".
            categoryCode = productInfoArr[5].substring(0, 2);
            deviceCode = productInfoArr[5].substring(2, 4);
            deviceCode = deviceCode.equalsIgnoreCase("00") ? "01" : deviceCode;

            String brand = VendorManager.getInstance().getBrandCodeByName(brandCode);
            brandCode = brand;
            return brandCode + deviceCode + productCode + typeCode + categoryCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Exactly 1 gives the singular hour unit and every other value the plural one, lowercased with
     * the default locale.
     */
    public static String getHourUnit(int time) {
        String value = "";
        if (time == 1) {
            value = App.getInstance().getString(R.string.count_down_hour);
        } else {
            value = App.getInstance().getString(R.string.count_down_hour_multi);
        }

        return value.toLowerCase();
    }

    /**
     * Returns a group's cached devices in list order, skipping members with group device status 3
     * or 4 and members no longer in the cache. countOnlineGroupDevices counts exactly these
     * members, and isGroupAllOnline tests each of them.
     */
    public static List<DeviceModel> getGroupDevices(GroupModel model) {
        List<DeviceModel> deviceModels = new ArrayList<>();
        if (model == null || model.getGroupDeviceList() == null || model.getGroupDeviceList().size() == 0) {
            return deviceModels;
        }
        for (int i = 0; i < model.getGroupDeviceList().size(); i++) {
            GroupDevice groupDevice = model.getGroupDeviceList().get(i);
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
            if (deviceModel != null
                && groupDevice.getGroupDeviceStatus() != 4
                && groupDevice.getGroupDeviceStatus() != 3
            ) {
                deviceModels.add(deviceModel);
            }
        }
        return deviceModels;
    }

    /**
     * Walks the cached product tree three levels deep and returns the first leaf whose
     * comma-separated aligenie id list holds String.valueOf(aliPid) exactly. Example: the list
     * "101,205" matches 205, but "101, 205" with a space does not. A null or empty product list
     * gives null.
     */
    public static ProductItemBean getProductModelByAliId(int aliPid) {
        ProductItemBean result = null;
        List<ProductItemBean> productListTemp = SYSdk.getResourceManager().getCachedProductList();
        if (productListTemp == null) {
            return result;
        }

        if (!productListTemp.isEmpty()) {
            for (ProductItemBean productListItem : productListTemp) {
                List<ProductItemBean> productListChild = productListItem.getSubList();
                for (ProductItemBean productListChild2 : productListChild) {
                    List<ProductItemBean> productListChild3 = productListChild2.getSubList();
                    for (ProductItemBean productListChild4 : productListChild3) {
                        String aligenieProductIdList = productListChild4.getAligenieProductIdList();
                        if (!TextUtils.isEmpty(aligenieProductIdList)) {
                            String[] aliProductArr = aligenieProductIdList.split(",");
                            LogUtil.d("AppHelper", "getProductModel() called with: aliPid = " + Arrays.toString(aliProductArr) + "  aliPid=" + aliPid);
                            if (Arrays.asList(aliProductArr).contains(String.valueOf(aliPid))) {
                                return productListChild4;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Walks the cached product tree in two passes. The first pass returns the first leaf whose pid
     * equals productId ignoring case. Only if no leaf does, the second pass applies the series
     * rule below, which needs both ids longer than 12 characters. A null product list gives null.
     */
    public static ProductItemBean findProductByPid(String productId) {
        ProductItemBean result = null;
        List<ProductItemBean> productListTemp = SYSdk.getResourceManager().getCachedProductList();
        if (productListTemp == null) {
            return result;
        }

        if (!productListTemp.isEmpty()) {
            for (ProductItemBean productListItem : productListTemp) {
                List<ProductItemBean> productListChild = productListItem.getSubList();
                for (ProductItemBean productListChild2 : productListChild) {
                    List<ProductItemBean> productListChild3 = productListChild2.getSubList();
                    for (ProductItemBean productListChild4 : productListChild3) {
                        if (productListChild4.getPid().equalsIgnoreCase(productId)) {
                            return productListChild4;
                        }
                    }
                }
            }

            for (ProductItemBean productListItem : productListTemp) {
                List<ProductItemBean> productListChild = productListItem.getSubList();
                for (ProductItemBean productListChild2 : productListChild) {
                    List<ProductItemBean> productListChild3 = productListChild2.getSubList();
                    for (ProductItemBean productListChild4 : productListChild3) {
                        String productPid = productListChild4.getPid();
                        if (productPid != null && productPid.length() > 12 && productId != null && productId.length() > 12) {
                            //最后两位虽然不同，也可以解析产品
                            try {
                                //如果搜索的pid，和已知的pid中间部分;前缀和8位相同则认为是相同的pid进行
                                //不相同的pid不进行解析
                                boolean isSeries = productPid.substring(4, 12).equalsIgnoreCase(productId.substring(4, 12)) &&
                                        !TextUtils.isEmpty(VendorManager.getInstance().getBrandNameByCode(productId.substring(0, 4)));
                                if (isSeries) {
                                    return productListChild4;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Answers from DeviceTypeCache when it holds an entry for the device. Otherwise it scans every
     * cached group with getGroupDeviceIds, which drops status-4 members but keeps status 3. It
     * stores the result, an empty list included, before returning it. Later calls get the stored
     * list for as long as DeviceTypeCache keeps it.
     */
    public static List<Integer> getGroupIdsOfDevice(int deviceId) {
        List<Integer> list = DeviceTypeCache.getInstance().get(deviceId);
        if (list != null) {
            return list;
        }
        List<GroupModel> groupModelList = SYSdk.getCacheInstance().getGroupList();
        List<Integer> groupIds = new ArrayList<>();
        for (int i = 0; i < groupModelList.size(); i++) {
            List<Integer> tempList = AppHelper.getGroupDeviceIds(groupModelList.get(i));
            if (tempList.contains(deviceId)) {
                groupIds.add(groupModelList.get(i).getGroupId());
            }
        }
        DeviceTypeCache.getInstance().put(deviceId, groupIds);
        return groupIds;
    }

    /**
     * Works like getConditionDevicesInRoom without the home and room gate. Unlike most filters
     * here, a null cache list is returned as null instead of an empty list.
     */
    public static List<DeviceModel> getConditionDevices() {
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();
        if (deviceModelList == null) {
            return deviceModelList;
        }
        List<DeviceModel> deviceModels = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModelList) {
            BaseDeviceManifest baseDeviceManifest = getDeviceManifest2(deviceModel.getProductId());
            boolean isMeshSubDevice = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH && deviceModel.getMainDeviceId() == 0;

            if (baseDeviceManifest != null && baseDeviceManifest.getDeviceConfig().isAutoCondition()) {
                if (deviceModel.isAdmin() && !isMeshSubDevice) {
                    deviceModels.add(deviceModel);
                }
            }
        }
        return deviceModels;
    }

    /**
     * Creates one type-1 row per home with its hint and no headers. If building a row throws, the
     * rows built so far are returned.
     */
    public static List<HomeBean> buildHomeBeanList() {

        List<HomeBean> itemBeanList = new ArrayList<>();
        List<HomeModel> homeList = AppHelper.getHomeList3();
        try {
            for (HomeModel model : homeList) {
                HomeBean itemBean = new HomeBean(model.getHomeName(), 1, model.getHomeCurrent(), model);
                setHomeBeanHint(model, itemBean);
                itemBeanList.add(itemBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemBeanList;
    }

    /**
     * Uses Long.parseLong, so "+42" and "-7" count. "4.2", "", null and values beyond the long
     * range give false, each after the exception is printed.
     */
    public static boolean isNumeric(String str) {
        boolean res = false;
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Finds the first cached device whose product key matches pid's. Types 0 and 3 skip mesh
     * gateways, type 1 takes only mesh gateways, and any other type gives null. Every cached
     * device's product needs a known wireless type for this loop.
     */
    public static DeviceModel findDeviceByProduct(String pid, int type) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }

        String productKey = getProductKey(pid);

        switch (type) {
            case 0:
            case 3:
                for (DeviceModel deviceModel : SYSdk.getCacheInstance().getDeviceList()) {
                    String productKey2 = getProductKey(deviceModel.getProductId());
                    WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                    if (productKey.equalsIgnoreCase(productKey2) &&
                        !(wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() &&
                            isMeshGateway(deviceModel))) {
                        return deviceModel;
                    }
                }
                break;
            case 1:
                for (DeviceModel deviceModel : SYSdk.getCacheInstance().getDeviceList()) {
                    String productKey2 = getProductKey(deviceModel.getProductId());
                    WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                    if (productKey.equalsIgnoreCase(productKey2) &&
                        wirelessType.getIndex() == WirelessType.BLE_MESH.getIndex() &&
                        isMeshGateway(deviceModel)) {
                        return deviceModel;
                    }
                }
                break;
        }

        return null;
    }

    /**
     * Checks only product type "05" with sub-type "0001": a RUN_TIME attribute that is present and
     * non-empty must not equal 0xFFFFFF. Every other non-null device is valid. A non-numeric run
     * time throws NumberFormatException to the caller.
     */
    public static boolean isRunTimeValid(DeviceModel deviceModel) {

        if (deviceModel == null) {
            return false;
        }

        boolean isFilter = "05".equalsIgnoreCase(SYSdk.getResourceManager().getProductTypeStringNo0x(deviceModel.getProductId())) &&
            "0001".equalsIgnoreCase(SYSdk.getResourceManager().getSubTypeStringNo0x(deviceModel.getProductId()));

        if (isFilter) {
            String strRunTime = (String) deviceModel.getDeviceAttrs().get(DeviceStateAttrKey.RUN_TIME);
            if (strRunTime == null || TextUtils.isEmpty(strRunTime)) {
                return true;
            } else {
                return Integer.parseInt(strRunTime) != 0xFFFFFF;
            }
        }

        return true;
    }

    /**
     * Builds a list row for a device. Position is the device id, name holds the product id and
     * sort number holds the room id. rank takes the whole-home sort number when roomId is 0 or the
     * default room, and the other-room sort number otherwise, with a stored 0 replaced by 1000000.
     * Example: roomId 0 and a sort number of 0 give rank 1000000.
     */
    public static ExecuteTask buildExecuteItem(DeviceModel data, int roomId) {
        ExecuteTask item = new ExecuteTask();
        item.setPosition(data.getDeviceId());
        item.setTitle(AppHelper.getDeviceName(data));
        AppHelper.getRoomName(data.getRoomId());
        item.setName(data.getProductId());
        item.setSortNum(data.getRoomId());
        int sortNum = (roomId == 0 || isDefaultRoom(roomId)) ? (data.getSortNum() == 0 ? 1000000 : data.getSortNum()) : (data.getUnDefaultRoomSortNum() == 0 ? 1000000 : data.getUnDefaultRoomSortNum());
        item.rank = sortNum;
        item.timestamp = data.getCreateTime();
        return item;
    }

    /**
     * Exactly 1 gives the singular minute unit and every other value the plural one, lowercased
     * with the default locale.
     */
    public static String getMinuteUnit(int time) {
        String value = "";
        if (time == 1) {
            value = App.getInstance().getString(R.string.count_down_minute);
        } else {
            value = App.getInstance().getString(R.string.count_down_minute_multi);
        }
        return value.toLowerCase();
    }

    /**
     * Type 1 means a group and gives the group pid; any other type gives the device's product id.
     */
    public static String getPidOfType(int deviceId, int type) {
        if (type == 1) {
            return getGroupPid(deviceId);
        } else {
            return AppHelper.getProductIdByDeviceId(deviceId);
        }
    }

    /**
     * Counts the groups of the requested kind that list this device and compares the count with
     * the home limit. Kind 0 counts groups whose type is not 3, against getGroupMax, or 3 without
     * a limiter. Kind 1 counts type-3 groups against getGroupShowMax, or 1. Example: a device in
     * three non-type-3 groups with no limiter gives 3 >= 3, so true. Any other kind counts nothing
     * against 3 and gives false.
     */
    public static boolean isGroupLimitReached(int deviceId, int groupType) {
        int limitCount = 3;
        if (groupType == 0) {
            limitCount = SYSdk.getCacheInstance().getHomeLimier() == null ? 3 : SYSdk.getCacheInstance().getHomeLimier().getGroupMax();
        } else if (groupType == 1) {
            limitCount = SYSdk.getCacheInstance().getHomeLimier() == null ? 1 : SYSdk.getCacheInstance().getHomeLimier().getGroupShowMax();
        }

        int groupNum = 0;
        List<GroupModel> groupModelList = SYSdk.getCacheInstance().getGroupList();
        for (int i = 0; i < groupModelList.size(); i++) {
            boolean isTypeEquals = false;
            if (groupType == 0) {
                isTypeEquals = groupModelList.get(i).getGroupType() != 3;
            } else if (groupType == 1) {
                isTypeEquals = groupModelList.get(i).getGroupType() == 3;
            }

            if (isTypeEquals) {
                List<GroupDevice> deviceList = groupModelList.get(i).getGroupDeviceList();
                for (int j = 0; j < deviceList.size(); j++) {
                    if (deviceList.get(j).getDid() == deviceId) {
                        groupNum = groupNum + 1;
                    }
                }
            }
        }
        return groupNum >= limitCount;
    }

    /**
     * Builds the same "more operations" entry as buildMoreOperationCmd, with supportMesh set to
     * true.
     */
    public static CmdExecuteModel buildMeshMoreOperationCmd(String activityForward) {
        CmdExecuteModel cmdExecuteModel1 = new CmdExecuteModel(R.string.cmd_more_operations, "SET_MORE", "");
        cmdExecuteModel1.setExecuteValue("");
        cmdExecuteModel1.setNextPageName(activityForward);
        cmdExecuteModel1.supportMesh = true;
        return cmdExecuteModel1;
    }


    /**
     * Lists cached devices with the same product key as deviceModel, whose pid must have exactly
     * 14 characters. Types 0 and 3 keep devices whose category is not 1, and every other type
     * keeps only category 1. The source device itself is included when it passes.
     */
    public static List<DeviceModel> getSameProductDevices(DeviceModel deviceModel, int type) {
        if (deviceModel == null) {
            return new ArrayList<>();
        }

        String pid = deviceModel.getProductId();
        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
            return new ArrayList<>();
        }
        String productKey = getProductKey(pid);
        List<DeviceModel> deviceModelList = new ArrayList<>();
        for (DeviceModel dm : SYSdk.getCacheInstance().getDeviceList()) {
            String productKey2 = getProductKey(dm.getProductId());
            int dmType = getDeviceCategory(dm);
            if (productKey.equalsIgnoreCase(productKey2)) {
                if ((type == 0 || type == 3)) {
                    if (!(dmType == 1)) {
                        deviceModelList.add(dm);
                    }
                } else if (dmType == 1) {
                    deviceModelList.add(dm);
                }
            }
        }
        return deviceModelList;
    }

    /**
     * Resolves a color resource through the application's resources, with no theme involved.
     */
    public static int getColor2(int colorId) {
        return App.getInstance().getResources().getColor(colorId);
    }

    /**
     * Returns the sr id of the first country resource whose region abbreviation matches ignoring
     * case, or "" when none does.
     */
    public static String getRegionCodeByAbbr(String regionAbbreviations) {
        List<ResourceInfo> list = SYSdk.getResourceManager().getCacheCountryResourceList();
        for (int i = 0; i < list.size(); i++) {
            if (regionAbbreviations.equalsIgnoreCase(list.get(i).getServiceRegionAbbreviations())) {
                return list.get(i).getSrId();
            }
        }
        return "";
    }

    /**
     * Counts the same members that getGroupDevices returns and reads no online state; members with
     * status 3 or 4 and uncached members are skipped.
     */
    public static int countOnlineGroupDevices(GroupModel model) {
        int deviceCount = 0;
        if (model == null || model.getGroupDeviceList() == null || model.getGroupDeviceList().size() == 0) {
            return 0;
        }
        for (int i = 0; i < model.getGroupDeviceList().size(); i++) {
            GroupDevice groupDevice = model.getGroupDeviceList().get(i);
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
            if (deviceModel != null
                && groupDevice.getGroupDeviceStatus() != 4
                && groupDevice.getGroupDeviceStatus() != 3
            ) {
                deviceCount = deviceCount + 1;
            }
        }
        return deviceCount;
    }


    /**
     * Lists cached devices that share deviceModel's product key and may be grouped with it.
     * Devices whose manifest says grouping is unsupported are skipped, while devices with no
     * manifest stay in. Types 0 and 3 need both the source and the candidate outside category 1,
     * and other types need both inside category 1.
     */
    public static List<DeviceModel> getSameProductDevicesFiltered(DeviceModel deviceModel, int groupType) {
//        根据分组类型，判断分组设备类型是否相同
        String pid = deviceModel.getProductId();
        if (TextUtils.isEmpty(pid) || pid.length() != 14) {
            return new ArrayList<>();
        }
        String productKey = getProductKey(pid);
        int deviceType = getDeviceCategory(deviceModel);
        List<DeviceModel> deviceModelList = new ArrayList<>();

        for (DeviceModel dm : SYSdk.getCacheInstance().getDeviceList()) {
            AbstractDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest2(dm.getProductId());
            if (baseDeviceManifest != null && !baseDeviceManifest.isSupportGroup()) {
                continue;
            }

            String productKey2 = getProductKey(dm.getProductId());
            int dmType = getDeviceCategory(dm);
            if (productKey.equalsIgnoreCase(productKey2)) {
                if (groupType == 0 || groupType == 3) {
                    if (!(deviceType == 1 || dmType == 1)) {
                        deviceModelList.add(dm);
                    }
                } else if (deviceType == 1 && dmType == 1) {//mesh对应mesh
                    deviceModelList.add(dm);
                }
            }
        }
        return deviceModelList;
    }

    /**
     * Wraps text in a red HTML font tag; the text is inserted as is, without escaping.
     */
    public static String wrapRedFont(String what) {
        return "<font color='red'>" + what + "</font>";
    }

    /**
     * Counts cached devices whose main device id equals deviceId, so passing 0 counts every device
     * that has no main device.
     */
    public static int countSubDevices(int deviceId) {
        List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        int subDeviceCount = 0;
        for (int i = 0; i < deviceModels.size(); i++) {
            if (deviceModels.get(i).getMainDeviceId() == deviceId) {
                subDeviceCount = subDeviceCount + 1;
            }
        }
        return subDeviceCount;
    }

    /**
     * Gives "" for an uncached group and otherwise its stored name.
     */
    public static String getGroupName(int id) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(id);

        if (groupModel == null) {
            return "";
        }

        return groupModel.getGroupName();
    }

    /**
     * Uses the same scene keys 3 to 6 as buildModeItems; only the third label differs.
     */
    public static List<ItemBean> buildModeItemsShort(BaseDeviceManifest manifest) {
        List<ItemBean> result;
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sparseArray = manifest.getSceneModelSparseArray();
        if (sparseArray == null) {
            return new ArrayList<>();
        }
        ItemBean readMode = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked, App.getInstance().getString(R.string.menu_mode_3));
        SceneBean readSceneModel = sparseArray.get(3);
        readMode.model = readSceneModel;

        ItemBean workMode = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked, App.getInstance().getString(R.string.menu_mode_4));
        SceneBean workSceneModel = sparseArray.get(4);
        workMode.model = workSceneModel;

        ItemBean receiveMode = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked, App.getInstance().getString(R.string.x0229));
        SceneBean receiveSceneModel = sparseArray.get(5);
        receiveMode.model = receiveSceneModel;

        ItemBean sportsMode = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked, App.getInstance().getString(R.string.menu_mode_6));
        SceneBean sportsSceneModel = sparseArray.get(6);
        sportsMode.model = sportsSceneModel;

        result = new ArrayList<>();
        result.add(readMode);
        result.add(workMode);
        result.add(receiveMode);
        result.add(sportsMode);

        return result;
    }

    /**
     * Returns two single-action rows, open with onoff "1" first and close with onoff "0" second.
     * describeTimingActions relies on this order when it checks row 0 for "1" and row 1 for "0".
     */
    public static List<BaseTimingActionBean[]> buildOnOffActions() {
        List<BaseTimingActionBean[]> result = new ArrayList<>();
        result.add(new BaseTimingActionBean[]{new BaseTimingActionBean(App.getInstance().getString(R.string.cmd_open), "onoff", "1")});
        result.add(new BaseTimingActionBean[]{new BaseTimingActionBean(App.getInstance().getString(R.string.cmd_close), "onoff", "0")});
        return result;
    }

    /**
     * Compares characters 4 to 11 of both ids ignoring case. An empty id gives false, and an id
     * shorter than 12 characters throws inside the try and also gives false.
     */
    public static boolean isSameSeries(String pid1, String pid2) {
        try {
            if (TextUtils.isEmpty(pid1)) {
                return false;
            }

            if (TextUtils.isEmpty(pid2)) {
                return false;
            }
            return pid1.substring(4, 12).equalsIgnoreCase(pid2.substring(4, 12));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Maps each cached member's device id to its group device status, all statuses included; a
     * device listed twice keeps its last status.
     */
    public static Map<Integer, Integer> getGroupDeviceStatusMap(GroupModel model) {
        if (model == null || model.getGroupDeviceList() == null || model.getGroupDeviceList().size() == 0) {
            return new HashMap<>();
        }

        Map<Integer, Integer> statusMap = new HashMap<>();
        for (int i = 0; i < model.getGroupDeviceList().size(); i++) {
            GroupDevice groupDevice = model.getGroupDeviceList().get(i);
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
            if (deviceModel != null) {
                statusMap.put(deviceModel.getDeviceId(), groupDevice.getGroupDeviceStatus());
            }
        }

        return statusMap;
    }

    /**
     * Drops members with status 4 and uncached members but, unlike getGroupDevices, keeps status
     * 3; getGroupIdsOfDevice builds on this list.
     */
    public static List<Integer> getGroupDeviceIds(GroupModel model) {
        List<Integer> deviceIds = new ArrayList<>();
        if (model == null || model.getGroupDeviceList() == null || model.getGroupDeviceList().size() == 0) {
            return deviceIds;
        }
        for (int i = 0; i < model.getGroupDeviceList().size(); i++) {
            GroupDevice groupDevice = model.getGroupDeviceList().get(i);
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());
            if (deviceModel != null && groupDevice.getGroupDeviceStatus() != 4) {
                deviceIds.add(deviceModel.getDeviceId());
            }
        }
        return deviceIds;
    }


    /**
     * Requests the message infos and passes the outcome to callback when it is non-null. On
     * success it also posts an EventMessage from CommonUtil.createColorHolder(22032) carrying the
     * result, after the callback has run.
     */
    public static void processNetworkError2Callback(ResultCallBack<MessageInfoResult> callback) {
        SYSdk.getCommonInstance().userGetMessageInfos(new ResultCallBack<MessageInfoResult>() {
            @Override
            public void onError(String code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(MessageInfoResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                EventBus eventBus = EventBus.getDefault();
                EventMessage message = CommonUtil.createColorHolder(22032);
                message.object = result;
                eventBus.post(message);
            }
        });
    }

    /**
     * Codes 10184 and 10196 are only logged. Code 22202 also posts ViewEvent 80002. For any other
     * code, the exact message "服务器异常" maps to the same resource as code 105, another non-empty
     * message goes to CommonUtils.showToast as is, and an empty one is only logged.
     */
    public static void processNetworkError2(String code, String msg) {
        // Every call logs first. Codes are then matched as exact strings, so a null code falls
        // through to the message handling at the end.
        LogUtils.debug("AppHelper", "processNetworkError() called with: code = [" + code + "], msg = [" + msg + "]");
        if ("-1".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0034);
        } else if ("100".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.http_response_error1);
        } else if ("101".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.http_response_error3);
        } else if ("102".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.msg_error_timeout);
        } else if ("103".equals(code)) {
            // This is the only branch that compares case-sensitively; for digit strings the result
            // is the same.
            CommonUtils.showToast(R.string.msg_error_device_not_support);
        } else if ("104".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0001);
        } else if ("105".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0002);
        } else if ("106".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0035);
        } else if ("107".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0036);
        } else if ("108".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.ble_control_error1);
        } else if ("109".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0037);
        } else if ("110".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.ble_control_error3);
        } else if ("111".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.string_ble_control_error4);
        } else if ("112".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0038);
        } else if ("113".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0039);
        } else if ("114".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0040);
        } else if ("115".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0041);
        } else if ("22200".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0139);
        } else if ("22201".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0140);
        } else if ("22202".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0141);
            EventBus.getDefault().post(new ViewEvent(80002));
        } else if ("22203".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0142);
        } else if ("22204".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0156);
        } else if ("22205".equalsIgnoreCase(code)) {
            CommonUtils.showToast(R.string.x0157);
        } else if ("10184".equalsIgnoreCase(code)) {
            LogUtils.debug("AppHelper", "processNetworkError() called with: code = [" + code + "], msg = [" + msg + "]");
        } else if ("10196".equalsIgnoreCase(code)) {
            LogUtils.debug("AppHelper", "processNetworkError() called with: code = [" + code + "], msg = [" + msg + "]");
        } else {
            if (!TextUtils.isEmpty(msg)) {
                if ("服务器异常".equalsIgnoreCase(msg)) {
                    CommonUtils.showToast(R.string.x0002);
                } else {
                    CommonUtils.showToast(msg);
                }
            } else {
                LogUtils.debug("AppHelper", "processNetworkError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        }


    }

    /**
     * Type 1 gives the group name and any other type the device name; both give "" for an unknown
     * id.
     */
    public static String getNameByType(int deviceId, int type) {
        if (type == 1) {
            return getGroupName(deviceId);
        } else {
            return getDeviceNameById(deviceId);
        }
    }

    /**
     * Writes a "rooms/devices" hint. The room count is lowered by one when it is at least 1 and
     * formatted into the device-count string. The device count is followed by a space and the
     * select suffix. Example: 3 rooms and 1 device give the multi text formatted with 2, then "/",
     * then "1", a space and the singular suffix.
     */
    private static void setHomeBeanHint(HomeModel model, HomeBean itemBean) {
        int roomCount = model.getRoomCount() >= 1 ? model.getRoomCount() - 1 : model.getRoomCount();
        String countText = formatLocale(Locale.ENGLISH, AppHelper.getDeviceCountText(roomCount), roomCount);
        String countText1 = model.getDeviceCount() + App.getInstance().getString(R.string.blank_space) + getSelectSuffix(model.getDeviceCount());
        itemBean.setHint(countText + "/" + countText1);
    }

    /**
     * Reads the JSON that saveCountDown stored for this device and parses it with Gson; an empty
     * or missing entry gives null.
     */
    public static CountDownModel loadCountDown(int deviceId) {

        String json = (String) SPUtil.get(App.getInstance(), CommonUtil.getCountdownKey(deviceId), "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.getGson().fromJson(json, CountDownModel.class);
        } else {
            return null;
        }
    }

    public static String wrapGreyFont(String text) {
        return "<font color='#999999'>" + text + "</font>";
    }

    /**
     * Converts a cached room: the type comes from RoomType.getType and the icon from
     * DeviceIconRes. The checked icon comes from roomIconsPer at the icon's index, or is the
     * default checked icon when that index is -1.
     */
    public static RoomBean toRoomBean(RoomModel roomModel) {
        RoomBean room = new RoomBean(RoomType.getType(roomModel.getRoomType()), roomModel.getRoomId());
        room.roomIcon = DeviceIconRes.getRoomIcon(roomModel.getRoomIcon());
        int index = DeviceIconRes.getRoomIndex(roomModel.getRoomIcon());
        room.roomIconCheck = index != -1 ? DeviceIconRes.roomIconsPer[index] : R.mipmap.ic_room_per;
        room.roomName = roomModel.getRoomName();
        return room;
    }

    /**
     * Returns "" for a null model, an empty name or the literal text "null" in any case, and
     * otherwise the stored name.
     */
    public static String getDeviceName(DeviceModel device) {

        if (device == null) {
            return "";
        }
        if (TextUtils.isEmpty(device.getDeviceName())) {
            return "";
        }
        if ("null".equalsIgnoreCase(device.getDeviceName())) {
            return "";
        }
        return device.getDeviceName();
    }

    /**
     * Group counterpart of buildExecuteItem: type is 1, the title is the group name and name holds
     * the group pid. The rank rule with the 1000000 default is the same.
     */
    public static ExecuteTask buildGroupExecuteItem(GroupModel model, int roomId) {
        ExecuteTask item = new ExecuteTask();
        item.setPosition(model.getGroupId());
        item.setType(1);
        item.setTitle(model.getGroupName());
        AppHelper.getRoomName(model.getRoomId());
        item.setName(model.getGroupPid());
        item.setSortNum(model.getRoomId());
        int sortNum = (roomId == 0 || isDefaultRoom(roomId)) ? (model.getSortNum() == 0 ? 1000000 : model.getSortNum()) : (model.getUnDefaultRoomSortNum() == 0 ? 1000000 : model.getUnDefaultRoomSortNum());
        item.rank = sortNum;
        item.timestamp = model.getCreateTime();
        return item;
    }

    /**
     * Requests the wisdom list with a default parameter. Errors go to callback and, when hint is
     * true, to processNetworkError2. On success the list goes to callback first, and then a
     * DeviceEvent 80003 carrying it is posted on the default EventBus.
     */
    public static void fetchWisdomList(final ResultCallBack<List<WisdomModel>> callback, final boolean hint) {
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack<List<WisdomModel>>() {

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
                if (hint) {
                    processNetworkError2(code, error);
                }
            }

            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                if (callback != null) {
                    callback.onSuccess(wisdomModels);
                }
                EventBus eventBus = EventBus.getDefault();
                EventMsg message = new DeviceEvent(80003);
                message.setObject(wisdomModels);
                eventBus.post(message);
            }
        });
    }

    /**
     * Returns a map with one entry from groupId to ids; the list is stored, not copied.
     */
    public static Map<Integer, List<Integer>> buildIdListMap(int groupId, List<Integer> ids) {

        Map<Integer, List<Integer>> map = new HashMap<>();

        map.put(groupId, ids);

        return map;
    }

    /**
     * A null or empty list gives an empty array. Each element is unboxed, so a null element
     * throws.
     */
    public static int[] toIntArray(List<Integer> value) {
        if (value == null || value.size() == 0) {
            return new int[]{};
        }

        int[] ints = new int[value.size()];
        for (int i = 0; i < value.size(); i++) {
            ints[i] = value.get(i);
        }
        return ints;
    }

    /**
     * Returns "" when value is empty or only whitespace, start is negative, or end exceeds the
     * trimmed length. An end of 0 means up to the untrimmed end. Example: ("abcdef", 2, 0) gives
     * "cdef" and ("abc", 0, 5) gives "". A start greater than end still reaches substring, which
     * throws.
     */
    public static String substringSafe(String value, int start, int end) {

        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim()) || start < 0 || end > value.trim().length()) {
            return "";
        }

        if (end == 0) {
            end = value.length();
        }

        return value.substring(start, end);
    }

    public static Intent createIntent(Context context, Class target) {
        return new Intent(context, target);
    }

    /**
     * Returns true as soon as one cached device is a mesh gateway; BLE_MESH sub-devices alone do
     * not count.
     */
    public static boolean hasMeshDevice() {
        boolean result = false;
        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();

        for (int i = 0; i < deviceModelList.size(); i++) {
            if (isMeshGateway(deviceModelList.get(i))) {
                return true;
            }
        }

        return result;
    }

    public static String getServiceRegionName(ResourceInfo country) {
        return country.getServiceRegionName();
    }

    /**
     * Fills view with the current region name. A stored current country code wins, and the method
     * returns after using it. Otherwise the default locale's country is mapped with
     * getRegionCodeByAbbr, falling back to "US" when unmapped, and set as the current country. A
     * location request then starts. An empty country name shows the select-region prompt, and any
     * exception is printed.
     */
    public static void initRegionView(TextView view) {
        try {
            String selectRegionCode = SYSdk.getResourceManager().getCurrentCountryCode();
            if (!TextUtils.isEmpty(selectRegionCode)) {
                String countryName = SYSdk.getResourceManager().setCurrentCountry(selectRegionCode);
                view.setText(TextUtils.isEmpty(countryName) ? App.getInstance().getString(R.string.login_page_select_region) : countryName);
                LogUtils.debug("AppHelper", "TAG:RegionCode initVariables() called selectRegionCode");
                return;
            } else {
                LogUtils.debug("AppHelper", "initVariables() called selectRegionCode isEmpty()");
            }

            String country = Locale.getDefault().getCountry();
            String region = getRegionCodeByAbbr(country);

            if (TextUtils.isEmpty(region)) {
                //平台没有对应地区，地区默认为美国
                country = "US";
                region = getRegionCodeByAbbr("US");
            }
            LogUtils.debug("AppHelper", "TAG:RegionCode  initVariables() called country=[" + country + "]" + "regionCode=[" + region + "]");
            String countryName = SYSdk.getResourceManager().setCurrentCountry(region);
            view.setText(TextUtils.isEmpty(countryName) ? App.getInstance().getString(R.string.login_page_select_region) : countryName);
            // LocationManager2.startLocation runs on a fresh thread each time this path is taken,
            // so the calling thread does not wait for it.
            new Thread() {
                @Override
                public void run() {
                    LogUtils.debug("AppHelper", "TAG:RegionCode  initVariables startLocation() called");
                    LocationManager2.getInstance().startLocation();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns four color items for scene keys 7 to 10 when the manifest's config has isHaveColor,
     * and an empty list otherwise. menuShow sets each item's editable flag.
     */
    public static List<ItemBean> buildColorModeItems(BaseDeviceManifest manifest, boolean menuShow) {
        List<ItemBean> result;
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sparseArray = manifest.getSceneModelSparseArray();
        if (sparseArray == null) {
            return new ArrayList<>();
        }
        result = new ArrayList<>();
        if (manifest.getDeviceConfig().isHaveColor) {
            ItemBean selfColor0 = new ItemBean(R.mipmap.ic_mode_7_normal, R.mipmap.ic_mode_7_checked, App.getInstance().getString(R.string.menu_mode_7));
            selfColor0.editable = menuShow;
            SceneBean scene07 = sparseArray.get(7);
            selfColor0.model = scene07;

            ItemBean selfColor1 = new ItemBean(R.mipmap.ic_mode_8_normal, R.mipmap.ic_mode_8_checked, App.getInstance().getString(R.string.menu_mode_8));
            selfColor1.editable = menuShow;
            SceneBean scene08 = sparseArray.get(8);
            selfColor1.model = scene08;

            ItemBean selfColor2 = new ItemBean(R.mipmap.ic_mode_9_normal, R.mipmap.ic_mode_9_checked, App.getInstance().getString(R.string.menu_mode_9));
            selfColor2.editable = menuShow;
            SceneBean scene09 = sparseArray.get(9);
            selfColor2.model = scene09;

            ItemBean selfColor3 = new ItemBean(R.mipmap.ic_mode_10_normal, R.mipmap.ic_mode_10_checked, App.getInstance().getString(R.string.menu_mode_10));
            selfColor3.editable = menuShow;
            SceneBean scene10 = sparseArray.get(10);
            selfColor3.model = scene10;

            result.add(selfColor0);
            result.add(selfColor1);
            result.add(selfColor2);
            result.add(selfColor3);

        }
        return result;
    }

    /**
     * Sets the region text after a location result and returns true only when location succeeded
     * and no region had been chosen before. If a region code was already chosen, that code is
     * applied again. On success with no choice, a message containing "中国" or "china" selects code
     * "86", and any other message uses the default locale's country. On failure the locale's
     * country decides and false is returned; any exception also gives false.
     */
    public static boolean handleRegionEvent(TextView view, EventMessage event) {
        boolean result = false;
        try {
            LogUtils.debug("AppHelper", "TAG:RegionCode onEventMainThread() called with: event = [" + event + "]");

            String selectRegionCode = SYSdk.getResourceManager().getSelectCountryCode();

            String countryName;

            // This value appears only in the log line further down and does not affect the result.
            boolean flag = LanguageUtils.isChineseLocale(App.getInstance());
            //true代表定位成功，false定位失败
            if (event.flag) {
                String message = event.message;

                if (TextUtils.isEmpty(selectRegionCode)) {

                    boolean isChina = message.toLowerCase().contains("中国") || message.toLowerCase().contains("china");

                    if (isChina) {
                        LogUtils.debug("AppHelper", "TAG:RegionCode onEventMainThread()定位为中国");
                        countryName = SYSdk.getResourceManager().setCurrentCountry("86");
                    } else {
                        String country = Locale.getDefault().getCountry();

                        String regionCode = AppHelper.getRegionCodeByAbbr(country);
                        countryName = (SYSdk.getResourceManager().setCurrentCountry(regionCode));
                        LogUtils.debug("AppHelper", "TAG:RegionCode  " + "called with: country1 = [" + country + "] " + "regionCode1 =[" + regionCode + "]" + "countryName=" + countryName);
                    }
                    result = true;
                } else {
                    LogUtils.debug("AppHelper", "TAG:RegionCode  " + "已经选择过地区或家庭 selectRegionCode=" + "[" + selectRegionCode + "]");
                    result = false;
                    countryName = (SYSdk.getResourceManager().setCurrentCountry(selectRegionCode));
                }
                view.setText(TextUtils.isEmpty(countryName) ? App.getInstance().getString(R.string.login_page_select_region) : countryName);
                LogUtils.debug("AppHelper", "TAG:RegionCode  onEventMainThread() called with: isChinese = [" + flag + "] countryName=" + countryName + " selectRegionCode=" + selectRegionCode);
            } else {
                result = false;
                LogUtils.debug("AppHelper", "TAG:RegionCode  onEventMainThread called with: 定位失败");

                String country = Locale.getDefault().getCountry();
                String regionCode = AppHelper.getRegionCodeByAbbr(country);

                LogUtils.debug("AppHelper", "TAG:RegionCode initVariables() called startLocation" + " country=[" + country + "]" + "  regionCode=[" + regionCode + "]");

                countryName = SYSdk.getResourceManager().setCurrentCountry(regionCode);
                view.setText(TextUtils.isEmpty(countryName) ? App.getInstance().getString(R.string.login_page_select_region) : countryName);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * A variant of buildModeItems that uses different labels for keys 3, 4 and 5.
     */
    public static List<ItemBean> buildModeItemsVariant(BaseDeviceManifest manifest) {
        List<ItemBean> result;
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sparseArray = manifest.getSceneModelSparseArray();
        if (sparseArray == null) {
            return new ArrayList<>();
        }
        ItemBean readMode = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked, App.getInstance().getString(R.string.x0537));
        SceneBean readSceneModel = sparseArray.get(3);
        readMode.model = readSceneModel;

        ItemBean workMode = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked, App.getInstance().getString(R.string.x0517));
        SceneBean workSceneModel = sparseArray.get(4);
        workMode.model = workSceneModel;

        ItemBean receiveMode = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked, App.getInstance().getString(R.string.x0229));
        SceneBean receiveSceneModel = sparseArray.get(5);
        receiveMode.model = receiveSceneModel;

        ItemBean sportsMode = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked, App.getInstance().getString(R.string.menu_mode_6));
        SceneBean sportsSceneModel = sparseArray.get(6);
        sportsMode.model = sportsSceneModel;

        result = new ArrayList<>();
        result.add(readMode);
        result.add(workMode);
        result.add(receiveMode);
        result.add(sportsMode);

        return result;
    }

    /**
     * Starts with the four items for scene keys 3 to 6. Keys 15 and 16 are appended only when
     * isInfrared is true and the manifest has those scenes, and key 17 only with isC4 and a scene;
     * these extras get itemType 1. Color keys 7 to 10 follow when isHaveColor is set, editable per
     * menuShow. Example: isInfrared true, isC4 false, scenes 15 and 16 present and no color give
     * six items.
     */
    public static List<ItemBean> buildAllModeItems(BaseDeviceManifest manifest, boolean menuShow, boolean isInfrared, boolean isC4) {
        List<ItemBean> result;
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sparseArray = manifest.getSceneModelSparseArray();
        if (sparseArray == null) {
            return new ArrayList<>();
        }
        ItemBean readMode = new ItemBean(R.mipmap.ic_mode_3_normal, R.mipmap.ic_mode_3_checked, App.getInstance().getString(R.string.menu_mode_3));
        SceneBean readSceneModel = sparseArray.get(3);
        readMode.model = readSceneModel;

        ItemBean workMode = new ItemBean(R.mipmap.ic_mode_4_normal, R.mipmap.ic_mode_4_checked, App.getInstance().getString(R.string.menu_mode_4));
        SceneBean workSceneModel = sparseArray.get(4);
        workMode.model = workSceneModel;

        ItemBean receiveMode = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked, App.getInstance().getString(R.string.menu_mode_5));
        SceneBean receiveSceneModel = sparseArray.get(5);
        receiveMode.model = receiveSceneModel;

        ItemBean sportsMode = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked, App.getInstance().getString(R.string.menu_mode_6));
        SceneBean sportsSceneModel = sparseArray.get(6);
        sportsMode.model = sportsSceneModel;

        ItemBean mode15 = new ItemBean(R.mipmap.ic_mode_5_normal, R.mipmap.ic_mode_5_checked, App.getInstance().getString(R.string.x0688));
        SceneBean mode15SceneModel = sparseArray.get(15);
        mode15.model = mode15SceneModel;

        ItemBean mode16 = new ItemBean(R.mipmap.ic_mode_6_normal, R.mipmap.ic_mode_6_checked, App.getInstance().getString(R.string.x0689));
        SceneBean mode16SceneModel = sparseArray.get(16);
        mode16.model = mode16SceneModel;

        ItemBean mode17 = new ItemBean(R.mipmap.ic_lightstrip_mode_6_normal, R.mipmap.ic_lightstrip_mode_6_checked, App.getInstance().getString(R.string.colorful_light_strip_0012));
        SceneBean mode17SceneModel = sparseArray.get(17);
        mode17.model = mode17SceneModel;

        result = new ArrayList<>();
        result.add(readMode);
        result.add(workMode);
        result.add(receiveMode);
        result.add(sportsMode);
        if (mode15.model != null && isInfrared) {
            mode15.itemType = 1;
            result.add(mode15);
        }
        if (mode16.model != null && isInfrared) {
            mode16.itemType = 1;
            result.add(mode16);
        }
        if (mode17.model != null && isC4) {
            mode17.itemType = 1;
            result.add(mode17);
        }
        if (manifest.getDeviceConfig().isHaveColor) {
            ItemBean selfColor0 = new ItemBean(R.mipmap.ic_mode_7_normal, R.mipmap.ic_mode_7_checked, App.getInstance().getString(R.string.menu_mode_7));
            selfColor0.editable = menuShow;
            SceneBean scene07 = sparseArray.get(7);
            selfColor0.model = scene07;

            ItemBean selfColor1 = new ItemBean(R.mipmap.ic_mode_8_normal, R.mipmap.ic_mode_8_checked, App.getInstance().getString(R.string.menu_mode_8));
            selfColor1.editable = menuShow;
            SceneBean scene08 = sparseArray.get(8);
            selfColor1.model = scene08;

            ItemBean selfColor2 = new ItemBean(R.mipmap.ic_mode_9_normal, R.mipmap.ic_mode_9_checked, App.getInstance().getString(R.string.menu_mode_9));
            selfColor2.editable = menuShow;
            SceneBean scene09 = sparseArray.get(9);
            selfColor2.model = scene09;

            ItemBean selfColor3 = new ItemBean(R.mipmap.ic_mode_10_normal, R.mipmap.ic_mode_10_checked, App.getInstance().getString(R.string.menu_mode_10));
            selfColor3.editable = menuShow;
            SceneBean scene10 = sparseArray.get(10);
            selfColor3.model = scene10;

            result.add(selfColor0);
            result.add(selfColor1);
            result.add(selfColor2);
            result.add(selfColor3);
        }
        return result;
    }

    /**
     * Builds {"customScene": {"scene_parms": {lightness, saturation, speed, hsls}, "save": 1 or 0,
     * "scene": scene}}. The hsls list is stored as given, even when it is empty or null.
     */
    public static Map<String, Object> buildCustomScenePayload(boolean saveF, int scene, int lightnessInt, int saturationInt, int speedZero, List<String> hlsList) {

        Map<String, Object> payload = new HashMap<>();
        Map<String, Object> customSceneMap = new HashMap<>();

        Map<String, Object> sceneParmsMap = new HashMap<>();

        customSceneMap.put("scene_parms", sceneParmsMap);
        customSceneMap.put("save", saveF ? 1 : 0);
        customSceneMap.put("scene", scene);
        payload.put("customScene", customSceneMap);

        sceneParmsMap.put("lightness", lightnessInt);
        sceneParmsMap.put("saturation", saturationInt);
        sceneParmsMap.put("speed", speedZero);

        sceneParmsMap.put("hsls", hlsList);
        return payload;
    }

    /**
     * Central manifest lookup for this class. Ids that are null or not exactly 14 characters are
     * logged and give null without a call to the resource manager. A missing manifest is logged
     * too, and the result is cast to AbstractDeviceManifest.
     */
    public static AbstractDeviceManifest getDeviceManifest2(String productId) {
        if (productId == null || productId.length() != 14) {
            LogUtils.error("AppHelper", "getDeviceManifest: productId == null || productId.length() != 14");
            return null;
        }
        BaseDeviceManifest baseDeviceManifest = SYSdk.getResourceManager().getDeviceManifest(productId);

        if (baseDeviceManifest == null) {
            LogUtils.error("AppHelper", "getDeviceManifest: baseDeviceManifest==null  productId=" + productId);
        }

        return (AbstractDeviceManifest) baseDeviceManifest;

    }

    /**
     * Works like toIntArray, but an empty list yields an empty array through the loop.
     */
    public static int[] toIntArrayOrEmpty(List<Integer> list) {
        if (list == null) {
            return new int[]{};
        } else {
            int[] result = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                result[i] = list.get(i);
            }
            return result;
        }
    }

    /**
     * Parses the configNum property as an int. A missing map, an empty map or a missing key gives
     * 0, and non-numeric text throws NumberFormatException.
     */
    public static int getConfigNum(DeviceModel device) {
        int keyNum = 0;
        Map<String, String> stringMap = device.getDeviceProperty();
        if (stringMap != null && stringMap.size() != 0) {
            if (stringMap.containsKey("configNum")) {
                keyNum = Integer.parseInt(stringMap.get("configNum"));
            }
        }
        return keyNum;
    }

    /**
     * Builds light strip items for scene keys 1 to 6 in order, plus key 7 when menuShow is true.
     * Keys 2, 3, 5, 6 and 7 follow menuShow for editable, key 4 is never editable, and key 1 keeps
     * ItemBean's default. Missing keys leave null models.
     */
    public static List<ItemBean> buildLightStripItems(BaseDeviceManifest baseDeviceManifest, boolean menuShow) {
        List<ItemBean> result;
        if (baseDeviceManifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sparseArray = baseDeviceManifest.getSceneModelSparseArray();
        if (sparseArray == null) {
            return new ArrayList<>();
        }

        ItemBean light_6 = new ItemBean(R.mipmap.ic_lightstrip_mode_1_normal, R.mipmap.ic_lightstrip_mode_1_checked, App.getInstance().getString(R.string.lightstrip_mode_page_mode_1));
        SceneBean readSceneModel = sparseArray.get(1);
        light_6.model = readSceneModel;

        ItemBean light_7 = new ItemBean(R.mipmap.ic_lightstrip_mode_2_normal, R.mipmap.ic_lightstrip_mode_2_checked, App.getInstance().getString(R.string.menu_mode_9));
        SceneBean workSceneModel = sparseArray.get(2);
        light_7.model = workSceneModel;
        light_7.editable = menuShow;

        ItemBean receiveMode = new ItemBean(R.mipmap.ic_lightstrip_mode_3_normal, R.mipmap.ic_lightstrip_mode_3_checked, App.getInstance().getString(R.string.menu_mode_8));
        SceneBean receiveSceneModel = sparseArray.get(3);
        receiveMode.model = receiveSceneModel;
        receiveMode.editable = menuShow;


        ItemBean sportsMode = new ItemBean(R.mipmap.ic_lightstrip_mode_4_normal, R.mipmap.ic_lightstrip_mode_4_checked, App.getInstance().getString(R.string.lightstrip_mode_page_mode_4));
        SceneBean sportsSceneModel = sparseArray.get(4);
        sportsMode.model = sportsSceneModel;
        sportsMode.editable = false;

        ItemBean mode16 = new ItemBean(R.mipmap.ic_lightstrip_mode_5_normal, R.mipmap.ic_lightstrip_mode_5_checked, App.getInstance().getString(R.string.menu_mode_7));
        SceneBean mode16SceneModel = sparseArray.get(5);
        mode16.editable = menuShow;
        mode16.model = mode16SceneModel;

        ItemBean mode17 = new ItemBean(R.mipmap.ic_lightstrip_mode_6_normal, R.mipmap.ic_lightstrip_mode_6_checked, App.getInstance().getString(R.string.lightstrip_mode_page_mode_6));
        mode17.editable = menuShow;
        SceneBean mode17SceneModel = sparseArray.get(6);
        mode17.model = mode17SceneModel;

        result = new ArrayList<>();
        result.add(light_6);
        result.add(light_7);
        result.add(receiveMode);
        result.add(sportsMode);
        result.add(mode16);
        result.add(mode17);
        if (menuShow) {
            ItemBean mode18 = new ItemBean(R.mipmap.ic_lightstrip_mode_7_normal, R.mipmap.ic_lightstrip_mode_7_checked, App.getInstance().getString(R.string.menu_mode_10));
            mode18.editable = true;
            SceneBean mode18SceneModel = sparseArray.get(7);
            mode18.model = mode18SceneModel;
            result.add(mode18);
        }
        return result;
    }

    /**
     * Builds four illumination items bound to scene keys 3, 4, 5 and 6 in that order, each with
     * its own pair of drawables.
     */
    public static List<ItemBean> buildIlluminationItems(BaseDeviceManifest manifest) {
        List<ItemBean> result;
        if (manifest == null) {
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sparseArray = manifest.getSceneModelSparseArray();
        if (sparseArray == null) {
            return new ArrayList<>();
        }
        ItemBean relaxIll = new ItemBean(R.drawable.ic_illumination_pattern_relaxation, R.drawable.ic_illumination_pattern_relaxation_select, App.getInstance().getString(R.string.x0229));
        SceneBean scene_3 = sparseArray.get(3);
        relaxIll.model = scene_3;

        ItemBean screeningIll = new ItemBean(R.drawable.ic_illumination_pattern_screening, R.drawable.ic_illumination_pattern_screening_select, App.getInstance().getString(R.string.x0486));
        SceneBean scene_4 = sparseArray.get(4);
        screeningIll.model = scene_4;

        ItemBean readIll = new ItemBean(R.drawable.ic_illumination_pattern_read, R.drawable.ic_illumination_pattern_read_select, App.getInstance().getString(R.string.menu_mode_3));
        SceneBean scene_5 = sparseArray.get(5);
        readIll.model = scene_5;

        ItemBean workIll = new ItemBean(R.drawable.ic_illumination_pattern_work, R.drawable.ic_illumination_pattern_work_select, App.getInstance().getString(R.string.x0487));
        SceneBean scene_6 = sparseArray.get(6);
        workIll.model = scene_6;

        result = new ArrayList<>();
        result.add(relaxIll);
        result.add(screeningIll);
        result.add(readIll);
        result.add(workIll);

        return result;
    }

    /**
     * Builds the same customScene envelope as buildSceneParams but fills scene_parms with fields
     * chosen by paramType. Types 1, 2, 3, 7, 8 and 9 store value as lightness, saturation, speed,
     * temp, powerOnDelay and powerOffDelay. Type 4 stores the first hsls map as "hsl", type 5
     * flattens every map's values into "hsls", and type 6 sets lightness, saturation and speed to
     * value plus the flattened hsls. Other types leave scene_parms empty, and hsls must be
     * non-null for types 4 to 6.
     */
    public static Map<String, Object> buildSceneParamsByType(int paramType,
                                                             boolean saveF,
                                                             int scene,
                                                             int value,
                                                             List<Map<Integer, String>> hsls) {
        Map<String, Object> payload = new HashMap<>();
        Map<String, Object> customSceneMap = new HashMap<>();
        Map<String, Object> sceneParmsMap = new HashMap<>();
        customSceneMap.put("scene_parms", sceneParmsMap);
        customSceneMap.put("save", saveF ? 1 : 0);
        customSceneMap.put("scene", scene);
        payload.put("customScene", customSceneMap);

        if (paramType == 1) {
            //亮度
            sceneParmsMap.put("lightness", value);
        } else if (paramType == 2) {
            //饱和度
            sceneParmsMap.put("saturation", value);
        } else if (paramType == 3) {
            //速度
            sceneParmsMap.put("speed", value);
        } else if (paramType == 7) {
            //色温
            sceneParmsMap.put("temp", value);
        } else if (paramType == 8) {
            sceneParmsMap.put("powerOnDelay", value);
        } else if (paramType == 9) {
            sceneParmsMap.put("powerOffDelay", value);
        } else if (paramType == 4) {
            // Type 4 stores the first map itself, keyed by integers, not its values.
            if (hsls.size() != 0) {
                sceneParmsMap.put("hsl", hsls.get(0));
            }
        } else if (paramType == 5) {
            // Values are flattened in list order and, within each map, in that map's iteration
            // order. Example: [{0:"a"}, {1:"b"}] gives ["a", "b"]; an empty hsls list adds no
            // "hsls" key.
            if (hsls.size() != 0) {
                ArrayList<Object> hslsList = new ArrayList<>();
                for (int i = 0; i < hsls.size(); i++) {
                    for (Map.Entry<Integer, String> entry : hsls.get(i).entrySet()) {
                        String hlsValues = entry.getValue();
                        hslsList.add(hlsValues);
                    }
                }
                sceneParmsMap.put("hsls", hslsList);
            }
        } else if (paramType == 6) {
            sceneParmsMap.put("lightness", value);
            //饱和度和亮度一样
            sceneParmsMap.put("saturation", value);
            sceneParmsMap.put("speed", value);
            if (hsls.size() != 0) {
                ArrayList<Object> hslsList = new ArrayList<>();
                for (int i = 0; i < hsls.size(); i++) {
                    for (Map.Entry<Integer, String> entry : hsls.get(i).entrySet()) {
                        String hlsValues = entry.getValue();
                        hslsList.add(hlsValues);
                    }
                }
                sceneParmsMap.put("hsls", hslsList);
            }
        }
        return payload;
    }

    /**
     * Sets all three numbers, then adds hsls only when hlsList is non-empty, flattening each map's
     * values as buildSceneParamsByType does for type 5. hlsList must be non-null.
     */
    public static Map<String, Object> buildSceneParams(boolean saveF, int scene, int lightnessInt, int saturationInt, int speedZero, List<Map<Integer, String>> hlsList) {

        Map<String, Object> payload = new HashMap<>();
        Map<String, Object> customSceneMap = new HashMap<>();

        Map<String, Object> sceneParmsMap = new HashMap<>();

        customSceneMap.put("scene_parms", sceneParmsMap);
        customSceneMap.put("save", saveF ? 1 : 0);
        customSceneMap.put("scene", scene);
        payload.put("customScene", customSceneMap);

        sceneParmsMap.put("lightness", lightnessInt);
        sceneParmsMap.put("saturation", saturationInt);
        sceneParmsMap.put("speed", speedZero);
        if (hlsList.size() != 0) {
            ArrayList<Object> listMaps = new ArrayList<>();
            for (int i = 0; i < hlsList.size(); i++) {
                for (Map.Entry<Integer, String> entry : hlsList.get(i).entrySet()) {
                    String hlsValues = entry.getValue();
                    listMaps.add(hlsValues);
                }
            }
            sceneParmsMap.put("hsls", listMaps);
        }
        return payload;
    }

    /**
     * A null name gives "". A name equal to the x0302 string, ignoring case, is returned
     * unchanged. Any other name is lowercased and put into the cmd_when_format string with an
     * English locale.
     */
    public static String formatWhenText(String name) {
        if (name == null) {
            return "";
        }
        String nameCmd = name;

        String whenEcho = App.getInstance().getString(R.string.x0302);
        if (!nameCmd.equalsIgnoreCase(whenEcho)) {
            nameCmd = formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.cmd_when_format), nameCmd.toLowerCase());
        }
        return nameCmd;
    }

    /**
     * Describes a running countdown as a time phrase followed by the action text. It returns ""
     * once the target has passed or less than one whole second remains. countDownModel must be
     * non-null.
     */
    public static String describeCountDown(String deviceProductId, CountDownModel countDownModel) {
        String result = "";
        long currentTime = System.currentTimeMillis();
        long targetTime = countDownModel.getTargetTime();
        // Whole seconds left, truncated, so 999 ms left gives 0 and the text stays empty.
        int totalSecond = (int) ((targetTime - currentTime) / 1000);
        if (currentTime < targetTime && totalSecond != 0) {
            // Adding one rounds partial minutes up. Example: 90 s left gives 2 minutes, 3599 s
            // gives 60 (1 hour and 0 minutes), and 3600 s gives 61 (1 hour and 1 minute).
            int minutes = (int) ((totalSecond) / 60) + 1;
            int hour = minutes / 60;//时
            int remainMinutes = minutes % 60;//分
            LogUtils.verboseIf("AppHelper", "initTimer() called with: min = [" + minutes + "]", false);
            String actions = describeTimingActions(deviceProductId, parseTargetMap(countDownModel.getTarget())).toLowerCase();
            // Under a minute only seconds are shown; for example, 45 s uses the seconds format
            // with 45 and the plural second unit.
            if (totalSecond < 60) {
                String time = formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.x_timing_after_format_only_sec), totalSecond, getSecondUnit(totalSecond)) + App.getInstance().getString(R.string.blank_space);
                result = time + actions;
            } else if (hour == 0) {
                // Less than an hour shows only the rounded-up minutes, for example 2 minutes for
                // 90 s left.
                String time = formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.timing_after_format_no_hour), remainMinutes, getMinuteUnit(remainMinutes)) + App.getInstance().getString(R.string.blank_space);
                result = time + actions;
            } else if (remainMinutes == 0) {
                // Whole hours reuse the seconds-only format string with the hour count and the
                // hour unit. Example: 3599 s left arrives here with hour 1.
                String time = formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.x_timing_after_format_only_sec), hour, getHourUnit(hour)) + App.getInstance().getString(R.string.blank_space);
                result = time + actions;
            } else {
                String time = formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.timing_after_format_hour_miniute), hour, getHourUnit(hour),
                    remainMinutes, getMinuteUnit(remainMinutes)) + App.getInstance().getString(R.string.blank_space);
                result = time + actions;
            }
        }
        return result;
    }

    /**
     * 根据产品ID和参数，解析开关指令的定时参数为描述文本。
     */
    public static String describeTimingActions(String productId, Map<String, String> value) {
        // Turns a timer's target map into text by marking matching action beans as checked and
        // joining their names with "、". The manifest supplies the action rows, or
        // buildOnOffActions does when it has none. An empty map gives "", and any exception, such
        // as one from a missing manifest for productId or a null map, is printed and also gives
        // "".
        String onOffStr = "";
        try {
            List<BaseTimingActionBean[]> actionBeanList = getDeviceManifest2(productId).getTimingActions();

            if (actionBeanList == null || actionBeanList.isEmpty()) {
                actionBeanList = AppHelper.buildOnOffActions();
            }
            //初始化选项值
            if (!value.isEmpty()) {
                String valueOfEntry = "";

                if (value.containsKey("onoff")) {
                    valueOfEntry = value.get("onoff");

                    if (valueOfEntry != null && !TextUtils.isEmpty(valueOfEntry) && ("1".equalsIgnoreCase(valueOfEntry.trim()) || "0".equalsIgnoreCase(valueOfEntry.trim()))) {
                        // "1" checks the first row and "0" the second, which relies on the
                        // open-then-close order of the rows. Any other onoff value is only logged
                        // and leaves nothing checked.
                        actionBeanList.get("1".equalsIgnoreCase(valueOfEntry.trim()) ? 0 : 1)[0].setChecked(true);
                    } else {
                        LogUtils.error("AppHelper", "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------value=" + valueOfEntry);
                    }
                } else if (value.containsKey("onoff_all")) {
                    // onoff_all returns at once: "0" gives the close-all text, any other non-empty
                    // value the open-all text, and an empty or null value "".
                    valueOfEntry = value.get("onoff_all");
                    if (valueOfEntry != null && !TextUtils.isEmpty(valueOfEntry)) {
                        if (valueOfEntry.equalsIgnoreCase("0")) {
                            return App.getInstance().getString(R.string.cmd_close_all);
                        } else {
                            return App.getInstance().getString(R.string.cmd_open_all);
                        }
                    } else {
                        return "";
                    }
                } else if (value.containsKey("onoff_multi")) {
                    try {
                        Map<String, String> multiMap = new LinkedHashMap<>();
                        //onoff_multi转onoff1~onoff4指令
                        valueOfEntry = value.get("onoff_multi");
                        if (valueOfEntry == null) {
                            return "";
                        }

                        // onoff_multi needs at least 16 characters. Characters 0 to 3 flag which
                        // of onoff1 to onoff4 are set, and characters 8 to 11 hold their values.
                        // Example: "1100000010000000" gives onoff1 = "1" and onoff2 = "0".
                        char[] chars = valueOfEntry.toCharArray();
                        if (chars.length < 16) {
                            return "";
                        }
                        if (chars[0] == '1') {
                            multiMap.put("onoff1", String.valueOf(chars[8]));
                        }
                        if (chars[1] == '1') {
                            multiMap.put("onoff2", String.valueOf(chars[9]));
                        }
                        if (chars[2] == '1') {
                            multiMap.put("onoff3", String.valueOf(chars[10]));
                        }
                        if (chars[3] == '1') {
                            multiMap.put("onoff4", String.valueOf(chars[11]));
                        }

                        for (Map.Entry<String, String> stringStringEntry : multiMap.entrySet()) {
                            String key = stringStringEntry.getKey();
                            String valueItem = stringStringEntry.getValue();
                            for (BaseTimingActionBean[] switchCmds : actionBeanList) {
                                for (int i = 0; i < switchCmds.length; i++) {
                                    if (switchCmds[i].getActionCmd().equalsIgnoreCase(key) &&
                                        switchCmds[i].getActionCmdValue().equalsIgnoreCase(valueItem)) {
                                        switchCmds[i].setChecked(true);
                                    }
                                }
                            }
                        }

                        //开关数量等于选项数量，且所有定时按钮是相同的，显示 开启所有或关闭所有
                        BaseDeviceManifest manifest = getDeviceManifest2(productId);
                        // When the device has more than one switch, every switch is set and all
                        // values are equal, the text becomes close-all or open-all, chosen by
                        // character 8. Example: a two-switch device with "1100000011000000" gives
                        // open-all.
                        if (manifest != null && manifest.getDeviceConfig().getDeviceSwitchNum() > 1) {
                            if (multiMap.size() == manifest.getDeviceConfig().getDeviceSwitchNum() && allValuesEqual(multiMap)) {
                                if (String.valueOf(chars[8]).equalsIgnoreCase("0")) {
                                    return App.getInstance().getString(R.string.cmd_close_all);
                                } else {
                                    return App.getInstance().getString(R.string.cmd_open_all);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Other keys are matched against every row by command and value, ignoring
                    // case, so one entry can check beans in more than one row.
                    for (Map.Entry<String, String> entry : value.entrySet()) {
                        String currentPosKey = entry.getKey();
                        valueOfEntry = entry.getValue();
                        for (BaseTimingActionBean[] switchCmds : actionBeanList) {
                            for (int i = 0; i < switchCmds.length; i++) {
                                if (switchCmds[i].getActionCmd().equalsIgnoreCase(currentPosKey)
                                    && switchCmds[i].getActionCmdValue().equalsIgnoreCase(valueOfEntry)) {
                                    switchCmds[i].setChecked(true);
                                }
                            }
                        }
                    }
                }

                // Each checked bean adds its name, and beans in multi-action rows also add a space
                // and the close text when their value is "0", otherwise the open text. A "、"
                // follows every bean, and the last one is cut off below. Example: beans named A
                // and B checked in single-action rows give "A、B".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < actionBeanList.size(); i++) {
                    BaseTimingActionBean[] baseTimingActionBeans = actionBeanList.get(i);

                    for (int j = 0; j < baseTimingActionBeans.length; j++) {
                        if (baseTimingActionBeans[j].isChecked()) {
                            if (baseTimingActionBeans.length == 1) {
                                stringBuilder.append(baseTimingActionBeans[0].getActionName());

                            } else {
                                stringBuilder.append(baseTimingActionBeans[j].getActionName());
                                stringBuilder.append(App.getInstance().getString(R.string.blank_space));
                                stringBuilder.append(baseTimingActionBeans[j].getActionCmdValue().equalsIgnoreCase("0") ? App.getInstance().getString(R.string.cmd_close) : App.getInstance().getString(R.string.cmd_open));
                            }
                            stringBuilder.append("、");
                        }
                    }
                }


                if (TextUtils.isEmpty(stringBuilder.toString())) {
                    return "";
                } else if (!stringBuilder.toString().contains("、")) {
                    return stringBuilder.toString();
                }
                onOffStr = stringBuilder.substring(0, stringBuilder.lastIndexOf("、"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onOffStr;
    }

    /**
     * True when the map holds at most one distinct value, counted with a TreeSet; an empty map
     * gives true.
     */
    public static boolean allValuesEqual(Map<String, String> multiMap) {

        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> stringStringEntry : multiMap.entrySet()) {
            String valueItem = stringStringEntry.getValue();
            values.add(valueItem);
        }


        TreeSet<String> set = new TreeSet<>(values);

        return set.size() <= 1;
    }

    /**
     * Stores the countdown as Gson JSON under the per-device key that loadCountDown and
     * clearCountDown use, replacing any earlier entry.
     */
    public static void saveCountDown(int deviceId, CountDownModel countDownModel) {
        SPUtil.put(App.getInstance(), CommonUtil.getCountdownKey(deviceId), JsonUtils.getGson().toJson(countDownModel));
    }

    /**
     * Logs the id, pid, name and type of a GroupModel argument and ignores anything else, null
     * included.
     */
    public static void logGroupModel(Object msg) {
        if (msg instanceof GroupModel) {
            GroupModel groupModel = (GroupModel) msg;
            LogUtils.debug("AppHelper", "printGroupModel() called with: groupModel.id = [" + groupModel.getGroupId() + "]" +
                "groupModel.pid = [" + groupModel.getGroupPid() + "]" +
                "groupModel.name = [" + groupModel.getGroupName() + "] " +
                "groupModel.type = [" + groupModel.getGroupType() + "]");
        }
    }

    /**
     * Formats with the given locale. If the format and arguments do not fit, the exception is
     * printed and the format string is returned unchanged. Example: "%d" with a String argument
     * gives "%d".
     */
    public static String formatLocale(Locale locale, String format, Object... args) {
        String result = format;
        try {
            result = String.format(locale, format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Checked tints the image with colorAccent, and unchecked clears the filter; a null view does
     * nothing.
     */
    public static void setImageTint(boolean checked, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (checked) {
            imageView.setColorFilter(App.getInstance().getResources().getColor(R.color.colorAccent));
        } else {
            imageView.clearColorFilter();
        }
    }

    /**
     * Works like setImageTint but uses the caller's color value, which is a color and not a
     * resource id.
     */
    public static void setImageTintColor(boolean checked, ImageView imageView, int color) {
        if (imageView == null) {
            return;
        }
        if (checked) {
            imageView.setColorFilter(color);
        } else {
            imageView.clearColorFilter();
        }
    }

    /**
     * Looks up the view in the holder and applies setImageTint; a missing view does nothing.
     */
    public static void setHolderImageTint(boolean checked, BaseViewHolder helper, int viewId) {
        ImageView imageView = helper.getView(viewId);
        if (imageView == null) {
            return;
        }
        setImageTint(checked, imageView);
    }

    /**
     * Checks this app version through the SDK and always answers through callback, which must be
     * non-null. It passes the version info only when isNeed is true, null when no update is needed
     * or nothing came back, and errors as they arrive.
     */
    public static void checkAppVersion2(final ResultCallBack<AppVersionInfo> callback) {
        String version = App.getVersionName();
        SYSdk.getCommonInstance().checkAppVersion("YOUR_APP_ID", version, new ResultCallBack<AppVersionInfo>() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess(AppVersionInfo appVersionInfo) {
                LogUtils.debug("AppHelper", "onSuccess() called with: appVersionInfo = [" + appVersionInfo + "]");
                if (appVersionInfo != null) {
                    if (appVersionInfo.isNeed()) {
                        callback.onSuccess(appVersionInfo);
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Returns the property map of the control target: device properties when isDevice is true,
     * group properties otherwise. An uncached id throws inside the try and gives an empty map, as
     * does a null map, so callers never get null.
     */
    public static Map<String, String> getControlProperties(ControlModel model) {
        if (model == null) {
            return new HashMap<>();
        }

        Map<String, String> propertyMap;
        try {
            if (model.isDevice()) {
                propertyMap = SYSdk.getCacheInstance().getDeviceForId(model.getControlModelId()).getDeviceProperty();
            } else {
                propertyMap = SYSdk.getCacheInstance().getGroupForId(model.getControlModelId()).getGroupProperty();
            }
        } catch (Exception e) {
            e.printStackTrace();
            propertyMap = new HashMap<>();
        }
        if (propertyMap == null) {
            propertyMap = new HashMap<>();
        }

        return propertyMap;
    }

    /**
     * Gives "" when the map is null or lacks the key; a key that is present with a null value
     * returns null.
     */
    public static String getMapValue(Map<String, String> propertyMap, String key) {
        try {
            if (propertyMap != null && propertyMap.containsKey(key)) {
                return propertyMap.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Boxes each int in order; a null array gives an empty list.
     */
    public static List<Integer> toIntegerList(int[] value) {
        List<Integer> integers = new ArrayList<>();
        if (value == null) {
            return integers;
        }
        for (int i = 0; i < value.length; i++) {
            integers.add(value[i]);
        }

        return integers;
    }

    /**
     * Tests each member returned by getGroupDevices with isDeviceOnline. An uncached group gives
     * false, but a group with no eligible members gives true, since 0 online equals 0 members.
     */
    public static boolean isGroupAllOnline(int groupId) {
        boolean res = false;
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (groupModel == null) {
            return res;
        }

        List<DeviceModel> deviceModelList = AppHelper.getGroupDevices(groupModel);
        int onlineCount = 0;
        for (DeviceModel deviceModel : deviceModelList) {
            if (AppHelper.isDeviceOnline(deviceModel)) {
                onlineCount = onlineCount + 1;
            }
        }

        // True only when every listed member is online; one offline member makes the whole group
        // false.
        res = onlineCount == deviceModelList.size();

        return res;
    }

    /**
     * Shows the red infrared icon and switches back to gray 300 ms later through the view's
     * postDelayed, so the reset runs on the view's message queue.
     */
    public static void flashInfraredIcon(final ImageView view) {
        view.setImageResource(R.mipmap.ic_infrared_telecontrol_red);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setImageResource(R.mipmap.ic_infrared_telecontrol_gray);
            }
        }, 300);
    }

    /**
     * Returns a constant false and reads no state, so every call gives the same answer.
     */
    public static boolean isFeatureZ() {
        return false;
    }

    public static boolean isFeatureY() {
        return false;
    }


    public static boolean isFeatureX() {
        return false;
    }

    public static boolean isFeatureW() {
        return false;
    }

    public static boolean isFeatureV() {
        return false;
    }

    public static boolean isFeatureU() {
        return false;
    }

    public static boolean isFeatureC() {
        return false;
    }

    // Like the flags above, callers of these take the same path whatever the result.
    public static boolean isCustomVersion() {
        return false;
    }

    public static boolean getEmptyRoomHint() {
        return false;
    }

    public static boolean refreshHomeFeature() {
        return false;
    }

    public static boolean onEditStart() {
        return false;
    }

    public static boolean updateTimingState() {
        return false;
    }

    public static boolean initAddHomeDefaults() {
        return false;
    }

    /**
     * Groups are listed beside devices; the room, sort and group screens list them without asking.
     */
    public static boolean isGroupSupported() {
        return true;
    }

    /**
     * 默认房间为空时隐藏
     */
    public static boolean alwaysShowDefaultRoom() {
        return false;
    }

    /**
     * False puts the group screen's own hint in place of the layout's.
     */
    public static boolean useDefaultHint() {
        return false;
    }

    /**
     * Returns the fixed value 38; it is not read from the cached home limiter, as the group limits
     * in isGroupLimitReached are.
     */
    public static int getSceneLimit() {
        return 38;
    }

    /**
     * Returns the fixed value 27, which likewise does not depend on any cached limit.
     */
    public static int getDeviceLimit() {
        return 27;
    }

    /**
     * Builds {"DIYMode": {"mode_parms": {...}, "save": 1 or 0, "mode": mode}}. mode_parms copies
     * ten fields of the bean's mode parameters and adds the two color lists as given. diySceneBean
     * and its mode parameters must be non-null.
     */
    public static Map<String, Object> buildDiySceneParams(DIYSceneBean diySceneBean, List<String> rgbs, List<String> bgRgbs, boolean saveF){

        Map<String, Object> payload = new HashMap<>();
        Map<String, Object> diyModeMap = new HashMap<>();

        Map<String, Object> modeParmsMap = new HashMap<>();

        diyModeMap.put("mode_parms", modeParmsMap);
        diyModeMap.put("save", saveF ? 1 : 0);
        diyModeMap.put("mode", diySceneBean.getMode());
        payload.put("DIYMode", diyModeMap);

        modeParmsMap.put("name", diySceneBean.getMode_parms().getName());
        modeParmsMap.put("icon", diySceneBean.getMode_parms().getIcon());
        modeParmsMap.put("single_mode", diySceneBean.getMode_parms().getSingle_mode());
        modeParmsMap.put("animation", diySceneBean.getMode_parms().getAnimation());
        modeParmsMap.put("lightness", diySceneBean.getMode_parms().getLightness());
        modeParmsMap.put("speed", diySceneBean.getMode_parms().getSpeed());
        modeParmsMap.put("part", diySceneBean.getMode_parms().getPart());
        modeParmsMap.put("display_way", diySceneBean.getMode_parms().getDisplay_way());
        modeParmsMap.put("dot", diySceneBean.getMode_parms().getDot());
        modeParmsMap.put("directions", diySceneBean.getMode_parms().getDirections());
        modeParmsMap.put("rgbs", rgbs);
        modeParmsMap.put("bg_rgbs", bgRgbs);
        return payload;
    }

    /**
     * Builds {"mixDIYMode": {"mode_parms": {name, icon, DIY_modes, play_counts}, "save", "mode",
     * "DIY_details"}}, with DIY_details placed beside mode_parms rather than inside it. The arrays
     * and the list are stored as given.
     */
    public static Map<String, Object> buildMixDiyParams(MixDIYBean mixDIYBean, int[] DIY_modes, int[] play_counts,
                                                        boolean saveF, List<DIYSceneBean> DIYDetails) {
        Map<String, Object> payload = new HashMap<>();
        Map<String, Object> diyModeMap = new HashMap<>();

        Map<String, Object> modeParmsMap = new HashMap<>();

        diyModeMap.put("mode_parms", modeParmsMap);
        diyModeMap.put("save", saveF ? 1 : 0);
        diyModeMap.put("mode", mixDIYBean.getMode());
        payload.put("mixDIYMode", diyModeMap);

        modeParmsMap.put("name", mixDIYBean.getModeParms().getName());
        modeParmsMap.put("icon", mixDIYBean.getModeParms().getIcon());
        modeParmsMap.put("DIY_modes", DIY_modes);
        modeParmsMap.put("play_counts", play_counts);
        diyModeMap.put("DIY_details", DIYDetails);

        return payload;
    }

    /**
     * Returns the index of the first exact, case-sensitive match, or defaultValue when none
     * matches; names and its elements must be non-null.
     */
    public static int indexOfOrDefault(String[] names, String signalMode, int defaultValue) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(signalMode)) {
                return i;
            }
        }

        return defaultValue;
    }

    /**
     * Joins the label text with the mesh id, then adds " - name" when the mesh has a non-empty
     * name. Example: id 3 named "Hall" gives the label text followed by "3 - Hall".
     */
    public static String getMeshLabel(AutoMesh mesh) {
        String name = App.getInstance().getString(R.string.x0003) + mesh.getId();
        if (!TextUtils.isEmpty(mesh.getName())) {
            name = name + " - " + mesh.getName() + "";
        }
        return name;
    }

    /**
     * Removes the row of the timer with this dtId. The row is found by id, so a list reloaded
     * since the timer was picked loses the right row.
     */
    public static void removeClockRow(BaseQuickAdapter<ClockModel, ?> adapter, int dtId) {
        // Scans the adapter's data for the first timer with this dtId and removes that row through
        // adapter.remove. Later duplicates stay, and no match changes nothing.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getDtId() == dtId) {
                adapter.remove(i);
                break;
            }
        }
    }
}
