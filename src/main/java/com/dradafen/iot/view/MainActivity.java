/*
 * Hosts the main tabbed screen. A pager holds a HomeFragment, an AutoFragment and a MyFragment,
 * kept in step with a bottom radio-button bar. A top and bottom edit menu is driven together with
 * the home fragment, and a guide overlay can appear on page 1. The layout must be bound in
 * initData2 before initViews builds the fragments and registers for EventBus events, and
 * initListeners links the pager and the tab bar. onCreate starts background fetches through the
 * SDK and manager singletons and reads the persisted guide flag, while selection counts arrive
 * through updateSelectHint and menu clicks are passed back into homeFragment.
 */
package com.dradafen.iot.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.data.result.UserAppSettings;
import com.dradafen.iot.event.RefreshEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.update2.listener.ConfigListener;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.view.adpter.WisdomGuideAdapter;
import com.dradafen.iot.view.fragment.AutoFragment;
import com.dradafen.iot.view.fragment.HomeFragment;
import com.dradafen.iot.view.fragment.MyFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements ConfigListener {
    /**
     * The fields from rgTab to mRgIndicate are filled by MainActivity_ViewBinding and set back to
     * null by its unbind, so they are only usable between those two calls.
     */
    RadioGroup rgTab;
    ScrollViewpager vpMain;
    RelativeLayout rlMenuTop;
    RelativeLayout rlMenuBottom;
    TextView menuAll;
    TextView menuHint;
    TextView menuDelete;
    TextView menuMove;
    RelativeLayout mRlMain;
    LinearLayout mLlMsgPlaceholder;
    RadioButton mRbHome;
    RadioButton mRbMall;
    RadioButton mRbAuto;
    RadioButton mRbMy;
    RelativeLayout mRlGuide;
    TextView mTvNext;
    TextView mTvSkip;
    ViewPager2 mVpGuide;
    RadioGroup mRgIndicate;

    /**
     * Same instance as fragments[0], kept so the menu handlers and the back key can call it
     * directly; it is null until initFragments runs.
     */
    private HomeFragment homeFragment;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Argument for the next select-all click: true when not every item is selected, recomputed on
     * each updateSelectHint call.
     */
    private boolean selectAllPending = false;
    /**
     * Mirrors the persisted "isNeedShowWisdomGuide" preference, read in onCreate with a default of
     * true and cleared when the guide is skipped or finished.
     */
    private boolean isNeedShowGuide;
    WisdomGuideAdapter guideAdapter;

    /**
     * Diagnostic only: it logs when the home fragment exists but its inner pager is null, then
     * returns without altering control flow, so callers still go on to use homeFragment.
     */
    private void verifyHomeFragment() {
        if (homeFragment != null && homeFragment.getViewPager() == null) {
            LogUtils.debug(tag, "checkHomePageError() called");
        }
    }

    /**
     * Clearing first makes a repeat call replace the three pages rather than append to them, and
     * each call creates fresh fragment instances.
     */
    private void initFragments() {
        fragments.clear();
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        fragments.add(new AutoFragment());
        fragments.add(new MyFragment());
        // The adapter reads the shared fragments list on every call, so getCount is 3 here and
        // getItem returns the same instances that homeFragment references.
        FragmentPagerAdapter fmAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };
        vpMain.setAdapter(fmAdapter);
        // A limit of 4 is at least the page count minus one (3 - 1 = 2), so every page stays
        // attached and none is rebuilt when switching tabs.
        vpMain.setOffscreenPageLimit(4);
        // The literal is an ARGB value whose alpha byte is ff, so the background is fully opaque.
        mRlMain.setBackgroundColor(0xfff6f6f6);
    }

    /**
     * Hides only the activity's two bars; onKeyDown and onViewClicked also call
     * homeFragment.hideMenu so the fragment leaves its edit mode at the same time.
     */
    public void hideMenu() {
        rlMenuTop.setVisibility(View.GONE);
        rlMenuBottom.setVisibility(View.GONE);
        rlMenuTop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_out));
        rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
    }

    /**
     * Mirror of hideMenu, except that it also makes menuMove visible each time the menu opens.
     */
    public void showMenu() {
        rlMenuTop.setVisibility(View.VISIBLE);
        rlMenuBottom.setVisibility(View.VISIBLE);
        rlMenuTop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));
        rlMenuBottom.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_in));
        menuMove.setVisibility(View.VISIBLE);
    }

    /**
     * Click handler for the guide overlay's two buttons. Position 3 is treated as the last guide
     * page: there Next closes the overlay and persists false so it does not return, while on
     * earlier pages it smooth-scrolls one page on, for example from 1 to 2. Skip closes the
     * overlay and persists false from any page.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                if(mVpGuide.getCurrentItem() == 3){
                    mRlGuide.setVisibility(View.GONE);
                    SpUtil.putValue("isNeedShowWisdomGuide",false);
                    isNeedShowGuide = false;
                }else {
                    mVpGuide.setCurrentItem((mVpGuide.getCurrentItem() + 1),true);
                }
                break;
            case R.id.tv_skip:
                mRlGuide.setVisibility(View.GONE);
                SpUtil.putValue("isNeedShowWisdomGuide",false);
                isNeedShowGuide = false;
                break;
        }
    }

    /**
     * Starts independent background work: the app update check, OSS token setup, the brand list
     * sync, MCU type fetching and preloading of sound and vibration settings. If notifications are
     * disabled for the app, a dialog is shown whose button opens the notification settings; any
     * exception from that check is only printed. The guide flag is read last with a default of
     * true, so with no stored value the guide is offered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUpdateManager.getInstance().checkLatestVersion(new UpdateCheckCallback(this, this));
        com.dradafen.sdk.SYSdk.getResourceManager().initOssToken();
        VendorManager.getInstance().syncBrandList();
        try {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            } else {
                //这里是去设置打开通知
                AlertMsgCenterDialog alertMsgDialog = new AlertMsgCenterDialog(this, App.getInstance().getString(R.string.x0214), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.openNotificationSettings(MainActivity.this, v);
                    }
                });
                alertMsgDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //预加载声音震动设置
        SYSdk.getCommonInstance().getAppSetting(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The SDK returns the settings as a JSON string; a parse or save failure is caught
                // and printed so it cannot escape the callback, and onError does nothing.
                String s = (String) o;
                LogUtils.debug(tag, "onSuccess() called with: s = [" + s + "]");
                try {
                    UserAppSettings userSettings = JsonUtils.parseJsonAs(s, UserAppSettings.class);
                    SoundVibrationManager.getInstance(MainActivity.this).saveSettings(userSettings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String desc) {

            }
        });

        DeviceUpdateManager.getInstance().fetchMcuTypes();

        isNeedShowGuide = (boolean) SpUtil.getValue("isNeedShowWisdomGuide",true);

    }

    /**
     * Pairs with the register call in initViews; without it EventBus would keep a reference to the
     * destroyed activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        throw null;
    }

    /**
     * When this activity is its task's root, the back key first closes an open edit menu in both
     * the activity and the home fragment and consumes the key. With no menu open, the task moves
     * to the background instead of the activity finishing. Non-root instances and all other keys
     * get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTaskRoot()) {
                if (rlMenuTop.getVisibility() == View.VISIBLE) {
                    hideMenu();
                    homeFragment.hideMenu();
                    return true;
                }
                moveTaskToBack(false);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * An intent carrying isNeedChangePage=true returns the pager to page 0; without that extra the
     * current page is kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug(tag, "onNewIntent() called with: intent = [" + intent + "]");
        boolean isNeedChangePage = intent.getBooleanExtra("isNeedChangePage", false);
        if (isNeedChangePage) {
            vpMain.setCurrentItem(0);
        }
    }

    /**
     * Refreshes through AppHelper.fetchWisdomList with true as the second argument on every return
     * to the foreground, while event-driven refreshes pass false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDark(true);
        AppHelper.fetchWisdomList(null,true);
    }

    /**
     * Dropping the support library's saved fragment state stops a recreated activity from
     * restoring old fragment instances. The pager then shows the instances made in initFragments,
     * which are the ones homeFragment points at.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.remove("android:support:fragments");
        LogUtils.debug(tag, "onSaveInstanceState() called with: remove  fragments ");
        LogUtils.debug(tag, "onSaveInstanceState() called with: outState = [" + outState + "]");
    }

    /**
     * Routes the edit-menu buttons to the home fragment. menu_all passes selectAllPending, so
     * after updateSelectHint(2, 5) the click sends true and after updateSelectHint(5, 5) it sends
     * false.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_cancel:
                verifyHomeFragment();
                hideMenu();
                homeFragment.hideMenu();
                break;
            case R.id.menu_all:
                verifyHomeFragment();
                homeFragment.dispatchVisibility(selectAllPending);
                break;
            case R.id.menu_delete:
                verifyHomeFragment();
                homeFragment.deleteDevice();
                break;
            case R.id.menu_move:
                verifyHomeFragment();
                if (homeFragment == null) {
                    return;
                }
                Log.d(tag, "onViewClicked() called with: menu_move ");
                homeFragment.onMenuMove();
                break;
        }
    }

    /**
     * Keeps the tab bar and the pager in step in both directions: a page change checks the
     * matching button, and a checked button jumps to its page without animation. The mapping is 0
     * home, 1 auto, 2 my and 3 mall.
     */
    @Override
    protected void initListeners() {
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        rgTab.check(R.id.rb_home);
                        break;
                    case 1:
                        rgTab.check(R.id.rb_auto);
                        // The guide overlay is shown only when page 1 is selected, and only until
                        // it has been skipped or finished.
                        if(isNeedShowGuide){
                            mRlGuide.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        rgTab.check(R.id.rb_my);
                        break;
                    case 3:
                        rgTab.check(R.id.rb_mall);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        vpMain.setCurrentItem(0, false);
                        break;
                    case R.id.rb_auto:
                        vpMain.setCurrentItem(1, false);
                        break;
                    case R.id.rb_my:
                        vpMain.setCurrentItem(2, false);
                        break;
                    case R.id.rb_mall:
                        vpMain.setCurrentItem(3, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Must run after the layout is bound, because initFragments uses vpMain and mRlMain; the
     * register call pairs with the unregister in onDestroy.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        initFragments();
    }

    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set to its
     * minimum size here, without which the icon would have no area to draw in. The selector tint
     * is applied only on API 21 and later, so older devices get the wrapped drawable untinted.
     */
    private Drawable getTintedDrawable(int drawableId) {
        Drawable originalDrawable = getResources().getDrawable(drawableId);
        // 创建一个Drawable的着色版本
        Drawable tintedDrawable = DrawableCompat.wrap(originalDrawable);
        // 设置着色版本的Drawable的Bounds
        tintedDrawable.setBounds(0, 0, tintedDrawable.getMinimumWidth(), tintedDrawable.getMinimumHeight());
        // 获取颜色选择器
        ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_imageview);
        // 为着色版本的Drawable设置颜色选择器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tintedDrawable.setTintList(colorStateList);
        }
        return tintedDrawable;
    }

    /**
     * Binds the layout and views before anything here touches them, then gives each of the four
     * tab buttons a tinted top icon and wires the guide pager to its adapter and indicator.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setTransparentStatusBar();

        AppHelper.isFeatureX();

        Drawable drawable1 = getTintedDrawable(R.mipmap.ic_home);
        mRbHome.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = getTintedDrawable(R.mipmap.ic_mall);
        mRbMall.setCompoundDrawables(null, drawable2, null, null);

        Drawable drawable3 = getTintedDrawable(R.mipmap.ic_auto);
        mRbAuto.setCompoundDrawables(null, drawable3, null, null);

        Drawable drawable4 = getTintedDrawable(R.mipmap.ic_my);
        mRbMy.setCompoundDrawables(null, drawable4, null, null);

        SYSdk.getResourceManager().getProductList(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                List result = (List) o;
            }

            @Override
            public void onError(String code, String desc) {

            }
        });

        guideAdapter = new WisdomGuideAdapter(this);
        mVpGuide.setAdapter(guideAdapter);
        mVpGuide.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 3 is treated as the last guide page: Skip becomes INVISIBLE, which
                // keeps its space in the layout, and Next gets the final label.
                if(position == 3){
                    mTvSkip.setVisibility(View.INVISIBLE);
                    mTvNext.setText(R.string.x0551);
                }else {
                    mTvSkip.setVisibility(View.VISIBLE);
                    mTvNext.setText(R.string.common_text_next);
                }
                // Maps the page to its indicator button; rbIds has four entries, so the position
                // must stay within 0 to 3.
                int[] rbIds = new int[]{R.id.rb_1,R.id.rb_2,R.id.rb_3,R.id.rb_4};
                mRgIndicate.check(rbIds[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs on the main thread. Code 10006 is matched but does nothing, the five listed codes
     * refresh with false, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // these event codes trigger a refresh of the wisdom list
        switch (msg.what){
            case 10006:
                break;
            case 22011:
            case 22017:
            case 22030:
            case 22023:
            case 22024:
                AppHelper.fetchWisdomList(null,false);
                break;
        }
    }

    /**
     * The count text is formatted with Locale.ENGLISH from total, and every "item" becomes "items"
     * when total is not 1, so 0 and 3 get the plural while 1 keeps the singular. The button text
     * and selectAllPending then depend on whether selected equals total: (5, 5) shows unselect-all
     * and stores false, while (2, 5) shows select-all and stores true.
     */
    public void updateSelectHint(int selected, int total) {
        String hint = AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.home_menu_check_num), total);
        if (total != 1) {
            hint = hint.replace("item", "items");
        }
        menuHint.setText(hint);
        menuAll.setText(selected == total ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        selectAllPending = selected != total;
    }

    /**
     * Expects at least two entries, with items[0] the selected count and items[1] the total.
     */
    public void updateSelectState(int[] items) {
        updateSelectHint(items[0], items[1]);
    }


}
