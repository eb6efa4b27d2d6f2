/*
 * Lists the home's automations (WisdomModel) as sections in a RecyclerView, with an empty-state
 * layout. Data reaches the list two ways. At startup it comes from a JSON string cached in MMKV.
 * At runtime a DeviceEvent 80003 re-caches the full list. Both paths go through showCachedAutos,
 * which parses the JSON, publishes the list to WisdomDataManager and reloads the adapter. Child
 * clicks on a row run, toggle, edit or schedule an automation, or start a new one from a
 * recommendation. initViews uses the adapter that initData creates, so initData must run first.
 */
package com.dradafen.iot.view.auto.recommend;

import android.content.Intent;
import android.content.res.Configuration;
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
import com.dradafen.iot.App;
import com.dradafen.iot.common.BottomSpaceDecoration;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.command.WisdomDataManager;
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

public class LDWSAutoRecommendFragment extends BaseEventActivity {
    RecyclerView rvMy;
    com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    com.scwang.smartrefresh.layout.header.ClassicsHeader mHeader;
    LinearLayout mLlContainer;
    TextView mTvEmpty;
    Button mBtnAddAuto;
    RelativeLayout mRlEmpty;
    /**
     * Created in initData. The click handlers, the events and showCachedAutos all assume it
     * exists.
     */
    LDWSAutoRecommendListAdapter adapter;

