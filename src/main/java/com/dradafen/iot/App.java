/*
 * Bootstraps the app process and serves as the hub that other code reaches through the static
 * getInstance and getApp. onCreate stops early outside the main process. Otherwise it stores the
 * instance and, when no login is cached, chooses the SDK resource server by country. It then
 * initialises the SYSdk with its mesh and message limits, fills the device-manifest table keyed by
 * brand code plus pid, and registers one StateHelper with every SDK manager. Notices posted on
 * EventBus arrive in the onEventMainThread overloads and go to AppMessageHelper on the main
 * thread. Static helpers such as getVersionName read instance, so they need onCreate to have run
 * in this process.
 */
package com.dradafen.iot;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.kingja.loadsir.core.LoadSir;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.common.BlinkManager;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.event.InitEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.StateHelper;
import com.dradafen.iot.loadsir.EmptyBindDeviceCallback;
import com.dradafen.iot.loadsir.EmptyCallback;
import com.dradafen.iot.loadsir.EmptySecurityCallback;
import com.dradafen.iot.loadsir.EmptyUpgradeCallback;
import com.dradafen.iot.loadsir.ErrorCallback;
import com.dradafen.iot.loadsir.LoadingCallback;
import com.dradafen.iot.loadsir.TimeoutCallback;
import com.dradafen.iot.manifest.BleRemoteControlManifest;
import com.dradafen.iot.manifest.EdgeManifest;
import com.dradafen.iot.manifest.IRControlManifest;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.manifest.gateway.CWDownLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.CWRGBDownLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.DuplexGatewayManifest;
import com.dradafen.iot.manifest.gateway.GatewayManifest;
import com.dradafen.iot.manifest.gateway.GatewayMeasureManifest;
import com.dradafen.iot.manifest.gateway.NightLightGatewayManifest;
import com.dradafen.iot.manifest.gateway.SmartGatewayManifest;
import com.dradafen.iot.manifest.gateway.SmartRouterManifest;
import com.dradafen.iot.manifest.home_devices.ThermostatManifest;
import com.dradafen.iot.manifest.home_devices.YubaManifest;
import com.dradafen.iot.manifest.light.AromaLightManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifestV2;
import com.dradafen.iot.manifest.light.DLTLightManifest;
import com.dradafen.iot.manifest.light.FanLightManifest;
import com.dradafen.iot.manifest.light.Fanlmp2Manifest;
import com.dradafen.iot.manifest.light.FlushMountManifest;
import com.dradafen.iot.manifest.light.LampManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.SwanLampManifest;
import com.dradafen.iot.manifest.light.TopLightAuxManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.manifest.light.ToshibaTopLightManifest;
import com.dradafen.iot.manifest.light.WifiCurtainManifest;
import com.dradafen.iot.manifest.light.ble.BleCWBulbManifest;
import com.dradafen.iot.manifest.light.ble.BleCWRGBBulbManifest;
import com.dradafen.iot.manifest.light.ble.BleTopLightManifest;
import com.dradafen.iot.manifest.light.ble.CWDownLightManifest;
import com.dradafen.iot.manifest.light.ble.CWDownLightManifestV2;
import com.dradafen.iot.manifest.light.ble.CWLightStripManifest;
import com.dradafen.iot.manifest.light.ble.CWLightStripManifestV2;
import com.dradafen.iot.manifest.light.ble.CWMagneticLightManifest;
import com.dradafen.iot.manifest.light.ble.CWRGBDownLightManifest;
import com.dradafen.iot.manifest.light.ble.CWRGBDownLightManifestV2;
import com.dradafen.iot.manifest.light.ldws.LDWSDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.LDWSTopLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCChandelierLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCFanLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCPanelLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCTopLightManifest;
import com.dradafen.iot.manifest.light.wifi.CWLightManifest;
import com.dradafen.iot.manifest.light.wifi.CWRGBBulbManifest;
import com.dradafen.iot.manifest.lock.DoorLockManifest;
import com.dradafen.iot.manifest.music.MusicBackgroundManifest;
import com.dradafen.iot.manifest.panel.Control8KeyManifest;
import com.dradafen.iot.manifest.panel.ControlMesh8KeyManifest;
import com.dradafen.iot.manifest.panel.ControlWirelessManifest;
import com.dradafen.iot.manifest.panel.WallPanel1KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel2KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel3KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel4KeyManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.sensor.DoorSensorManifest;
import com.dradafen.iot.manifest.sensor.HumanSensorManifest;
import com.dradafen.iot.manifest.sensor.HumiditySensorManifest;
import com.dradafen.iot.manifest.sensor.IlluminationSensorManifest;
import com.dradafen.iot.manifest.sensor.SoSSensorManifest;
import com.dradafen.iot.manifest.sensor.WaterDetectSensorManifest;
import com.dradafen.iot.manifest.sensor.WindowSensorManifest;
import com.dradafen.iot.manifest.socket.GBSocketManifest;
import com.dradafen.iot.manifest.socket.SocketManifest;
import com.dradafen.iot.manifest.socket.SocketMeasureManifest;
import com.dradafen.iot.manifest.socket.WallPlugMeasureManifest;
import com.dradafen.iot.manifest.switchs.SmartBreakerManifest;
import com.dradafen.iot.manifest.switchs.SwitchManifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch3Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitchManifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitch3Manifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitchManifest;
import com.dradafen.iot.manifest.vrv.VrvAirControlManifest;
import com.dradafen.iot.receiver.LanguageReceiver;
import com.dradafen.iot.receiver.WifiReceiver;
import com.dradafen.iot.region.RegionMapper;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.device.camera.CameraManager2;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.DeviceModel;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.util.TelinkLog;
import com.tencent.mmkv.MMKV;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.OnDeviceInfoChangeListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** @noinspection ALL*/
public class App extends Application implements OnDeviceInfoChangeListener {

