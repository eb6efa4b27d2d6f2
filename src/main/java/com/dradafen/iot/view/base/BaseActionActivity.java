/*
 * Common base for the app's screens. It offers title-bar helpers that act on the tb_back,
 * tb_title, tb_menu, tb_setting and tb_share views when the layout has them. LoadSir page states
 * (loading, empty, content, error) send reload taps to onReloadData, and onDestroy undoes EventBus
 * registration. Input checks show a toast and return true when input is rejected, false when it
 * passes. Page launchers drop rapid repeat opens of the same class and pass values as intent
 * extras, and a few helpers build colours and oval drawables.
 */
package com.dradafen.iot.view.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.event.PushEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.loadsir.EmptyCallback;
import com.dradafen.iot.loadsir.ErrorCallback;
import com.dradafen.iot.loadsir.LoadingCallback;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActionActivity extends BaseActivity implements ViewMarker {
    static {
        String[] settingKeys = {"notifyEnable", "bellEnable", "bellStyle", "shakeEnable"};
    }


    public static final String[] defaultColors = {"#00bbff", "#ff22c8", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};

    public static final String[] colorPalette = {"#ffffff", "#ff00ff", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};

    public static final String[] customColorNames = {"customColor1", "customColor2", "customColor3", "customColor4", "customColor5"
            , "customColor6", "customColor7"};


    /**
     * Set by registerEventBus and blocks a second register call; onDestroy unregisters only when
     * it is true.
     */
    boolean registered;
    protected LoadService loadService;
    protected boolean hasLoaded = false;
    /**
     * Becomes true once showContent has run; from then on showError toasts through AppHelper
     * instead of switching to the error page.
     */
    protected boolean errorShown = false;
    /**
     * Passed to setStatusBarDark in onCreate after super.onCreate returns, so enableTitleBar only
     * affects the status bar when called before that point.
     */
    protected boolean titleBarEnabled;
    /**
     * When true, back presses and finishIfAllowed leave the screen open.
     */
    protected boolean backEnabled;


    public void finishIfAllowed() {
        if (!backEnabled) {
            finish();
        }
    }

    /**
     * Reads the CONTROL_TYPE extra set by the openPageWithControl launchers; 0 when absent.
     */
    public int getControlType() {
        return this.getIntent().getIntExtra("CONTROL_TYPE", 0);
    }


    public int getIntentCode() {
        return this.getIntent().getIntExtra("intentCode", 0);
    }
    /**
     * Reads "intentCode1" as an int, as openPageWithCodes stores it; getIntentCodeText reads the
     * same key as a String, as openPageWithCodeText stores it. Reading with the other type gives
     * the default, 0 or null, because Bundle getters return the default on a type mismatch.
     */
    public int getIntentCode1() {
        return this.getIntent().getIntExtra("intentCode1", 0);
    }
    public String getIntentCodeText() {
        return this.getIntent().getStringExtra("intentCode1");
    }

    public void enableTitleBar() {
        this.titleBarEnabled = true;
    }

    protected void registerEventBus() {
        if (!registered) {
            try {
                // The flag is set before registering, so a register that throws is not attempted
                // again on a later call.
                registered = true;
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 隐藏右边两个按钮
     */
    protected void hideMenuButtons() {
        // Each button is hidden only when the layout has it; missing ids are skipped.
        if (findViewById(R.id.tb_menu) != null) {
            findViewById(R.id.tb_menu).setVisibility(View.GONE);
        }

        if (findViewById(R.id.tb_setting) != null) {
            findViewById(R.id.tb_setting).setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the layout has no tb_back; the listener finishes directly, without the
     * backEnabled check that onBackPressed applies.
     */
    protected void bindBackButton() {
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


/// #region LoadingSir



    /**
     * 重新加载数据,模板方法
     */
    public void onReloadData() {

    }


    /**
     * Does nothing until setLoadSir has created loadService, as with showEmpty and showLoading; it
     * also sets errorShown, which changes how showError reports later failures.
     */
    public void showContent() {
        if (loadService != null) {
            errorShown = true;
            loadService.showSuccess();
        }

    }

    public void showEmpty() {
        if (loadService != null) {
            loadService.showCallback(EmptyCallback.class);
        }

    }


    public void showLoading() {
        if (loadService != null) {
            loadService.showCallback(LoadingCallback.class);
        }

    }

/// #endregion

    protected void setTitleWithShare(String title, int icon) {
        // The title is written only when the layout has tb_back (see setTitle2); the share icon is
        // set and shown only when tb_share exists.
        setTitle2(title);

        ImageView tbShare = (ImageView) findViewById(R.id.tb_share);
        if (tbShare != null) {
            tbShare.setImageResource(icon);
            tbShare.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleWithMenu(String title, String menu) {
        setTitle2(title);

        TextView tbMenu = (TextView) findViewById(R.id.tb_menu);
        if (tbMenu != null) {
            tbMenu.setText(menu);
            tbMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setTitleWithMenu, the title is written without the tb_back check, so the layout must
     * contain tb_title.
     */
    protected void setTitleAndMenu(String title, String menu) {
        ((TextView) findViewById(R.id.tb_title)).setText(title);

        TextView tbMenu = (TextView) findViewById(R.id.tb_menu);
        if (tbMenu != null) {
            tbMenu.setText(menu);
            tbMenu.setVisibility(View.VISIBLE);
        }
    }

    public int getColor3(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * True when region still equals the login_page_select_region text, ignoring case; in that case
     * the same text is also toasted.
     */
    public boolean checkRegionSelected(String region) {
        if (region.equalsIgnoreCase(App.getInstance().getString(R.string.login_page_select_region))) {
            CommonUtils.showToast(R.string.login_page_select_region);
            return true;
        }
        return false;
    }

    /**
     * Rules in order: not empty, 6 to 16 characters, ASCII letters and digits only; the first
     * failure toasts and returns true. For example "abc12" fails on length and "abc_123" fails on
     * the pattern, both with the same length message, while "abc123" returns false.
     */
    public boolean checkPassword(String pass) {
        if (pass.isEmpty()) {
            CommonUtils.showToast(this.getString(R.string.global_tip_pwd_not_null));
            return true;
        }
        if (pass.length() < 6 || pass.length() > 16) {
            CommonUtils.showToast(this.getString(R.string.global_tip_pwd_cannot_less_six));
            return true;
        }
        if (!pass.matches("^[a-z0-9A-Z]+$")) {
            CommonUtils.showToast(this.getString(R.string.global_tip_pwd_cannot_less_six));
            return true;
        }
        return false;

    }

    /**
     * Both the back handler and the title depend on tb_back being present; a layout with tb_title
     * but no tb_back keeps its title text unchanged.
     */
    public void setTitle2(String title) {
        if (findViewById(R.id.tb_back) != null) {

            bindBackButton();
            ((TextView) findViewById(R.id.tb_title)).setText(title);

        }
    }

    protected void setTitleOnly(String title) {
        if (findViewById(R.id.tb_back) != null) {
            ((TextView) findViewById(R.id.tb_title)).setText(title);

        }
    }


    /**
     * Replaces the default back handling without calling super: the screen closes only when
     * backEnabled is false.
     */
    @Override
    public void onBackPressed() {
        finishIfAllowed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDark(titleBarEnabled);
        initSwipeBack();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registered) {
            EventBus.getDefault().unregister(this);
        }

        // With context cleared, the openPageWith launchers reset it to the App instance when they
        // find it null.
        context = null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushEvent evt) {
        throw null;
    }

    /**
     * Only the first call registers; later calls, even for another view, are ignored. Reload taps
     * on a LoadSir page run the onReloadData hook, which is empty here.
     */
    public void setLoadSir(View view) {
        if (this.loadService == null) {
            this.loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    onReloadData();
                }
            });

        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Rejects empty input and anything shorter than 6 characters; there is no upper limit or
     * character check, so "12345" returns true and "1234567" returns false.
     */
    public boolean checkCode(String code) {
        if (code.isEmpty()) {
            CommonUtils.showToast(this.getString(R.string.global_tip_code_not_null));
            return true;
        }
        if (code.length() < 6) {
            CommonUtils.showToast(this.getString(R.string.global_tip_code_format_wrong));
            return true;
        }
        return false;
    }

    /**
     * Hue in degrees, from 0 up to 360: pure red gives 0 and Color.BLUE gives 240.
     */
    public float getHue2(int color) {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }

    /**
     * Before any showContent call the error page is shown; after it, or without loadService, the
     * error goes to AppHelper.processNetworkError2 instead.
     */
    public void showError(String code, String msg) {
        if (loadService != null) {
            if (!errorShown) {
                loadService.showCallback(ErrorCallback.class);

            } else {
                AppHelper.processNetworkError2(code, msg);

            }
        } else {
            AppHelper.processNetworkError2(code, msg);
        }
    }

    /**
     * Repeat opens are filtered by the class hashCode through ButtonFastUtil; this variant has no
     * null-context fallback, and a failed startActivity is only printed.
     */
    public void openPage(Class<?> cls) {
        if (ButtonFastUtil.isFastDoubleClickClass2(cls.hashCode())) {
            return;
        }

        Intent i = new Intent(context, cls);

        try {
            this.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openPageWithCode(Class<?> cls, int code) {
        // A null context falls back to the App instance, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is added below.
        if (context == null) {
            LogUtils.error(tag, "-------------startActivity-------- mContext=null");
            context = App.getInstance();
        }

        if (ButtonFastUtil.isFastDoubleClickClass2(cls.hashCode())) {
            return;
        }

        Intent i = new Intent(context, cls);

        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        i.putExtra("intentCode", code);

        try {
            this.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void openPageWithCodes(Class<?> cls, int code,int control,int code1) {
        if (context == null) {
            LogUtils.error(tag, "-------------startActivity-------- mContext=null");
            context = App.getInstance();
        }

        if (ButtonFastUtil.isFastDoubleClickClass2(cls.hashCode())) {
            return;
        }

        Intent i = new Intent(context, cls);

        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        i.putExtra("intentCode", code);
        // code1 is stored as an int and read back by getIntentCode1.
        i.putExtra("intentCode1", code1);
        i.putExtra("CONTROL_TYPE", control);

        try {
            this.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void openPageWithCodeText(Class<?> cls, int code, int control,String code1) {
        if (context == null) {
            LogUtils.error(tag, "-------------startActivity-------- mContext=null");
            context = App.getInstance();
        }

        if (ButtonFastUtil.isFastDoubleClickClass2(cls.hashCode())) {
            return;
        }

        Intent i = new Intent(context, cls);

        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        i.putExtra("intentCode", code);
        // code1 is stored as a String under the same key and read back by getIntentCodeText.
        i.putExtra("intentCode1", code1);
        i.putExtra("CONTROL_TYPE", control);

        try {
            this.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean validateAccount(String account) {
        return validateAccountFormat(account, true);
    }


    /**
     * Returns true when rejected. Input with "@" must match the e-mail pattern. Other input must
     * parse as a long and have exactly 10 digits when the country code is "1". When checkFormat is
     * set, "+" + country code + account must also be a valid number. Any exception on the phone
     * path, such as "abc" or more than 19 digits failing parseLong, toasts the phone message.
     * Example: country "1" with "5551234" fails on length.
     */
    public boolean validateAccountFormat(String account, boolean checkFormat) {

        if (account.isEmpty()) {
            CommonUtils.showToast(this.getString(R.string.global_tip_account_not_null));

            return true;
        }
        if (account.contains("@")) {
            String regex = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

            if ((account.length() <= 0 || !account.matches(regex))) {
                CommonUtils.showToast(this.getString(R.string.global_tip_wrong_email_format));

                return true;
            }

        } else {
            try {

                Long.parseLong(account);

                String region = AppHelper.getCurrentCountryCode();
                if (region.equalsIgnoreCase("1") && account.length() != 10) {
                    CommonUtils.showToast(this.getString(R.string.global_tip_wrong_phone_format));
                    return true;
                }

                if (checkFormat) {

                    String phone = "+" + region + account;

                    if (!CommonUtils.isPhoneNumberValid(phone, region)) {
                        CommonUtils.showToast(this.getString(R.string.global_tip_wrong_phone_format));
                        return true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

                CommonUtils.showToast(this.getString(R.string.global_tip_wrong_phone_format));
                return true;
            }
        }
        return false;

    }

/// #region * openPageWithControlType
    public void openPageWithControlType(Class<?> cls, int code) {
        if (context == null) {
            LogUtils.error(tag, "-------------startActivity-------- mContext=null");
            context = App.getInstance();
        }

        if (ButtonFastUtil.isFastDoubleClickClass2(cls.hashCode())) {
            return;
        }

        Intent i = new Intent(context, cls);

        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        i.putExtra("intentCode", code);
        // CONTROL_TYPE is fixed at 1 here; openPageWithControl takes it as a parameter.
        i.putExtra("CONTROL_TYPE", 1);

        try {
            this.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


/// #endregion

/// #region * openPageWithControl
    public void openPageWithControl(Class<?> cls, int code, int control) {
        if (context == null) {
            LogUtils.error(tag, "-------------startActivity-------- mContext=null");
            context = App.getInstance();
        }

        if (ButtonFastUtil.isFastDoubleClickClass2(cls.hashCode())) {
            return;
        }

        Intent i = new Intent(context, cls);

        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        i.putExtra("intentCode", code);
        i.putExtra("CONTROL_TYPE", control);

        try {
            this.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when this package's process is listed with IMPORTANCE_FOREGROUND; any
     * other importance, or no matching process, gives false.
     */
    public static boolean isAppInForeground(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // The loop stops at the first process named after the package, so that process's
        // importance alone decides the answer.
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

/// #endregion

    public GradientDrawable createOvalDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * brightness is a floor on the HSV value, from 0 to 1; hue and saturation are kept. A colour
     * that is already bright enough is used unchanged, while a raised one comes back from
     * HSVToColor fully opaque. Example: 0xFF400000 has a value of about 0.25, so a floor of 0.5
     * turns it into about 0xFF800000.
     */
    public GradientDrawable createBrightOval(int color, float brightness) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (hsv[2] < brightness) {
            hsv[2] = brightness;
            color = Color.HSVToColor(hsv);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;

    }


    /**
     * Both empty toasts the empty-password message, and one empty or any other difference toasts
     * the mismatch message. Only equal non-empty values return false, and no length or pattern
     * check is made here.
     */
    public boolean checkPasswordMatch(String pass1, String pass2) {
        if (pass1.isEmpty() && pass2.isEmpty()) {
            CommonUtils.showToast(this.getString(R.string.global_tip_pwd_not_null));
            return true;
        }
        if (!pass1.equals(pass2)) {
            CommonUtils.showToast(this.getString(R.string.global_tip_pwd_pwd2));
            return true;
        }
        return false;
    }


    /**
     * Returns true only when an active network is reported available. A null context or no active
     * network toasts the network error; an active but unavailable network returns false with no
     * toast.
     */
    public boolean checkNetwork(Context c) {
        if (c != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) c
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        CommonUtils.showToast(R.string.global_tip_network_error);
        return false;
    }

    /**
     * Empty hook, called by the DeviceEvent handler when the changed id matches the saved bean.
     */
    public void onWisdomChanged(int wid) {

    }

    /**
     * All three ids must exist with these view types, because the lookups are used without null
     * checks.
     */
    protected void setTitleBarIcons(Drawable leftIcon, Drawable rightIcon, int color) {
        ImageView tbBack = (ImageView) findViewById(R.id.tb_back);
        tbBack.setImageDrawable(leftIcon);
        tbBack.setVisibility(View.VISIBLE);
        ImageView tbSetting = (ImageView) findViewById(R.id.tb_setting);
        tbSetting.setImageDrawable(rightIcon);
        tbSetting.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tb_title)).setTextColor(color);
    }



    /// #region * onLayoutInit

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {

        // Only events whose what is 80002 are handled. The payload's text is parsed as an int and
        // compared with the saved bean's wid, narrowed to int, and onWisdomChanged runs on a
        // match. With no saved bean the id is 0, so a payload of 0 still matches; a payload that
        // does not parse is printed and ignored.
        if (event.getWhat() == 80002) {
            try {
                int ws = Integer.parseInt(String.valueOf(event.getObject()));
                WisdomModel.WisdomBean wd = WisdomDataManager.getInstance().getWisdomBeanData();

                int realAutoId = wd !=null ?(int) wd.getWid():0;
                if (realAutoId == ws) {
                    onWisdomChanged(ws);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts em on the default EventBus, which delivers it to subscribers registered for its type.
     */
    public void onLayoutInit(EventMessage em) {
        EventBus.getDefault().post(em);
    }

    /**
     * Posts any event object on the default EventBus.
     */
    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void showToast(String msg) {
        CommonUtils.showToast(msg);
    }

    public void showToast(int resId) {
        CommonUtils.showToast(resId);
    }

/// #endregion

    /**
     * 给定一个列表，返回给定类型的更新信息
     *
     * @param uType  版本类型
     */
    public UpdateInfoBean findUpdateInfo(List<UpdateInfoBean> uiList, int uType) {
        // Scans in order and returns the first entry whose update type equals uType; a null list
        // or no match gives null.
        if (uiList == null) {
            return null;
        }

        for (int i = 0; i < uiList.size(); ++i) {
            if (uiList.get(i).getUpdateType() == uType) {
                return uiList.get(i);
            }
        }
        return null;
    }
}
