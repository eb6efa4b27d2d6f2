/*
 * Implements the resource interface. Most methods are direct reads or forwards to SDK singletons:
 * server and MQTT settings, country selection, the product catalog, pid parsing, manifests and
 * listeners. The stateful part is the device-match check in checkDeviceMatch and onResult, which
 * listens to LAN UDP broadcasts for an unbound device of the requested type. checkDeviceMatch
 * resets the shared fields, registers this object as a UdpManager observer, starts a UdpCheckTask
 * and arms a 5-second timeout on its own HandlerThread; onResult filters each broadcast. The
 * matched flag lets only one of the timeout and success paths report.
 */
package app.sdk.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.IResource;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.smart.activate.UdpCheckTask;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.ResourceManager;
import com.dradafen.smart.manager.cache.oss.OssManager;
import com.dradafen.smart.manager.udp.UdpManager;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.PidParser;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.iot.manager.pid.ProductType;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.mqtt.MqttStarter;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.sdk.SmartSdk;

public class ResourceBridge implements IResource,UdpManager.UdpObserver {
    /**
     * Cleared at the start of each check and set by whichever of the success or timeout path
     * claims it first.
     */
    AtomicBoolean matched = new AtomicBoolean(false);
    /**
     * Each checkDeviceMatch call replaces this callback, so onResult always reports to the most
     * recent caller.
     */
    ResultCallBack resultCallback;
    Handler timeoutHandler;
    UdpCheckTask activator;
    /**
     * Holds the device codes parsed from the source QR strings; when it is empty, onResult skips
     * the type filter.
     */
    List<String> filterTypes = new ArrayList<>();