    /**
     * Set in onCreate only after the main-process check passes, so in any other process it stays
     * null and getInstance, getApp and getVersionName see no instance.
     */
    private static App instance;

    /**
     * Returns null before onCreate has run, and always in a process other than the main one.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * Same instance as getInstance(); most callers use it as the application Context.
     */
    public static App getApp() {
        return instance;
    }

    /**
     * Set again when the app data is cleared, so the next device load runs as a first load.
     */
    public boolean isFirstInitDevice = true;

    /**
     * Backing field for getCacheThreadPool; null until its first call.
     */
    private ExecutorService cacheThreadPool;

    /**
     * Backing field for getThreadPool; it is a separate pool object from cacheThreadPool, so work
     * submitted to one never queues behind the other.
     */
    private ExecutorService threadPool;

    /**
     * Shared pool for short background jobs; created on first use.
     */
    public synchronized ExecutorService getCacheThreadPool() {
        // The method is synchronized, so two threads making the first call at the same time still
        // get one pool rather than two. A cached pool creates threads on demand and reuses idle
        // ones.
        if (cacheThreadPool == null)
            cacheThreadPool = Executors.newCachedThreadPool();
        return cacheThreadPool;
    }

    /**
     * Pool for the long-running socket threads, kept apart from the cache pool.
     */
    public synchronized ExecutorService getThreadPool() {
        // Same lazy creation as getCacheThreadPool; both methods lock on this App, so they also
        // serialise with each other.
        if (threadPool == null)
            threadPool = Executors.newCachedThreadPool();
        return threadPool;
    }

    /**
     * Registers a listener for one mesh event type with the mesh manager.
     */
    public void addEventListener(String type, EventListener<String> listener) {
        MeshManager.getInstance().addEventListener(type, listener);
    }

    /**
     * Counterpart of addEventListener, but it takes only the listener, not an event type.
     */
    public void removeEventListener(EventListener<String> listener) {
        MeshManager.getInstance().removeEventListener(listener);
    }

