/*
 * Shows the current home's automations and lets a tap run one. loadMeshes builds the list in the
 * order that AutoMeshSortActivity saves for the current home. initData creates the adapter and
 * list from it, and initViews wires row clicks onto that adapter. The item tap plays a one-shot
 * spinner over the row and sends the run command. The edit button opens AutoMeshEditActivity.
 * Whenever DeviceEvent 80005 arrives, the list is reloaded, so saving an order or an edit
 * refreshes it.
 */
package com.dradafen.iot.view.auto.mesh;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.MarginItemDecoration;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.MeshSceneManager;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.view.adpter.MeshAutoAdapter;
import com.dradafen.iot.view.base.BaseEventActivity;
import com.dradafen.smart.bean.result.AutoMesh;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoMeshFragment extends BaseEventActivity {

    /**
     * Filled by AutoMeshFragment_ViewBinding and null again after unbind.
     */
    RecyclerView rvRecommend;
    TabLayout tabType;
    Unbinder unbinder;

    MeshAutoAdapter adapter;
    /**
     * Created in initData on the calling thread; it drives the spinner's follow-up steps and is
     * cleared in onDestroyView.
     */
    private Handler handler;

    /**
     * Example: saved ids [5, 3] and automations 3, 5, 7 give [5, 3, 7]. A saved id with no
     * automation is dropped.
     */
    private List<AutoMesh> loadMeshes() {
        // custom order saved per home by AutoMeshSortActivity; falls back to the default list
        int[] ids = (int[]) CommonUtils.getCache(AutoMesh.class.getSimpleName() + AppHelper.getCurrentHome().getHomeId(), int[].class);
        if (ids != null) {
            List<AutoMesh> list = new ArrayList<>();
            for (int id : ids) {
                AutoMesh mesh = MeshSceneManager.getInstance().getMeshById(id);
                if (mesh != null) {
                    list.add(mesh);
                }
            }
            // Automations missing from the saved order are appended after the ordered ones.
            for (AutoMesh mesh : MeshSceneManager.getInstance().getMeshList()) {
                boolean saved = false;
                for (int id : ids) {
                    // Ors a match over every saved id with no early exit; saved ends true if any
                    // id matches.
                    saved |= mesh.getId() == id;
                }
                if (!saved) {
                    list.add(mesh);
                }
            }
            return list;
        }
        // With no saved order, the manager's list is used as it is.
        return MeshSceneManager.getInstance().getMeshList();
    }

    /**
     * Uses adapter, which initData creates, so initData must have run before this listener is
     * attached.
     */
    @Override
    protected void initViews() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_view) {
                    // The key adds the position to the view id, so each row is debounced on its
                    // own for 1000 ms.
                    if (ButtonFastUtil.isFastDoubleClickWithin(R.id.item_view + position, 1000)) {
                        return;
                    }
                    try {
                        // A non-fixed automation with no models cannot run: a toast is shown and
                        // no command is sent.
                        if (!AutoMeshFragment.this.adapter.getItem(position).isFixed() && AutoMeshFragment.this.adapter.getItem(position).getModelList().size() == 0) {
                            CommonUtils.showToast(R.string.toast_empty_widom);
                            return;
                        }
                        final View maskView = view.findViewById(R.id.item_mask);
                        // The mask shows at once and is hidden 500 ms after the 2500 ms rotation
                        // ends, about 3 s after the tap.
                        maskView.setVisibility(View.VISIBLE);
                        final ImageView loadingView = (ImageView) view.findViewById(R.id.item_loading);
                        if (loadingView != null) {
                            loadingView.setImageResource(R.mipmap.ic_auto_loading_white);
                            Animation rotateAnimationOnce = CommonUtils.createSingleRotation(2500);
                            rotateAnimationOnce.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    LogUtils.debug(tag, "onAnimationStart() called with: animation = [" + animation + "]" + loadingView);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // The end of the animation is handled by posting to handler,
                                    // and the mask hide is a further delayed post on it.
                                    handler.post(() -> {
                                        loadingView.clearAnimation();
                                        loadingView.setImageResource(R.mipmap.ic_auto_loading_succeed_white);
                                        handler.postDelayed(() -> {
                                            try {
                                                maskView.setVisibility(View.GONE);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }, 500);
                                    });
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                    LogUtils.debug(tag, "onAnimationRepeat() called with: animation = [" + animation + "]" + loadingView);
                                }
                            });
                            loadingView.startAnimation(rotateAnimationOnce);
                        }
                        SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);
                        // The run command goes out with the automation id. The result is ignored,
                        // so the spinner finishes whether or not the command succeeds.
                        BleDeviceHelper.getInstance().setCustomSceneOff(0, AutoMeshFragment.this.adapter.getItem(position).getId(), new EmptyResultCallBack());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == R.id.btn_edit) {
                    openActivity(AutoMeshEditActivity.class, AutoMeshFragment.this.adapter.getItem(position).getId());
                } else if (view.getId() == R.id.item_hint) {
                    // The hint opens the editor only for an empty non-fixed automation; other taps
                    // on it do nothing.
                    if (!AutoMeshFragment.this.adapter.getItem(position).isFixed() && AutoMeshFragment.this.adapter.getItem(position).getModelList().size() == 0) {
                        openActivity(AutoMeshEditActivity.class, AutoMeshFragment.this.adapter.getItem(position).getId());
                    }
                }
            }
        });
        tabType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabId = (int) tab.getTag();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        registerEventBus2();
        handler = new Handler();
        // The admin flag of the current home is passed once at creation; it is not re-read when
        // the list reloads.
        adapter = new MeshAutoAdapter(loadMeshes(), AppHelper.isCurrentHomeAdmin());
        app.helper.AppHelper.setLinearLayout(1, false, rvRecommend);
        rvRecommend.addItemDecoration(new MarginItemDecoration(DensityUtils.dpToPx(App.getInstance(), 8), DensityUtils.dpToPx(App.getInstance(), 8),
                DensityUtils.dpToPx(App.getInstance(), 10), 0));

        rvRecommend.setAdapter(adapter);

        //创建tab
        TabLayout.Tab tab = tabType.newTab();
        tab.setText(getString(R.string.x0565));
        tabType.addTab(tab);
        // With the single tab added here, the count is 1, so the tab bar stays hidden.
        tabType.setVisibility(tabType.getTabCount() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFragmentResume2() {
        super.onFragmentResume2();
        // Closes any swipe menu left open on a row before the screen is shown again.
        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
        if (viewCache != null) {
            viewCache.quickClose();
        }
        // Asks the manager to sync the automation list on every resume.
        MeshSceneManager.getInstance().syncMeshWisdomList();
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_auto_recommend, container, false);
        // The binding fills rvRecommend and tabType; they are null until this runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops pending spinner and mask posts so they do not touch views after they are released.
        handler.removeCallbacksAndMessages(null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {
        switch (event.getWhat()) {
            case 80005:
                // Rebuilds the list through loadMeshes, so a newly saved order or edited
                // automation appears.
                adapter.setNewData(loadMeshes());
                break;
        }
    }
}
