/*
 * Shared base for the device-adding screens. onCreate sets context2 and reads the AddDeviceParams
 * parcelable before calling super.onCreate, so both are set before the parent class's setup runs.
 * It then registers a receiver for the config-success broadcast, which finishes the screen, and
 * onDestroy unregisters it. Helpers cover SSID quote trimming, opening Wi-Fi settings, Glide image
 * loading, product detail fetching with MMKV caching, and opening a configured device either in a
 * camera player or in its device activity.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.camera.CameraManager2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;
import com.videogo.util.LogUtil;

/**
 * 基础设备配网(添加)Activity
 *
 */
public abstract class BaseAddDeviceActivity extends BaseActionActivity {

    /**
     * Set to this activity in onCreate and used by subclasses as the Context for dialogs, intents
     * and toasts.
     */
    public Context context2;
    protected ConfigResultReceiver configReceiver;
    protected Handler handler = new Handler();

    /**
     * Read from the 'AddDeviceParams' extra and null if the launching intent lacks it. Subclasses
     * update it and pass it to the next screen under the same key.
     */
    protected AddDeviceParams addDeviceParams;

    /**
     * Opens live view for a camera looked up with its MAC as the serial. It needs an EZOpenSDK
     * login (otherwise the login page opens), a known device (otherwise a toast), and at least one
     * camera (otherwise a toast). A device with exactly one camera is opened with request code
     * 100.
     */
    private void openCameraPlayer(DeviceModel device) {
        EZDeviceInfo deviceInfo = CameraManager2.getInstance().getDeviceBySerial(device.getDeviceMac());
        if (!EZOpenSDK.getInstance().isLogin()) {
            EZOpenSDK.getInstance().openLoginPage();
            return;
        }
        if (deviceInfo == null) {
            Toast.makeText(context2, R.string.x0150, Toast.LENGTH_SHORT).show();
            return;
        }
        if (deviceInfo.getCameraNum() <= 0 || deviceInfo.getCameraInfoList() == null || deviceInfo.getCameraInfoList().size() <= 0) {
            LogUtil.d(tag, "cameralist is null or cameralist size is 0");
            Toast.makeText(context2, R.string.x0151, Toast.LENGTH_SHORT).show();
            return;
        }

        if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() == 1) {
            LogUtil.d(tag, "cameralist have one camera");
            EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
            if (null == cameraInfo) {
                return;
            }
            Intent intent = new Intent(context2, EZRealPlayActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
            intent.putExtra("DEVICE_ID", device.getDeviceId());
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Returns the connected SSID without surrounding quotes, or '' when none is reported.
     */
    public String getCurrentSsid() {
        String ssid = WiFiUtil.getInstance(this).getConnectedSsid();
        if (!TextUtils.isEmpty(ssid)) {
            return trimQuotes(ssid);
        }
        return "";
    }

    public void openWifiSettings(){
        int SDK = Build.VERSION.SDK_INT;
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    public boolean isAppVersionValid()
    {
        boolean appVersionGood = true;
        LogUtils.info(tag, "appVersion.contains(_rc）" + appVersionGood );
        return appVersionGood;
    }

    /**
     * Strips one leading and one trailing double quote independently, because Android reports
     * UTF-8 SSIDs wrapped in quotes. 'last' is taken from the untrimmed string. Example: '"Home"'
     * becomes 'Home"' and then 'Home'; '"Home' becomes 'Home'; null or '' returns ''.
     */
    protected String trimQuotes(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        char first = s.charAt(0);
        char last = s.charAt(s.length() - 1);
        if (first == '"') {
            s = s.substring(1);
        }
        return last == '"' ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * Returns silently if the pid has no local product. On success it passes the detail to
     * onProductLoaded, caches its JSON in MMKV under a key built from the pid and the language
     * tag, and then shows content. On error it shows the error state with the SDK's code and
     * message.
     */
    protected void fetchProductDetail(final String pid) {
        final ProductItemBean product = AppHelper.findProductByPid(pid);
        if( product == null )return;
        final String language = LanguageUtils.getLanguageTag( App.getInstance() );


        // The request is keyed by the product's show id, not by the pid.
        SYSdk.getResourceManager().getProductDetail(product.getProductShowId()+"", new ResultCallBack<ProductItemBean>() {
            @Override
            public void onSuccess(ProductItemBean o) {
                onProductLoaded(o);

                String key = CommonUtil.getProductItemKey(pid, language);
                LogUtils.debug(tag, "putWithKeyValue  key=" + key);
                MMKVUtils.put("question_mmkv_key", key, JsonUtils.toJson(o));

                showContent();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                showError(errorNo,errorMsg);
            }
        });
    }

    /**
     * Hook for subclasses; by default it does nothing with the loaded product.
     */
    protected void onProductLoaded(ProductItemBean bean) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarEnabled = true;
        context2 = this;
        addDeviceParams = getIntent().getParcelableExtra("AddDeviceParams");
        super.onCreate(savedInstanceState);

        configReceiver = new ConfigResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dradafen.iot.ConfigDeviceSuccess");
        // Every live screen derived from this class finishes when this broadcast arrives.
        registerReceiver(configReceiver, filter);
        registerEventBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(configReceiver);
    }

    /**
     * Loads an image URL into the view with Glide, as an animated GIF when isGif is true. If
     * building the request throws, Glide's memory cache is cleared and the error printed.
     */
    protected void loadImage(boolean isGif, ImageView imageView, String imgUrl) {
        try{
            if( isGif ){
                RequestBuilder<GifDrawable> requestBuild = Glide.with(this)
                        .asGif();
                requestBuild.load(imgUrl);
                requestBuild.into(imageView);
            }else {
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(this)
                        .asDrawable();
                drawableRequestBuilder.load(imgUrl);
                drawableRequestBuilder.into(imageView);
            }
        }catch (Exception ex){
            Glide.get(context2).clearMemory();
            ex.printStackTrace();
        }
    }

    /**
     * Camera manifests go to the camera player. Other manifests open their configured device
     * activity with the device id, and nothing opens if that class is null. Products without a
     * manifest show a 'not supported' toast.
     */
    protected void jumpToDeviceConfig(DeviceModel device) {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(device.getProductId());
        if (deviceManifest != null) {
            if(deviceManifest instanceof CameraManifest){
                openCameraPlayer(device);
            }else {
                Class<?> clz = deviceManifest.getDeviceConfig().getDeviceActivityClass();
                if (clz != null) {
                    openPageWithCode(clz, device.getDeviceId());
                }
            }

        } else {
            CommonUtils.showToast(R.string.device_not_support);
        }
    }

    public class ConfigResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dradafen.iot.ConfigDeviceSuccess".equals(intent.getAction())) {
                finish();
            }
        }
    }

}
