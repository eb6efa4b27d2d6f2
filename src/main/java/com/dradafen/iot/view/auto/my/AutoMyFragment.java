/*
 * Shows the user's automations ("wisdoms") in a RecyclerView backed by AutoListAdapter, with a
 * pull-to-refresh header and an empty-state panel. The list comes from a per-user JSON cache in
 * MMKV. initViews loads that cache at start, DeviceEvent 80003 rewrites the cache from a new list
 * and reloads it, and 80004 reloads it unchanged. Child clicks on an item run a wisdom, switch it
 * on or off through SYSdk, or open the edit or timing screen. The edit path first stages the
 * wisdom's data in the WisdomDataManager singleton. The views and both handlers are set up in
 * createView, and the shared handler also runs the tasks posted by ButtonEnableTask and
 * ExecuteAnimationListener.
 */
package com.dradafen.iot.view.auto.my;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;


import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dradafen.iot.App;
import com.dradafen.iot.common.BottomSpaceDecoration;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.AutoListAdapter;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.iot.view.base.BaseEventActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoMyFragment extends BaseEventActivity {
    /**
     * Shared with ButtonEnableTask and ExecuteAnimationListener, which post their delayed steps
     * here, so clearing it in onDestroy cancels them all.
     */
    Handler handler;
    private Handler delayHandler;
    RecyclerView rvMy;
    AutoListAdapter autoListAdapter;
    SmartRefreshLayout refreshLayout;
    ClassicsHeader mHeader;

    Unbinder unbinder;
    LinearLayout mLlContainer;
    TextView mTvEmpty;
    Button mBtnAddAuto;
    RelativeLayout mRlEmpty;

    @Override
    protected void initViews() {
        autoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppHelper.isFeatureV();
            }
        });

        // Dispatches on the id of the clicked child view; position indexes the adapter's current
        // data list.
        autoListAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            AutoSection autoSection = autoListAdapter.getData().get(position);
            if (view.getId() == R.id.item_bt) {
                // throttle repeated taps on the same wisdom
                if (ButtonFastUtil.isFastDoubleClickWithin((int) autoSection.wid + 2131296938, 1000L)) {
                    return;
                }
                View btuttonView = view.findViewById(R.id.item_bt);
                // The button stays disabled for the same 1000 ms as the throttle window, and
                // ButtonEnableTask re-enables it on the shared handler.
                btuttonView.setEnabled(false);
                handler.postDelayed(new ButtonEnableTask(AutoMyFragment.this, btuttonView), 1000);
                // Looked up in the list that loadAutoList stored in WisdomDataManager; a wisdom
                // missing from that list stops the click silently.
                WisdomModel wisdomModel = WisdomDataManager.getInstance().getWisdomById(autoSection.wid);

                if (wisdomModel == null) {
                    return;
                }
                if (wisdomModel.getWisdomImplements() == null || wisdomModel.getWisdomImplements().size() == 0) {
                    LogUtils.error(tag, "onItemChildClick() called 空的一键执行，不支持执行");
                    CommonUtils.showToast(R.string.toast_empty_widom);
                    return;
                }
                // Goes ahead if either a network is connected or Wi-Fi is merely enabled; the
                // toast appears only when both checks fail.
                if (!(NetworkStatusUtil.isNetworkConnected(App.getInstance()) || WiFiUtil.getInstance(App.getInstance()).isWifiEnabled())) {
                    CommonUtils.showToast(R.string.http_response_error1);
                    return;
                }
                try {
                    // Runs the model held in the section's object field, and the success toast
                    // shows as soon as this call returns, not on any result callback; an exception
                    // is only printed.
                    SYSdk.getWisdomInstance().executeWisdom((WisdomModel) autoSection.object);
                    CommonUtils.showToast(R.string.scene_execute_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.item_check) {
                // Only the admin of the current home may switch a wisdom.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);
                showProgress(R.string.global_tip_modify_ing);
                // Requests the opposite of the shown state. The adapter is updated only in
                // SwitchWisdomCallback.onSuccess, so a failed switch leaves the checkbox as it
                // was, and both callbacks dismiss this progress dialog.
                boolean clickStatus = !autoSection.isCheck;
                SYSdk.getWisdomInstance().switchWisdom(autoSection.wid, clickStatus, new SwitchWisdomCallback(AutoMyFragment.this, position, clickStatus));
            } else if (view.getId() == R.id.btn_edit) {
                // Clears the stored destination device class before entering the editor.
                SPUtil.remove3(App.getInstance(), "data_auto_dest_device_class");

                AutoSection itemData = autoListAdapter.getData().get(position);
                WisdomModel wisdomModel = (WisdomModel) itemData.object;
                if (null == wisdomModel) {
                    return;
                }
                // Stages conditions, implements, effective time, the and/or constraint type and
                // the wisdom bean in the WisdomDataManager singleton, then opens the editor with
                // the wid narrowed from long to int.
                WisdomDataManager.getInstance().saveConditions(wisdomModel.getWisdomConditions());
                WisdomDataManager.getInstance().saveImplements(wisdomModel.getWisdomImplements());
                WisdomDataManager.getInstance().saveEffectiveTime(wisdomModel.getWisdom().getEffectiveTime());
                WisdomDataManager.getInstance().saveConstraintType(wisdomModel.getWisdom().getAndOr());
                WisdomDataManager.getInstance().saveWisdomBean(wisdomModel.getWisdom());
                openActivity(NewAutoEditActivity.class, (int) wisdomModel.getWisdom().getWid());
            } else if (view.getId() == R.id.btn_timing) {
                SPUtil.remove3(App.getInstance(), "data_auto_dest_device_class");
                AutoSection itemData = autoListAdapter.getData().get(position);
                WisdomModel wisdomModel = (WisdomModel) itemData.object;

                if (null == wisdomModel) {
                    return;
                }
                openActivity(WisdomClockActivity.class, (int) wisdomModel.getWisdom().getWid());
            } else if (view.getId() == R.id.item_view) {
                // throttle repeated taps on the same wisdom
                if (ButtonFastUtil.isFastDoubleClickWithin((int) autoSection.wid + 2131296938, 1000L)) {
                    return;
                }
                WisdomModel wisdomModel = WisdomDataManager.getInstance().getWisdomById(autoSection.wid);

                if (wisdomModel == null) {
                    return;
                }
                if (wisdomModel.getWisdomImplements() == null || wisdomModel.getWisdomImplements().size() == 0) {
                    LogUtils.error(tag, "onItemChildClick() called 空的一键执行，不支持执行");
                    CommonUtils.showToast(R.string.toast_empty_widom);
                    return;
                }
                if (!(NetworkStatusUtil.isNetworkConnected(App.getInstance()) || WiFiUtil.getInstance(App.getInstance()).isWifiEnabled())) {
                    CommonUtils.showToast(R.string.http_response_error1);
                    return;
                }
                try {
                    // The mask and spinner run on a fixed 2500 ms rotation, not on the SDK result;
                    // ExecuteAnimationListener then shows the success icon and hides the mask.
                    View maskView = view.findViewById(R.id.item_mask);
                    maskView.setVisibility(View.VISIBLE);

                    ImageView loadingView = view.findViewById(R.id.item_loading);
                    if (null != loadingView) {
                        loadingView.setImageResource(R.mipmap.ic_auto_loading_white);
                        Animation rotateAnimation = CommonUtils.createSingleRotation(2500);
                        rotateAnimation.setAnimationListener(new ExecuteAnimationListener(this, loadingView, view, maskView));
                        loadingView.startAnimation(rotateAnimation);
                    }
                    SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);
                    SYSdk.getWisdomInstance().executeWisdom((WisdomModel) autoSection.object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The refresh callback only ends the header animation, on both success and error; it never
        // touches the adapter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout layout) {
                AppHelper.fetchWisdomList(new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (null != layout) {
                            layout.finishRefresh();
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        List<WisdomModel> wisdomModels = (List<WisdomModel>) obj;
                        if (null != layout) {
                            layout.finishRefresh();
                        }
                    }
                }, true);
            }
        });

        // Shows the last cached list right away for the current user's key; if nothing is cached,
        // the list stays empty until an event loads one.
        String autoJsonStr = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), "");
        if (!TextUtils.isEmpty(autoJsonStr)) {
            loadAutoList(autoJsonStr);
        }

    }

    @Override
    protected void initData() {
        // Registers this screen on the EventBus so both onEventMainThread handlers receive events.
        registerEventBus2();
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        // The adapter starts empty and keeps the admin flag read at creation; the add button below
        // is re-evaluated by events, but this flag is not.
        autoListAdapter = new AutoListAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
        // Edit mode is turned on only for a right-to-left layout direction.
        autoListAdapter.setEditMode(layoutDirection == View.LAYOUT_DIRECTION_RTL);
        app.helper.AppHelper.setLinearLayout(LinearLayoutManager.VERTICAL, false, rvMy);
        rvMy.addItemDecoration(new BottomSpaceDecoration(DensityUtils.dpToPx(App.getInstance(), 10.0F)));
        rvMy.setItemViewCacheSize(40);
        rvMy.setAdapter(autoListAdapter);
        ((SimpleItemAnimator) rvMy.getItemAnimator()).setSupportsChangeAnimations(false);

        // The add button shows only for the home admin; events 10006 and 22030 recompute this.
        mBtnAddAuto.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);

        mBtnAddAuto.setOnClickListener(v -> {
            WisdomDataManager.getInstance().clearAllData();
            // Clears staged data first, so a new automation starts without conditions or
            // implements left over from an earlier edit.
            Intent intent = new Intent(context, ConditionSelectedActivity.class);
            startActivity(intent);
        });

    }

    @Override
    public void onFragmentResume2() {
        super.onFragmentResume2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending re-enable and animation steps so they do not run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the ButterKnife-bound views; a second unbind would throw.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.debug(tag, "onEventMainThread() called with: event = [" + event + "]");
        // 10006 and 22030 only refresh the add button. 22022 carries the wid of a removed wisdom,
        // which is taken out of the adapter before the empty state is rechecked.
        switch (event.what) {
            case 10006: {
                mBtnAddAuto.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
            }
            break;
            case 22022: {
                try {
                    // The event object must be a Long; any other type throws, and the exception is
                    // caught and printed, leaving the list unchanged.
                    long wid = (Long) event.object;
                    autoListAdapter.removeByWid(wid);
                    updateEmptyView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 22030: {
                mBtnAddAuto.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
            }
            break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the page becomes visible it re-fetches the list with no callback and the
            // flag set to false.
            AppHelper.fetchWisdomList(null, false);
        }
    }

    /**
     * Shows either the list or the empty panel, never both, based on the adapter's current data.
     */
    private void updateEmptyView() {
        if (autoListAdapter.getData().isEmpty()) {
            rvMy.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            rvMy.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the JSON into WisdomModels and stores them in WisdomDataManager so getWisdomById
     * finds them. It then rebuilds the adapter sections and the empty state. A parse failure is
     * caught and keeps the previous list.
     */
    private void loadAutoList(String autoJsonStr) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> wisdomModels = new Gson().fromJson(autoJsonStr, type);

            WisdomDataManager.getInstance().setWisdomList(wisdomModels);
            autoListAdapter.buildSections(wisdomModels);
            updateEmptyView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The Unbinder is kept for onDestroyView, and both handlers are created here on the thread
        // that inflates the view.
        rootView = inflater.inflate(R.layout.fragment_auto_my, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        handler = new Handler();
        delayHandler = new Handler();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {
        // 80003 carries the full wisdom list; it is written to the cache first and then loaded
        // through the same path, so screen and cache hold the same data.
        if (event.getWhat() == 80003) {
            List<WisdomModel> wisdomModels = (List<WisdomModel>) event.getObject();
            List<WisdomModel> homePageList = new ArrayList<>();
            for (int i = 0; i < wisdomModels.size(); i++) {
                if (wisdomModels.get(i).getWisdom().getSupportHomePage() == 1) {
                    homePageList.add(wisdomModels.get(i));
                }
            }
            String json = JsonUtils.getGson().toJson(wisdomModels);
            MMKVUtils.put("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), json);
            loadAutoList(json);

        } else if (event.getWhat() == 80004) {
            // 80004 reloads from the cache without writing it.
            String autoJsonStr = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), "");
            loadAutoList(autoJsonStr);
        }
    }
}
