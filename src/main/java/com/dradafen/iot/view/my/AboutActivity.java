/*
 * Shows the about screen: app name and version, an update item, and links to the privacy policy
 * and user agreement. initData2 sets the layout, binds views and creates handler. initViews fills
 * in the version text and asks AppUpdateManager for the latest version, storing it in latestUpdate
 * and posting an AboutActivityRunnable to the UI thread. Tapping the update item starts the update
 * flow only when latestUpdate carries info. Three hidden handlers share debugTapCount: tv_hidden
 * opens log switches on multiples of 11, and above 10 tv_server_address shows build and server
 * details and tv_enable opens TCP/UDP switches.
 */
package com.dradafen.iot.view.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.List;
import java.util.Locale;

import org.litepal.LitePalApplication;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActionActivity {

    ImageView mItemIcon;
    SettingItem mSiPrivate;
    SettingItem mSiUpdate;
    SettingItem mSiUserProtocol;
    TextView tvVersion;

    /**
     * Created in initData2; onDestroy clears all its pending callbacks and messages.
     */
    private Handler handler;
    /**
     * Stays null until the version check succeeds, and stays null if the check fails.
     */
    AppUpdateManager.UpgradeHolder latestUpdate;
    /**
     * Starting at 1 makes the count seen by the n-th tap equal n. Example: after ten taps across
     * tv_hidden and tv_server_address it is 11, so both of those and tv_enable respond on the next
     * tap.
     */
    private int debugTapCount = 1;

    public void onClick() {
        // Fetches the home list with argument 0 and only logs the cached device count and the
        // result. Errors are ignored.
        SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                List homeModels = (List) data;
                LogUtils.info(tag, new StringBuilder().append("deviceList:").append(SYSdk.getCacheInstance().getDeviceList().size()).append("homeModels:").append(homeModels).toString());
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes everything still queued on handler so nothing runs against the destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    public void onViewClicked() {

        try {
            // every 11th tap opens the log switches
            if (debugTapCount % 11 == 0) {
                String[] items = new String[]{
                        "open log",
                        "open udp log",
                        "open tcp log",
                        "open mqtt log",
                        "telink log"
                };
                // Each checkbox starts from the current value of its flag, in the same order as
                // items.
                boolean[] checkedItems = new boolean[]{
                        LogUtils.debugEnabled,
                        LogUtil.LOG_UDP,
                        LogUtil.LOG_TCP,
                        LogUtil.LOG_MQTT,
                        TelinkLog.ENABLE
                };
                // Not cancelable, so only the close button dismisses it. Each check change takes
                // effect immediately, not on close.
                new AlertDialog.Builder(this).setTitle("debug switch").setCancelable(false).setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        switch (which) {
                            case 0:
                                // The main log switch re-initialises LogUtils for the package name
                                // and sets the SDK's debug mode together.
                                LogUtils.init("com.meshsmart.iot", isChecked);
                                SYSdk.setDebug(isChecked);
                                break;
                            case 1:
                                LogUtil.LOG_UDP = isChecked;
                                break;
                            case 2:
                                LogUtil.LOG_TCP = isChecked;
                                break;
                            case 3:
                                LogUtil.LOG_MQTT = isChecked;
                                break;
                            case 4:
                                TelinkLog.ENABLE = isChecked;
                                break;
                        }
                    }
                }).setNegativeButton("close", null).create().show();

            }
            // Incremented after the check, so taps 11, 22, 33 and so on open the dialog, counting
            // taps on tv_server_address too.
            debugTapCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_server_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the counter with tv_hidden and increments it even below the threshold.
                // Example: six taps here and four on tv_hidden bring it to 11.
                if (debugTapCount > 10) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;

                    float dpiX = dm.xdpi;
                    float dpiY = dm.ydpi;
                    int dpi = dm.densityDpi;
                    float density = dm.density;
                    float scaledDensity = dm.scaledDensity;
                    // Only the server and MQTT URLs, the resource URL, the country and
                    // scaledDensity are read at run time; the other entries are fixed text.
                    String user = SYSdk.getResourceManager().getCurrentServerUrl() +
                            "\n" +
                            SYSdk.getResourceManager().getCurrentMqttUrl() +
                            "\nResourceUrl:" +
                            App.getInstance().getResourceUrl() +
                            "\nBrand:" +
                            "VENDOR" +
                            "\nFLAVOR:" +
                            "vendor_rc" +
                            "\nBuglyId:" +
                            "YOUR_BUGLY_APP_ID" +
                            "\nVersionCode:" +
                            348 +
                            "  VersionName:" +
                            "2.2.7.18" +
                            "\nApplicationId:" +
                            "com.meshsmart.iot" +
                            "\nLV:" +
                            "2.2.7.18_211129_rc" +
                            "\nIs Differentiate brand:" +
                            false +
                            "\nBuild Time:" +
                            "2021-11-29 17:37:12" +
                            "\nCountry" +
                            LanguageUtils.getCountry(App.getInstance()) +
                            "\nscaledDensity:" +
                            scaledDensity;

                    new DeleteConfirmDialog(AboutActivity.this, user, null).show();
                }
                debugTapCount++;
            }
        });
        findViewById(R.id.tv_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler never increments the counter, so it opens only after other taps
                // have pushed debugTapCount above 10.
                if (debugTapCount > 10) {
                    String[] items = new String[]{
                            "tcp enable",
                            "udp enable"
                    };
                    boolean[] checkedItems = new boolean[]{
                            SYSdk.tcpEnable(),
                            SYSdk.udpEnable()
                    };
                    new AlertDialog.Builder(AboutActivity.this).setTitle("debug switch").setCancelable(false).setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            switch (which) {
                                case 0:
                                    // Each switch is applied to the SDK as soon as it is checked
                                    // or unchecked.
                                    SYSdk.setTcpEnable(isChecked);
                                    break;
                                case 1:
                                    SYSdk.setUdpEnable(isChecked);
                                    break;
                            }
                        }
                    }).setNegativeButton("close", null).create().show();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Allows the update hint up to three lines.
        mSiUpdate.getItemHintTextView().setMaxLines(3);
        String format = getResources().getString(R.string.about_us_page_info);
        String versionName = CommonUtils.getVersionName(App.getInstance());
        // The app name and version name fill the about_us_page_info format, formatted with
        // Locale.ENGLISH.
        String info = AppHelper.formatLocale(Locale.ENGLISH, format, getResources().getString(R.string.app_name), versionName);
        tvVersion.setText(info);
        mSiUpdate.setItemHintMargin(10);
        AppUpdateManager.getInstance().checkLatestVersion(new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The callback writes the field directly. The UI work goes through runOnUiThread,
                // which runs at once on the main thread and posts to it otherwise.
                AboutActivity.this.latestUpdate = (AppUpdateManager.UpgradeHolder) data;
                AboutActivity.this.runOnUiThread(new AboutActivityRunnable(AboutActivity.this));
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    // Shows whether a newer app version is available on the update item.
    static void refreshUpdateHint(AboutActivity activity, AppUpdateManager.UpgradeHolder holder) {
        // Decides from the activity's latestUpdate field. Example: a holder whose info is null
        // shows the latest-version hint and hides the small tip.
        AppUpdateManager.UpgradeHolder latestUpdate = activity.latestUpdate;
        if (latestUpdate != null && latestUpdate.getInfo() != null) {
            activity.mSiUpdate.setItemHint(activity.getString(R.string.global_tip_has_new_version));
            activity.mSiUpdate.setRightSmallTipVisible(true);
        } else {
            activity.mSiUpdate.setItemHint(activity.getString(R.string.global_tip_latest_version));
            activity.mSiUpdate.setRightSmallTipVisible(false);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.about_us_page_title));
        enableTitleBar();
        handler = new Handler();
        // Default hint shown until the version check succeeds.
        mSiUpdate.setItemHint(getString(R.string.global_tip_latest_version));
        AppHelper.isFeatureC();
    }

    public void onViewClicked(View view) {
        Intent intent;
        String url;
        switch (view.getId()) {
            case R.id.si_update:


                // Covers both a check that has not finished and one that failed, since onError
                // leaves latestUpdate null. In either case only a toast is shown.
                if (latestUpdate == null || latestUpdate.getInfo() == null) {
                    CommonUtils.showToast(R.string.strToastYourAreTheLatestVersion);
                    return;
                }
                // Reached only when a newer version's info is present.
                AppHelper.checkAppVersion2(new AboutUpdateCallback(this));
                break;
            case R.id.si_private:
                // Passes the page title and its URL as the title and url extras to
                // WebviewActivity.
                intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_private_title));
                url = "https://files.vendor.example/app/privacy.html";
                intent.putExtra("url", url);
                LogUtils.debug(tag, "onViewClicked() called with: url = [" + url + "]");
                startActivity(intent);
                break;
            case R.id.si_user_protocol:
                intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_protocol_title));
                url = "https://files.vendor.example/app/user_agreement.html";
                intent.putExtra("url", url);
                LogUtils.debug(tag, "onViewClicked() called with: url = [" + url + "]");
                startActivity(intent);
                break;
        }
    }

}