    Unbinder unbinder;
    /**
     * Runs the 1000 ms re-enable of a row's run button. onDestroy clears every callback still
     * pending on it.
     */
    Handler delayHandler;
    private Handler handler;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_auto_my, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        delayHandler = new Handler();
        handler = new Handler();
        return rootView;
    }

    @Override
    protected void initViews() {
        // A tap on the row body only calls AppHelper.isFeatureV. All the actions below come from
        // child-view clicks.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppHelper.isFeatureV();
            }
        });

        // Dispatches on the clicked child's id: item_bt runs the automation, item_check toggles
        // it, btn_edit and btn_timing open screens, and item_view runs it with a spinner or starts
        // a new one.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AutoSection autoSection = ((AutoSection) LDWSAutoRecommendFragment.this.adapter.getData().get(position));

            if (view.getId() == R.id.item_bt) {
                // The debounce key is the automation id cast to int plus the button's resource id,
                // so repeat taps on one row are dropped while other rows stay clickable. For
                // example, wid 7 gives the key 7 + R.id.item_bt.
                if (ButtonFastUtil.isFastDoubleClickWithin((int) autoSection.wid + R.id.item_bt, 1000)) {
                    return;
                }

                final View item_bt = view.findViewById(R.id.item_bt);
                // The button is disabled before any of the early returns below, so it comes back
                // only through the ItemButtonEnabler posted 1000 ms later.
                item_bt.setEnabled(false);
                delayHandler.postDelayed(new ItemButtonEnabler(this, item_bt), 1000);

                // Looks up the automation by id in the list that showCachedAutos stored. A miss
                // returns silently, with the button still scheduled to re-enable.
                WisdomModel wisdomModel = WisdomDataManager.getInstance().getWisdomById(autoSection.wid);
                if (wisdomModel == null) {
                    return;
                }
                // An automation with no implements cannot run, so it is only logged and toasted.
                if (wisdomModel.getWisdomImplements() == null
                        || wisdomModel.getWisdomImplements().size() == 0) {
                    LogUtils.error(tag, "onItemChildClick() called 空的一键执行，不支持执行");
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.toast_empty_widom);
                } else {
                    // Either a reported connection or Wi-Fi merely being enabled is enough to
                    // attempt the run.
                    if (NetworkStatusUtil.isNetworkConnected(App.getInstance())
                            || WiFiUtil.getInstance(App.getInstance()).isWifiEnabled()) {
                        try {
                            // Runs the model stored on the section (autoSection.object), not the
                            // one just looked up. The success toast follows right away and is
                            // skipped only if the call throws.
                            SYSdk.getWisdomInstance().executeWisdom(((WisdomModel) autoSection.object));
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.scene_execute_success);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.http_response_error1);
                    }
                }

            } else if (view.getId() == R.id.item_check) {
                // Only the current home's admin may switch an automation on or off.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);
                showProgress(R.string.global_tip_modify_ing);
                // The requested state is the inverse of the row's current isCheck.
                // FragmentModifyCallback receives that value together with the row position.
                boolean checked = !autoSection.isCheck;
                SYSdk.getWisdomInstance().switchWisdom(autoSection.wid, checked
                        , new FragmentModifyCallback(this, position, checked));
            } else if (view.getId() == R.id.btn_edit) {

                // Both the edit and the timing paths remove this preference before opening their
                // screen.
                SPUtil.remove3(App.getInstance(), "data_auto_dest_device_class");

                WisdomModel wisdomModel = (WisdomModel) ((AutoSection) LDWSAutoRecommendFragment.this.adapter.getData()
                        .get(position)).object;
                if (wisdomModel != null) {
                    // Copies the conditions, implements, effective time, and/or type, and the
                    // wisdom itself into the shared draft. The editor opens only after all five
                    // are saved, and it receives the wid cast to int.
                    WisdomDataManager.getInstance().saveConditions(wisdomModel.getWisdomConditions());
                    WisdomDataManager.getInstance().saveImplements(wisdomModel.getWisdomImplements());
                    WisdomDataManager.getInstance().saveEffectiveTime(wisdomModel.getWisdom().getEffectiveTime());
                    WisdomDataManager.getInstance().saveConstraintType(wisdomModel.getWisdom().getAndOr());
                    WisdomDataManager.getInstance().saveWisdomBean(wisdomModel.getWisdom());
                    openActivity(LDWSRecommendAutoEditActivity.class, (int) wisdomModel.getWisdom().getWid());
                }

            } else if (view.getId() == R.id.btn_timing) {

                SPUtil.remove3(App.getInstance(), "data_auto_dest_device_class");

                WisdomModel wisdomModel = (WisdomModel) ((AutoSection) LDWSAutoRecommendFragment.this.adapter.getData()
                        .get(position)).object;
                if (wisdomModel != null) {
                    // The timing screen gets only the wid, and the shared draft is left as it is.
                    openActivity(WisdomClockActivity.class, (int) wisdomModel.getWisdom().getWid());
                }

            } else if (view.getId() == R.id.item_view) {
                // Uses the same key as the run button, so taps on the row view and on its run
                // button go through one debounce entry per automation.
                if (ButtonFastUtil.isFastDoubleClickWithin((int) autoSection.wid + R.id.item_bt, 1000)) {
                    return;
                }

                WisdomModel wisdomModel = WisdomDataManager.getInstance().getWisdomById(autoSection.wid);

                if (wisdomModel == null) {
                    // No saved wisdom yet: open the editor for this recommendation
                    if (AppHelper.isCurrentHomeAdmin()) {
                        // Same seeding as the recommend list: clear the draft first, then store
                        // the default condition.
                        WisdomDataManager.getInstance().clearAllData();
                        WisdomDataManager.getInstance().saveDefaultCondition();
                        Intent intent = new Intent(getActivity(), LDWSRecommendAutoEditActivity.class);
                        // Carries the section's recommendWisdomType and name under the same extra
                        // keys AutoRecommendFragment sends to NewAutoEditActivity.
                        intent.putExtra("recommendType", ((AutoSection) LDWSAutoRecommendFragment.this.adapter.getData().get(position)).recommendWisdomType);
                        intent.putExtra("recommendTypeName", ((AutoSection) LDWSAutoRecommendFragment.this.adapter.getData().get(position)).name);
                        LDWSAutoRecommendFragment.this.startActivity(intent);
                    } else {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_no_auth);
                    }
                    return;
                }
                if (wisdomModel.getWisdomImplements() == null
                        || wisdomModel.getWisdomImplements().size() == 0) {
                    LogUtils.error(tag, "onItemChildClick() called 空的一键执行，不支持执行");
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.toast_empty_widom);
                } else {
                    if (NetworkStatusUtil.isNetworkConnected(App.getInstance())
                            || WiFiUtil.getInstance(App.getInstance()).isWifiEnabled()) {
                        try {
                            // The mask is shown before the run. The spinner rotates once over 2500
                            // ms, and RecommendLoadingAnimListener receives the spinner, the row
                            // and the mask.
                            View mask = view.findViewById(R.id.item_mask);
                            mask.setVisibility(View.VISIBLE);
                            ImageView itemLoading = view.findViewById(R.id.item_loading);
                            if(itemLoading != null) {
                                itemLoading.setImageResource(R.mipmap.ic_auto_loading_white);
                                Animation rotateAnimationOnce = androidx.constraintlayout.motion.widget.CommonUtils.createSingleRotation(2500);
                                rotateAnimationOnce.setAnimationListener(new RecommendLoadingAnimListener(this, itemLoading, view, mask));
                                itemLoading.startAnimation(rotateAnimationOnce);
                            }
                            // Feedback and execution go ahead even when the row has no loading
                            // image.
                            SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);
                            SYSdk.getWisdomInstance().executeWisdom(((WisdomModel) autoSection.object));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.http_response_error1);
                    }
                }
            }
        });

        // Both callbacks only end the refresh spinner. The list itself changes only through an
        // 80003 DeviceEvent or the cache.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(final com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                AppHelper.fetchWisdomList(new ResultCallBack<List<WisdomModel>>() {
                    @Override
                    public void onError(String code, String msg) {
                        if (layout != null) {
                            layout.finishRefresh();
                        }
                    }

                    @Override
                    public void onSuccess(List<WisdomModel> data) {
                        if (layout != null) {
                            layout.finishRefresh();
                        }
                    }
                }, true);
            }
        });


        // Shows the last cached list at once. The read falls back to an empty string, which skips
        // the display and leaves the list that initData built.
        String cacheAutos = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), "");
        if (!TextUtils.isEmpty(cacheAutos)) {
            showCachedAutos(cacheAutos);
        }
    }

    @Override
    protected void initData() {
        registerEventBus2();

        Configuration config = getResources().getConfiguration();
        // Swiping is locked on the adapter in right-to-left layouts.
        boolean layoutRtl = config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // The adapter starts empty, and the admin flag is read once here. The 10006, 22017 and
        // 22030 events update only mBtnAddAuto, not this adapter.
        adapter = new LDWSAutoRecommendListAdapter(new ArrayList<AutoSection>(), AppHelper.isCurrentHomeAdmin());
        adapter.setSwipeLocked(layoutRtl);

        app.helper.AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, rvMy);
        rvMy.addItemDecoration(new BottomSpaceDecoration(DensityUtils.dpToPx(App.getInstance(), 10.0F)));
        // Keeps up to 40 off-screen rows built. Change animations are turned off, so item updates
        // redraw without a cross-fade.
        rvMy.setItemViewCacheSize(40);
        rvMy.setAdapter(adapter);
        ((SimpleItemAnimator) rvMy.getItemAnimator()).setSupportsChangeAnimations(false);

        mBtnAddAuto.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);

        mBtnAddAuto.setOnClickListener(view -> {
            // Unlike the recommendation path, adding from scratch clears the draft but seeds no
            // default condition.
            WisdomDataManager.getInstance().clearAllData();
            startActivity(new Intent(context, ConditionSelectedActivity.class));
        });
    }

    /**
     * Shows either the list or the empty layout, depending on the adapter's size. It runs after
     * every load and every delete.
     */
    private void updateEmptyState() {
        if (adapter.getData().isEmpty()) {
            rvMy.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            rvMy.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending button re-enable runnables so that they do not run after destruction.
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.debug(tag, "onEventMainThread() called with: event = [" + event + "]");
        // 22022 removes one automation by id, and 10006, 22017 and 22030 recheck admin rights for
        // the add button. Every other code is ignored.
        switch (event.what) {
            case 22022:
                try {
                    // A null or non-Long object throws before removeWisdom2 and is caught, so the
                    // list and the empty state stay as they were.
                    long delWisdomId = (Long) event.object;
                    adapter.removeWisdom2(delWisdomId);

                    updateEmptyState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 10006:
            case 22017:
            case 22030:
                mBtnAddAuto.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                break;

            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {
        switch (event.getWhat()) {
            case 80003:
                // The payload is cast unchecked to List<WisdomModel>.
                List<WisdomModel> allData = (List<WisdomModel>) event.getObject();
                List<WisdomModel> hpData = new ArrayList<>();

                //筛选
                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i).getWisdom().getSupportHomePage() == 1) {//支持首页
                        hpData.add(allData.get(i));
                    }
                }

                // The full list is serialized, stored under the same keys read at startup, and
                // parsed back by showCachedAutos, so startup and live updates display through one
                // path.
                String cacheAutos = JsonUtils.getGson().toJson(allData);
                MMKVUtils.put("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), cacheAutos);

                showCachedAutos(cacheAutos);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the JSON, publishes the list to WisdomDataManager for the click handlers' id lookups,
     * and rebuilds the sections. Malformed JSON throws before anything is stored and is only
     * printed, so the previous list stays on screen.
     */
    private void showCachedAutos(String cacheAutos) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // WisdomModel objects instead of maps.
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> wisdomModels = new Gson().fromJson(cacheAutos, type);
            WisdomDataManager.getInstance().setWisdomList(wisdomModels);

            adapter.loadRecommendSections(wisdomModels);

            updateEmptyState();
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

}