    @Override
    public void initOssToken() {
        // Success is only logged, since no failure callback is supplied here.
        OssManager.getInstance().ensureValidToken(new OssManager.OssCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("OSSManager", "initOssToken onSuccess() called");
            }
        });
    }

    @Override
    public int getCurrentMqttType() {
        return SmartSdk.getInstance().getServerType();
    }

    @Override
    public String getCurrentMqttUrl() {
        return SmartSdk.getInstance().getUrl();
    }

    @Override
    public String getCurrentServerUrl() {
        return SmartSdk.getInstance().getServerUrl();
    }

    @Override
    public boolean getMqttIsConnect() {
        return MqttManager.getInstance().isConnected2();
    }

    @Override
    public boolean getEdgeConnect() {
        return SmartSdk.getInstance().isEdgeConnected();
    }

    @Override
    public void resetMQTT() {
        // Runs on the SDK executor so that the 2-second pause between teardown and restart does
        // not block the caller. If the sleep is interrupted, the stack trace is printed and the
        // restart still goes ahead.
        SmartSdk.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MqttStarter.getInstance().onDestroy();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The returned instance is discarded; only the effect of the call itself is used.
                MqttStarter.getInstance();
            }
        });
    }

    @Override
    public String setCurrentCountry(String currentCountryCode) {
        return ResourceManager.getInstance().setCountry2(currentCountryCode);
    }

    /**
     * Reads ResourceManager's selected region code, while getSelectCountryCode reads its plain
     * region code.
     */
    @Override
    public String getCurrentCountryCode() {
        return ResourceManager.getInstance().getSelectedRegionCode();
    }

    @Override
    public void getCountryResourceList(ResultCallBack<List<ResourceInfo>> resultCallBack) {
        ResourceManager.getInstance().requestResources(resultCallBack);
    }

    /**
     * Returns ResourceManager's held list without making a request.
     */
    @Override
    public List<ResourceInfo> getCacheCountryResourceList() {
        return ResourceManager.getInstance().getResourceList();
    }

    @Override
    public void getProductList(ResultCallBack<List<ProductItemBean>> resultCallBack) {
        ProductDataManager.getInstance().loadProductList(resultCallBack);
    }

    @Override
    public void getProductDetail(String pid, ResultCallBack<ProductItemBean> resultCallBack) {
        HttpManager.getInstance().getProductItem(pid, resultCallBack);
    }

    @Override
    public List<ProductItemBean> getCachedProductList() {
        return ProductDataManager.getInstance().getProductList();
    }

    @Override
    public WirelessType getWirelessType(String pid) {
        return PidParser.getInstance().getWirelessType(pid);
    }

    @Override
    public BrandType getBrandType(String pid) {
        return PidParser.getInstance().getBrandType(pid);
    }

    @Override
    public ProductType getProductType(String pid) {
        return PidParser.getInstance().getProductType(pid);
    }

    @Override
    public String getSubTypeStringNo0x(String pid) {
        return PidParser.getInstance().getSerialCode(pid);
    }

    @Override
    public String getProductTypeStringNo0x(String pid) {
        return PidParser.getInstance().getProductTypeCode(pid);
    }

    @Override
    public void getSimpleProductList(int productType, ResultCallBack<ProductData> resultCallBack) {
        HttpManager.getInstance().getProductData(productType, resultCallBack);
    }

    @Override
    public void initDeviceManifest(Map<String, BaseDeviceManifest> manifest) {
        PidParser.getInstance().setManifests(manifest);
    }

    @Override
    public BaseDeviceManifest getDeviceManifest(String pid) {
        return PidParser.getInstance().getManifest(pid);
    }

    @Override
    public String setSelectCountry(String countryCode) {
        return ResourceManager.getInstance().setSelectCountry2(countryCode);
    }

    @Override
    public String getSelectCountryCode() {
        return ResourceManager.getInstance().getRegionCode();
    }

    @Override
    public ProductItemBean getProductModel(String pid) {
        return ProductDataManager.getInstance().getProductByPid(pid);
    }

    @Override
    public ProductItemBean getProductModelByAliPid(int aliPid) {
        return ProductDataManager.getInstance().getProductByAligenieId(aliPid);
    }

    /**
     * A new list is built on each call, so callers may change it without affecting later results.
     */
    @Override
    public List<Integer> getCmdTypes() {
        List<Integer> udpTypes = new ArrayList<>();
        udpTypes.add(4097);
        udpTypes.add(4098);
        return udpTypes;
    }
    @Override
    public int getUdpType() {
        return 1;
    }
    @Override
    public void registerResourceStatusListener(OnResourceStatusListener listener) {
        ListenerManager.getInstance().addListener(OnResourceStatusListener.class,listener);
    }

    @Override
    public void unRegisterResourceStatusListener(OnResourceStatusListener listener) {
        ListenerManager.getInstance().removeListener(OnResourceStatusListener.class,listener);

    }
    /*
     * 添加wifi设备匹配检测监听,如果设备匹配成功返回回调对象
     *
     * */

    List<String> matchTypes;

    /**
     * The precondition is that Wi-Fi is enabled. A second call replaces the state of any check
     * still running.
     */
    @Override
    public void checkDeviceMatch(String source, List<String> types, ResultCallBack callback) {

        // When Wi-Fi is off, the callback gets ERROR_101 and nothing is reset, registered or
        // started.
        if (!WiFiUtil.getInstance(SmartSdk.getApplication()).isWifiEnabled()) {
            callback.onError(Error.ERROR_101.getCodeStr(), "wifi未开启");
            return;
        }
        // Quitting the previous looper drops its pending timeout message, so an earlier check's
        // timeout cannot fire into this check's state.
        if (timeoutHandler != null) {
            timeoutHandler.getLooper().quit();
        }
        // This state must be reset before the observer is registered, because broadcasts are
        // judged against it as soon as they arrive.
        resultCallback = callback;
        matchTypes = types;
        filterTypes.clear();
        matched.set(false);
        // Each comma-separated entry is parsed as a QRInfo and contributes its TYPE and SUBTYPE
        // joined as one string, so "a,b" yields two filter codes. The unsplit source also goes to
        // UdpCheckTask.
        String[] content = source.split(",");
        for (int i = 0; i < content.length; i++) {
            QRInfo info = QRInfo.toQRInfo(content[i]);
            filterTypes.add(info.getTYPE() + info.getSUBTYPE());
        }

        //注册局域网监听
        UdpManager.getInstance().addObserver(this);

        activator = new UdpCheckTask(source);
        activator.start();

        // A new HandlerThread is created for each check, and whichever path finishes quits its
        // looper.
        HandlerThread thread = new HandlerThread("checkTimeOut");
        thread.start();
        timeoutHandler = new Handler(thread.getLooper()) {
            // The timeout path first claims matched, so a late broadcast cannot also report
            // success. It then stops the UDP task and detaches the observer.
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!matched.compareAndSet(false, true)) {
                    return;
                }
                callback.onError(Error.ERROR_102.getCodeStr(), "超时未检测到设备");
                activator.stopTask();
                UdpManager.getInstance().removeObserver(ResourceBridge.this);
                getLooper().quit();
            }
        };
        //5秒后设备未匹配
        timeoutHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Broadcasts are checked in a fixed order: match types set, data present, device type in the
     * filter, not already bound, version present, and finally brand code in matchTypes. Any
     * broadcast that fails a check is ignored and the check keeps waiting until the timeout.
     */
    @Override
    public void onResult(Object o, String s) {
        // With no match types set, every broadcast reports ERROR_101 to the current callback, and
        // the observer stays registered.
        if (null == matchTypes) {
            resultCallback.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }
        if (o == null) {
            LogUtil.w("checkWifiMatch", "广播deviceScanInfo数据为空");
            return;
        }
        DeviceScanInfo deviceScanInfo = (DeviceScanInfo) o;
        // The type filter applies only when the broadcast has a product and filterTypes is
        // non-empty; a broadcast with no product skips it.
        if (deviceScanInfo.getDeviceProduct() != null && filterTypes.size() != 0
                && !filterTypes.contains(PidParser.getInstance().getDeviceCode(deviceScanInfo.getDeviceProduct()))) {
            LogUtil.w("checkWifiMatch", "当前收到的设备不是要配置的设备类型 DeviceProduct=[" + PidParser.getInstance().getDeviceCode(deviceScanInfo.getDeviceProduct()) + "]   filterFlag=[" + filterTypes + "]");
            return;
        }

        if (deviceScanInfo.isConfigDevice()) {
            LogUtil.w("checkWifiMatch", "设备已绑定");
            return;
        }
        if (deviceScanInfo.getDeviceVersion() == null) {
            LogUtil.w("checkWifiMatch", "当前的deviceScanInfo.getDeviceVersion()==null");
            return;
        }
        // Success is decided on the brand code, while the earlier filter compares the device code.
        String brandCode = PidParser.getInstance().getBrandCode(deviceScanInfo.getDeviceProduct());
        if (matchTypes.contains(brandCode)) {
            // The compare-and-set ensures only one of success and timeout reports. The winner
            // stops the UDP task, removes the pending timeout, quits the timeout looper, calls
            // onSuccess(null) and then detaches the observer.
            if (matched.compareAndSet(false, true)) {
                // 关闭设备检测激活
                activator.stopTask();
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler.getLooper().quit();
                resultCallback.onSuccess(null);
                UdpManager.getInstance().removeObserver(this);
            }
        }

    }

    /**
     * This is the fixed name UdpManager sees for this observer.
     */
    @Override
    public String getName() {
        return "checkWifiMatch#ScanInfoUDPReceiverObserver";
    }

}