    /**
     * Opens the store page of the given package. Nothing happens when no store app can show it.
     */
    public void launchAppDetail(Context context, String appPkg, String appName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.error("App", "launchAppDetail() failed for " + appName + ": " + e.getMessage());
        }
    }

    /**
     * Returns the empty string when the package lookup throws NameNotFoundException, and otherwise
     * whatever versionName holds, which may be null. Only that exception is caught, so a null
     * instance throws NullPointerException to the caller.
     */
    public static synchronized String getVersionName() {
        PackageInfo pi;
        String returnVersionName = "";
        try {
            pi = App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0);
            returnVersionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return returnVersionName;
    }

    /**
     * Builds the table the SDK uses to find a device manifest from a brand code and a pid, then
     * hands it to the SDK resource manager in one call. Each registerManifest line maps one pid to
     * one manifest, and several pids can share a manifest class; CameraManifest, for example,
     * serves three pids. Called from onCreate and again from initSupportVendors, each time with a
     * new map, so a brand list loaded later produces keys for those brands.
     */
    public static void initDeviceManifest2() {
        LogUtils.debug("App", "initDeviceManifest() called");
        // A local map, so each call starts empty; if the same brand code and pid were put twice,
        // the later put would replace the earlier manifest.
        HashMap<String, BaseDeviceManifest> deviceManifests = new HashMap<String, BaseDeviceManifest>();

        registerManifest(deviceManifests, "0101000101", new GBSocketManifest());
        registerManifest(deviceManifests, "0201000101", new GBSocketManifest());
        registerManifest(deviceManifests, "0401000202", new GatewayManifest());
        registerManifest(deviceManifests, "0101000202", new SocketManifest());
        registerManifest(deviceManifests, "0401000401", new GatewayMeasureManifest());
        registerManifest(deviceManifests, "0101000402", new SocketMeasureManifest());
        registerManifest(deviceManifests, "0101000502", new WallPlugMeasureManifest());
        registerManifest(deviceManifests, "0103000102", new SwitchManifest());
        registerManifest(deviceManifests, "0103000901", new SmartBreakerManifest());

        registerManifest(deviceManifests, "0202000101", new WirelessSwitchManifest());
        registerManifest(deviceManifests, "0202000201", new WirelessSwitch2Manifest());
        registerManifest(deviceManifests, "0202000301", new WirelessSwitch3Manifest());
        registerManifest(deviceManifests, "0202000501", new SoSSensorManifest());

        registerManifest(deviceManifests, "0203000101", new ZeroFireSwitchManifest());
        registerManifest(deviceManifests, "0203000201", new ZeroFireSwitch2Manifest());
        registerManifest(deviceManifests, "0203000301", new ZeroFireSwitch3Manifest());

        registerManifest(deviceManifests, "0104000101", new TopLightManifest());
        registerManifest(deviceManifests, "0204000101", new BleTopLightManifest());
        registerManifest(deviceManifests, "0104000401", new CWLightManifest());
        registerManifest(deviceManifests, "0204000401", new BleCWBulbManifest());
        registerManifest(deviceManifests, "0104000501", new LampManifest());
        registerManifest(deviceManifests, "0104000A01", new StripLightManifest());
        registerManifest(deviceManifests, "0104000B01", new SwanLampManifest());
        registerManifest(deviceManifests, "0104000C01", new FlushMountManifest());
        registerManifest(deviceManifests, "0104000D01", new ToshibaTopLightManifest());
        registerManifest(deviceManifests, "0104000E01", new CWRGBBulbManifest());
        registerManifest(deviceManifests, "0204000E01", new BleCWRGBBulbManifest());
        registerManifest(deviceManifests, "0104000F01", new DLTLightManifest());
        registerManifest(deviceManifests, "0104001001", new TopLightAuxManifest());
        registerManifest(deviceManifests, "0204001101", new CWRGBDownLightManifest());
        registerManifest(deviceManifests, "0404001101", new CWRGBDownLightGatewayManifest());
        registerManifest(deviceManifests, "0204001201", new CWDownLightManifest());
        registerManifest(deviceManifests, "0404001201", new CWDownLightGatewayManifest());
        registerManifest(deviceManifests, "0204001301", new CWMagneticLightManifest());
        registerManifest(deviceManifests, "0104001401", new ColorfulLightStripManifest());
        registerManifest(deviceManifests, "0104001402", new ColorfulLightStripManifestV2());
        registerManifest(deviceManifests, "0104001501", new NVCTopLightManifest());
        registerManifest(deviceManifests, "0404001601", new NightLightGatewayManifest());
        registerManifest(deviceManifests, "0104001701", new NVCEuropeLightManifest());
        registerManifest(deviceManifests, "0104001801", new NVCChandelierLightManifest());
        registerManifest(deviceManifests, "0204001901", new CWLightStripManifest());
        registerManifest(deviceManifests, "0204002001", new CWLightStripManifestV2());
        registerManifest(deviceManifests, "0204002103", new CWDownLightManifestV2());
        registerManifest(deviceManifests, "0204002201", new CWRGBDownLightManifestV2());
        registerManifest(deviceManifests, "0104001A01", new NVCDeskLampManifest());
        registerManifest(deviceManifests, "0104001B01", new NVCPanelLightManifest());
        registerManifest(deviceManifests, "0104001C01", new StripLightManifest());
        registerManifest(deviceManifests, "0104001D01", new LDWSDeskLampManifest());
        registerManifest(deviceManifests, "0104001E01", new LDWSTopLightManifest());

        registerManifest(deviceManifests, "0105000101", new WifiCurtainManifest());
        registerManifest(deviceManifests, "0205000101", new WifiCurtainManifest());
        registerManifest(deviceManifests, "0107000101", new CameraManifest());
        registerManifest(deviceManifests, "0107000201", new CameraManifest());
        registerManifest(deviceManifests, "0107000301", new CameraManifest());
        registerManifest(deviceManifests, "0109000101", new FanLightManifest());
        registerManifest(deviceManifests, "0109000201", new AromaLightManifest());
        registerManifest(deviceManifests, "0109000401", new Fanlmp2Manifest());
        registerManifest(deviceManifests, "0109000501", new WallPanel8KeyManifest());
        registerManifest(deviceManifests, "0209000501", new WallPanel8KeyManifest());
        registerManifest(deviceManifests, "0109000601", new NVCFanLightManifest());
        registerManifest(deviceManifests, "020C000201", new BleRemoteControlManifest());
        registerManifest(deviceManifests, "070D000101", new MusicBackgroundManifest());
        registerManifest(deviceManifests, "070E000101", new SmartScreenManifest());
        registerManifest(deviceManifests, "040E000101", new SmartScreenManifest());
        registerManifest(deviceManifests, "040F000101", new SmartRouterManifest());
        registerManifest(deviceManifests, "0206000101", new DoorLockManifest());
        registerManifest(deviceManifests, "0410000101", new SmartGatewayManifest());

        registerManifest(deviceManifests, "0208000101", new HumanSensorManifest());
        registerManifest(deviceManifests, "0208000201", new HumiditySensorManifest());
        registerManifest(deviceManifests, "0208000301", new DoorSensorManifest());
        registerManifest(deviceManifests, "0208000601", new WaterDetectSensorManifest());
        registerManifest(deviceManifests, "0208000701", new WindowSensorManifest());
        registerManifest(deviceManifests, "0208100101", new IlluminationSensorManifest());

        registerManifest(deviceManifests, "020A000901", new ThermostatManifest());
        registerManifest(deviceManifests, "010A000B01", new VrvAirControlManifest());
        registerManifest(deviceManifests, "0111000101", new EdgeManifest());
        registerManifest(deviceManifests, "010A000A01", new IRControlManifest());
        registerManifest(deviceManifests, "0209000701", new Control8KeyManifest());
        registerManifest(deviceManifests, "0209000D01", new ControlMesh8KeyManifest());

        registerManifest(deviceManifests, "0412000101", new DuplexGatewayManifest());
        registerManifest(deviceManifests, "0413000101", new DuplexGatewayManifest());
        registerManifest(deviceManifests, "0209000801", new ControlWirelessManifest());
        registerManifest(deviceManifests, "0209000901", new WallPanel1KeyManifest());
        registerManifest(deviceManifests, "0209000A01", new WallPanel2KeyManifest());
        registerManifest(deviceManifests, "0209000B01", new WallPanel3KeyManifest());
        registerManifest(deviceManifests, "0209000C01", new WallPanel4KeyManifest());

        registerManifest(deviceManifests, "010A000101", new YubaManifest());
        // The map goes to the SDK only after every registration above, so the SDK never receives a
        // partly filled table from this call.
        SYSdk.getResourceManager().initDeviceManifest(deviceManifests);
    }

    /**
     * Keys each manifest as brand code followed by pid. When the brand list is null or empty, it
     * uses a single fallback brand code formatted from the number 2 with the pattern %04x.
     * Otherwise it adds one key per brand, all pointing to the same manifest object. With brands
     * whose codes are A and B, pid 0101000101 yields keys A0101000101 and B0101000101, both mapped
     * to one GBSocketManifest.
     */
    private static void registerManifest(Map<String, BaseDeviceManifest> deviceManifests, String pid, BaseDeviceManifest deviceManifest) {
        // Fetched again on every call, so for each pid the brands used are whatever VendorManager
        // holds at that moment.
        List<BrandResult.BrandBean> brandList = VendorManager.getInstance().getBrandList2();
        if (brandList == null || brandList.isEmpty()){
            String brandCode = AppHelper.formatLocale(Locale.ENGLISH, "%04x", 2);
            deviceManifests.put(brandCode + pid, deviceManifest);
        } else {
            // A brand code that appears twice in the list just puts the same key twice; the
            // HashMap keeps a single entry.
            for (int i = 0; i < brandList.size(); i++) {
                deviceManifests.put(brandList.get(i).getBrandCode() + pid, deviceManifest);
            }
        }
    }

    /**
     * Reports whether a login was cached under data_logined_cache, defaulting to false. Any
     * exception from the read or from the cast to boolean also gives false. That covers a stored
     * value that is not a Boolean (ClassCastException) or a null one (NullPointerException on
     * unboxing). onCreate uses this to skip choosing a resource server, and initCountryResources
     * uses it to decide whether to re-apply the country.
     */
    private boolean isDataLogined() {
        try {
            return (boolean) SPUtil.get(App.instance, "data_logined_cache", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handler for delayed main-thread work. onCreate sets it; if updateDeviceList runs first, that
     * method creates it lazily on the main looper.
     */
    private Handler mainHandler;

    /**
     * URL of the chosen resource server. It stays null when initResourceAddress never ran (a login
     * was cached at startup) or when the server list has neither 1 nor 3 entries.
     */
    private String resourceUrl;

    public String getResourceUrl() {
        return resourceUrl;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(base);
    }

    /**
     * Picks the SDK resource server from AppConstants.serverUrls and keeps the same URL in
     * resourceUrl. A one-entry list is used as is. A three-entry list is indexed by the region
     * that RegionMapper gives for the upper-cased country code: US takes index 1, DE index 2, CN
     * in any letter case index 0, and any other region, including null, index 1. Other list
     * lengths set nothing. For example, a region of "cn" misses the US and DE checks, matches CN
     * through equalsIgnoreCase and selects serverUrls[0].
     */
    public void initResourceAddress(){
        String s = LanguageUtils.getCountryCode(this);
        // A null country code throws here before any server is set; in onCreate the surrounding
        // catch then skips the rest of that SDK setup block.
        String curCountryCode = s.toUpperCase();
        LogUtils.debug("App", "initAppServerResourceAddress() called countryCode=" + curCountryCode);
        if (AppConstants.serverUrls.length == 1){
            SYSdk.setResourceServer(AppConstants.serverUrls[0]);
            resourceUrl = AppConstants.serverUrls[0];
        } else if (AppConstants.serverUrls.length == 3){
            String domainFlag = RegionMapper.getRegion(curCountryCode);
            LogUtils.debug("App", "initAppServerResourceAddress() called domainFlag=" + domainFlag);
            // US and DE are compared case-sensitively and only CN ignores case; a region of "us"
            // therefore falls through to the last branch, which also picks index 1.
            if ("US".equals(domainFlag)) {
                SYSdk.setResourceServer(AppConstants.serverUrls[1]);
                resourceUrl = AppConstants.serverUrls[1];
            } else if ("DE".equals(domainFlag)) {
                SYSdk.setResourceServer(AppConstants.serverUrls[2]);
                resourceUrl = AppConstants.serverUrls[2];
            } else {
                if ("CN".equalsIgnoreCase(domainFlag)){
                    SYSdk.setResourceServer(AppConstants.serverUrls[0]);
                    resourceUrl = AppConstants.serverUrls[0];
                } else {
                    SYSdk.setResourceServer(AppConstants.serverUrls[1]);
                    resourceUrl = AppConstants.serverUrls[1];
                }
            }
        }
        LogUtils.debug("App", new StringBuilder().append("initAppServerResourceAddress() called urlResource=[").append(resourceUrl).append("]").toString());

    }

    /**
     * Requests the country resource list from the SDK asynchronously. The callback only logs, and
     * nothing from it is kept in this class. Separately, when a login is cached and the SDK
     * reports a non-empty current country code, that code is set again as the current country.
     */
    public void initCountryResources() {
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                List resourceInfos = (List) o;
                LogUtils.debug("App", "onSuccess() called with: resourceInfos 获取成功");
            }

            @Override
            public void onError(String code, String msg) {
                LogUtils.debug("App", "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
            }
        });
        // Runs immediately after the request is issued, without waiting for onSuccess or onError.
        boolean dataLogined = isDataLogined();
        String countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
        if (dataLogined && !TextUtils.isEmpty(countryCode)) {
            SYSdk.getResourceManager().setCurrentCountry(countryCode);
        }
    }

    /**
     * Rebuilds the manifest table, so it picks up the brand list VendorManager holds at the time
     * of this call.
     */
    public void initSupportVendors() {
        Log.d("App", "initSupportVendorsWithBrandList() called");
        initDeviceManifest2();
    }

    /**
     * Looks up this process's name by pid in the running-process list and compares it, ignoring
     * case, with the fixed name below. Returns false only when a name is found and differs. When
     * no entry matches the pid, or anything throws, it returns true, so setup still runs. A null
     * process list, for instance, makes the loop throw NullPointerException.
     */
    public boolean isMainProcess() {
        try {
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = "com.meshsmart.iot";
            int myPid = android.os.Process.myPid();
            String processName = "";
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid) {
                    processName = info.processName;
                    break;
                }
            }
            if (TextUtils.isEmpty(processName))
                return true;
            boolean isMain = mainProcessName.equalsIgnoreCase(processName);
            if (isMain)
                return true;

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Matches only the plain action string ACTION_SERVICE_DESTROY. onCreate registers the receiver
     * with LocalBroadcastManager, so only broadcasts sent inside this process reach it.
     */
    protected IntentFilter createServiceFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SERVICE_DESTROY");
        return filter;
    }

    /**
     * Starts MeshService again each time that local broadcast arrives.
     */
    protected BroadcastReceiver createServiceReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //restart meshService
                if (intent.getAction() == null)
                    return;
                String action = intent.getAction();
                // A switch on a null String throws NullPointerException, which is why the null
                // action is checked above.
                switch (action) {
                    case "ACTION_SERVICE_DESTROY":
                        // From Android O a background app may not start a service with
                        // startService, so startForegroundService is used; the platform then
                        // expects the service to call startForeground shortly after starting.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            context.startForegroundService(new Intent(context, MeshService.class));
                        } else {
                            context.startService(new Intent(context, MeshService.class));
                        }
                        break;
                }
            }
        };
    }

    /**
     * Held in a field after onCreate registers it for ACTION_LOCALE_CHANGED.
     */
    private LanguageReceiver languageReceiver;

    /**
     * Asks the home list to reload by posting an EventMessage on EventBus one second later, from
     * the main thread. The message comes from CommonUtil.createColorHolder with 20000, and its
     * source string names the requester for logging. Calling this several times within a second
     * posts several messages.
     */
    public void updateDeviceList() {
        // Covers a call made before onCreate set the handler; Looper.getMainLooper keeps the post
        // on the main thread whichever thread calls.
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus eventBus = EventBus.getDefault();
                EventMessage message = CommonUtil.createColorHolder(20000);
                message.source = "REQUEST_HOME_LIST HomeFragment # initVariables";
                eventBus.post(message);
                LogUtils.debug("App", "updateDeviceList run() called");
            }
        }, 1000);
    }

    /**
     * Runs on the main thread once per process start. The process check comes first. Then instance
     * is set, which isDataLogined needs. Storage is configured before that first login read, and
     * manifests and status listeners are registered after the SDK setup block.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("App", "onCreate() called" + this);

        // In any other process onCreate ends here, leaving instance null and skipping all SDK,
        // receiver and camera setup.
        if (!isMainProcess())
            return;
        // Must come before isDataLogined and getVersionName, which read App.instance.
        App.instance = this;
        // onCreate runs on the main thread, so this Handler is bound to the main looper.
        mainHandler = new Handler();

        // isDebug returns false, so this flag and the later debug flags in onCreate are all false.
        LogUtils.init("com.meshsmart.iot", isDebug());

        // Runs only on API 28 and later. Each reflective step has its own catch, so a missing
        // class, method or field is printed or logged and startup continues.
        if (Build.VERSION.SDK_INT > 27) {
            try {
                Class cls = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                // Setting ActivityThread's mHiddenApiWarningShown to true marks the hidden-API
                // warning as already shown, so the platform does not display its warning dialog
                // about access to non-SDK members.
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                LogUtils.error("App", e.getMessage());
            }
        }

        // Set before MMKV.initialize and before the SPUtil read inside isDataLogined, so that read
        // already uses this storage mode.
        SPUtil.storageMode = 1;

        // MMKV must be initialised before any MMKV instance is opened.
        MMKV.initialize(this);

        AppUpdateManager.getInstance().initBeta();

        // An exception anywhere in this block is printed and skips the remaining steps in it, such
        // as sig-mesh init and the message limits. onCreate still goes on to register manifests
        // and listeners.
        try {
            // With a cached login no server is chosen here, and resourceUrl stays null.
            if (!isDataLogined())
                initResourceAddress();
            SYSdk.setLanguage(LanguageUtils.getLanguage(this));
            // The cloud URL comes from the cloud.url system property when it is set, else from the
            // default given; the broker URL is fixed.
            SYSdk.init(this, System.getProperty("cloud.url", "https://cloud.example"), "tcp://broker.example:1883", isDebug());
            // The app's own API client (RetrofitHelper) reads its server from GoodTimeSmartSDK.
            GoodTimeSmartSDK.getInstance().resetServerHttpInfo(SYSdk.getResourceServer());
            // Country resources are loaded unless the NVC brand type's name is SYKJ.
            if (!BrandType.NVC.getName().equals("SYKJ")) {
                initCountryResources();
            }
            // Sits after SYSdk.init in the same block, so it is skipped if init or anything before
            // it throws.
            SYSdk.getSigMeshInstance().init(this);
            LogUtils.debug("App", "syMesh init() called with onCreate");

            // Throttle settings handed to the SDK: limiting on, intervals from 20 to 50 and a
            // limit time of 100, in whatever units the SDK defines, with logging following
            // isDebug.
            MsgLimitParameter msgLimitParameter = new MsgLimitParameter();
            msgLimitParameter.setLimitEnable(true);
            msgLimitParameter.setIntervalMax(50L);
            msgLimitParameter.setIntervalMin(20L);
            msgLimitParameter.setLimitTime(100L);
            msgLimitParameter.setLimitLog(isDebug());
            SYSdk.setMsgLimit(msgLimitParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed outside the try, so manifests are registered even when the SDK setup above
        // failed; if the brand list is still empty at this point, the fallback brand code is used.
        initDeviceManifest2();
        // A single StateHelper receives the status callbacks of every SDK manager registered
        // below.
        StateHelper stateHelper = new StateHelper();
        SYSdk.getHomeInstance().registerHomeStatusListener(stateHelper);
        SYSdk.getRoomInstance().registerRoomStatusListener(stateHelper);
        SYSdk.getDeviceInstance().registerDeviceStatusListener(stateHelper);
        SYSdk.getWisdomInstance().registerWisdomStatusListener(stateHelper);
        SYSdk.getTimingManagerInstance().registerTimingChangeListener(stateHelper);
        SYSdk.getUserInstance().registerUserStatusListener(stateHelper);
        SYSdk.getGroupInstance().registerGroupStatusListener(stateHelper);
        SYSdk.getSigMeshInstance().registerSigMeshStatusListener(stateHelper);
        SYSdk.getResourceManager().registerResourceStatusListener(stateHelper);
        SYSdk.getMemberInstance().registerMemberStatusListener(stateHelper);
        SYSdk.getWisdomInstance().registerWisdomTimingStatusListener(stateHelper);
        SYSdk.getIRDevicePlugin().registerIRStatusListener(stateHelper);
        // Subscribes the three onEventMainThread overloads; EventBus delivers each posted object
        // to the overload that matches its runtime type.
        EventBus.getDefault().register(this);

        AppLifecycleCallbacks lifecycleCallbacks = AppLifecycleCallbacks.getInstance();
        this.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // Locale changes are delivered to LanguageReceiver, which is kept in languageReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        languageReceiver = new LanguageReceiver();
        registerReceiver(languageReceiver, filter);

        // Wi-Fi connection and on/off changes reach the add-device pages as events 100 and 22018.
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(new WifiReceiver(), wifiFilter);

        // Registered only locally; see createServiceFilter and createServiceReceiver.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(createServiceReceiver(), createServiceFilter());

        // The second assignment to TelinkLog.ENABLE below wins, so Telink logging ends up off
        // whatever isDebug returns; UDP and TCP logging in LogUtil are turned off as well.
        TelinkLog.ENABLE = isDebug();
        LogUtil.LOG_UDP = false;
        LogUtil.LOG_TCP = false;
        TelinkLog.ENABLE = false;

        // Registers the page states LoadSir can switch between. commit installs this builder as
        // LoadSir's global default, with LoadingCallback as the state a newly registered page
        // starts in.
        final LoadSir.Builder builder = new LoadSir.Builder();
        builder.addCallback(new ErrorCallback());
        builder.addCallback(new LoadingCallback());
        builder.addCallback(new EmptyCallback());
        builder.addCallback(new EmptyUpgradeCallback());
        builder.addCallback(new EmptyBindDeviceCallback());
        builder.addCallback(new TimeoutCallback());
        builder.addCallback(new EmptySecurityCallback());
        builder.setDefaultCallback(LoadingCallback.class);
        builder.commit();

        // Passes a null callback; the cast selects the init overload that takes a
        // BlinkManager.Callback.
        BlinkManager.getInstance().init((BlinkManager.Callback) null);
        CameraManager2.getInstance().initSdk(this);
    }


    /**
     * Fixed to false, so every debug flag derived from it in this class is off: LogUtils, SYSdk
     * init, the message-limit log and Telink.
     */
    public boolean isDebug() {
        return false;
    }

    /**
     * The camera player's deletion, auth and name-change notices are ignored here; only
     * onEncryptChanged acts.
     */
    @Override
    public void onDeviceDeleted(int i) {

    }

    /**
     * Finds the device by id in the SDK cache and uses its MAC as the camera serial to look up the
     * cached camera info. It then stores the encrypt flag as 1 or 0. An unknown device id, or a
     * serial the camera manager does not hold, changes nothing.
     */
    @Override
    public void onEncryptChanged(int deviceId, boolean isEncrypt) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (deviceModel == null) return;
        EZDeviceInfo deviceInfo = CameraManager2.getInstance().getDeviceBySerial(deviceModel.getDeviceMac());
        if (deviceInfo != null) {
            deviceInfo.setIsEncrypt(isEncrypt ? 1 : 0);
        }
    }

    @Override
    public void onAuthChanged(boolean b) {

    }

    @Override
    public void onNameChanged(int i) {

    }

    /**
     * Dispatches by event code. Codes 22300, 22303, 22304 and 22305 pass the MessageNotice in
     * event.object to the matching AppMessageHelper method. Code 22302 calls
     * AppMessageHelper.init, and any other code is ignored. A null notice is logged and nothing
     * else happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        MessageNotice messageNotice;
        switch (event.what) {
            case 22300:
                // Unlike the three cases below, this cast and the helper call are outside a try,
                // so a wrong object type or a helper exception propagates to EventBus.
                messageNotice = (MessageNotice) event.object;
                if (messageNotice == null) {
                    LogUtils.error("App", "processMessageNotice notice==null");
                    return;
                }
                LogUtils.debug("App", new StringBuilder().append("event listener = [").append(event.toString()).append("]").toString());
                AppMessageHelper.processMessageNotice(messageNotice);
                break;
            case 22303:
                LogUtils.debug("App", new StringBuilder().append("event listener = [").append(event.toString()).append("]").toString());
                // A failed cast or a helper exception is printed and the event is dropped.
                try {
                    messageNotice = (MessageNotice) event.object;
                    if (messageNotice == null) {
                        LogUtils.error("App", "processMessageNotice notice==null");
                        return;
                    }
                    AppMessageHelper.processTypedNotice(messageNotice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22304:
                LogUtils.debug("App", new StringBuilder().append("event listener = [").append(event.toString()).append("]").toString());
                try {
                    messageNotice = (MessageNotice) event.object;
                    if (messageNotice == null) {
                        LogUtils.error("App", "processMessageNotice notice==null");
                        return;
                    }
                    AppMessageHelper.processConfirmNotice(messageNotice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22305:
                LogUtils.debug("App", new StringBuilder().append("event listener = [").append(event.toString()).append("]").toString());
                try {
                    messageNotice = (MessageNotice) event.object;
                    if (messageNotice == null) {
                        LogUtils.error("App", "processMessageNotice notice==null");
                        return;
                    }
                    AppMessageHelper.processDeviceNotice(messageNotice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22302:
                LogUtils.debug("App", new StringBuilder().append("event listener = [").append(event.toString()).append("]").toString());
                AppMessageHelper.init();
                break;
        }
    }

    /**
     * Acts only on code 80001, passing the event to the role-change dialog; any exception from it
     * is printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitEvent initEvent) {
        if (initEvent.getWhat() == 80001) {
            try {
                AppMessageHelper.showRoleChangeDialog(initEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For code 80001 the event object must be a Long. Any other type, or null, throws inside the
     * try and is only printed, so no confirmation appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {
        if (event.getWhat() == 80001) {
            try {
                AppMessageHelper.showDeleteConfirm(((Long) event.getObject()).longValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs; nothing is released here.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.error("App", "---------------onLowMemory---------------");
    }

    /**
     * Resolves the application's label resource to a string and returns null when that fails. For
     * example, a labelRes of 0, which occurs when the label is a literal string rather than a
     * resource, makes getString throw.
     */
    public static synchronized String getAppLabel(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
