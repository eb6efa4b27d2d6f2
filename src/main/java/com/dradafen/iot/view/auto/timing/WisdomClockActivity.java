/*
 * Lists a scene's timings and lets the user toggle, delete, edit or add them. Loading is event
 * driven: initViews posts ErrorEvent(1), and the background subscriber fetches the list from
 * SYSdk, stores it in timeInfoList and posts ErrorEvent(2). The main-thread subscriber then fills
 * the adapter and shows or hides the empty view. Row clicks arrive through WisdomClockAdapter's
 * child listeners. New or edited timings are saved in WisdomClockSetActivity, which posts
 * ErrorEvent(1) afterwards so this list reloads.
 */
package com.dradafen.iot.view.auto.timing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;


import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.BottomSpaceDecoration;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.event.ErrorEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闹钟界面
 */
public class WisdomClockActivity extends BaseActionActivity {


    /**
     * Scene whose timings are shown; it is read from the intent in initViews and passed both to
     * the SDK calls and to WisdomClockSetActivity.
     */
    int sceneId;
    LinearLayout llEmpty;
    RecyclerView rvTime;

    WisdomClockAdapter adapter;
    /**
     * Latest list from the server, replaced as a whole on each reload rather than edited;
     * openEditor and the five-item limit in onViewClicked read it.
     */
    List<WisdomTimeInfo> timeInfoList = new ArrayList<>();
    String timeFormat;

    /**
     * Starts WisdomClockSetActivity in edit mode for the row at pos, passing the scene, timing id,
     * formatted time and repeat mask, and ignores a pos beyond the list. The days string is parsed
     * as binary, so "0000011" gives a repeatType of 3.
     */
    private void openEditor(int pos) {
        if (timeInfoList.size() > pos) {
            WisdomTimeInfo wisdomTimeInfo = timeInfoList.get(pos);
            Intent intent = new Intent(mContext, WisdomClockSetActivity.class);
            intent.putExtra("intentCode", sceneId);
            intent.putExtra("intentCode1", wisdomTimeInfo.getWtId());
            intent.putExtra("timeExecute", WisdomDataManager.getInstance().formatTimeInfo(wisdomTimeInfo));
            intent.putExtra("repeatType", Integer.parseInt(wisdomTimeInfo.getTimeInfo().getDays(), 2));
            startActivity(intent);
        }
    }

    @Override
    public void onWisdomChanged(int wisdomId) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(ErrorEvent eventMessage) {
        LogUtils.info("TAG", "onEventBackThread");
        // reload the timing list from the server
        if (eventMessage.getWhat() == 1
                || eventMessage.getWhat() == 80001) {
            SYSdk.getWisdomInstance().getWisdomTimingList(sceneId, new ResultCallBack<List<WisdomTimeInfo>>() {
                @Override
                public void onError(String error_code, String msg) {
                    AppHelper.processNetworkError2(error_code, msg);
                }

                @Override
                public void onSuccess(List<WisdomTimeInfo> wisdomTimeInfos) {
                    // The field is replaced here, but the adapter only sees the new list when the
                    // what 2 event is handled on the main thread.
                    timeInfoList = wisdomTimeInfos;
                    EventBus.getDefault().post(new ErrorEvent(2));
                    try {
                        // A failure while updating the wider timing state is printed and does not
                        // undo the list already posted.
                        AppHelper.updateTimingState();
                    } catch (Exception e) {
                        e.printStackTrace();


                    }


                }
            });


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorEvent eventMessage) {
        LogUtils.info("TAG", "onEventMainThread");
        switch (eventMessage.getWhat()) {
            // timing list loaded
            case 2:
                if (timeInfoList.size() > 0) {
                    adapter.setNewData(timeInfoList);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    adapter.setNewData(timeInfoList);
                    llEmpty.setVisibility(View.VISIBLE);
                }

                break;
            // request a reload
            case 3:
                try {
                    // Turns a what 3 request into the what 1 event that the background subscriber
                    // answers with a fresh load.
                    EventBus.getDefault().post(new ErrorEvent(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Opens WisdomClockSetActivity in add mode by passing only the scene id, so no timeExecute
     * extra is sent. Fast repeated taps are dropped, and when five or more timings are listed a
     * toast appears instead.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_share))
            return;
        if (timeInfoList.size() >= 5) {
            CommonUtils.showToast(R.string.x0142);
            return;
        }

        Intent intent = new Intent(mContext, WisdomClockSetActivity.class);
        intent.putExtra("intentCode", sceneId);
        startActivity(intent);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                // Home members may not delete, and returning false leaves the long press
                // unconsumed.
                if (AppHelper.isHomeMember()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return false;
                }


                switch (view.getId()) {
                    case R.id.item_parent: {
                        // The item is read when the dialog opens, so a list reloaded meanwhile
                        // changes nothing.
                        final WisdomTimeInfo wisdomTimeInfo = (WisdomTimeInfo) WisdomClockActivity.this.adapter.getData().get(position);
                        DeleteConfirmDialog dialog = new DeleteConfirmDialog(mContext, R.string.global_tip_delete_clock_tip_msg,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgress(R.string.global_tip_delete_ing);
                                        SYSdk.getWisdomInstance().deleteWisdomTiming(wisdomTimeInfo.getWtId(), new WisdomClockDeleteCallback(WisdomClockActivity.this, wisdomTimeInfo.getWtId()));
                                    }
                                });
                        dialog.show();
                        break;
                    }
                }
                // A long press on any other child id is still consumed.
                return true;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Home members get a toast for every child click, so they cannot toggle, delete or
                // open the editor.
                if (AppHelper.isHomeMember())
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                else if (view.getId() == R.id.time_onOff) {
                    WisdomTimeInfo wisdomTimeInfo = (WisdomTimeInfo) WisdomClockActivity.this.adapter.getData().get(position);

                    // Flips the status: 1 becomes 0, and any other value becomes 1.
                    int status = (wisdomTimeInfo.getStatus() == 1) ? 0 : 1;
                    SYSdk.getWisdomInstance().changeWisdomTimingStatus(wisdomTimeInfo.getWtId(), status, new ResultCallBack<Boolean>() {
                        @Override
                        public void onError(String error_code, String msg) {
                            AppHelper.processNetworkError2(error_code, msg);
                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            WisdomClockAdapter wa = (WisdomClockAdapter) WisdomClockActivity.this.adapter;
                            // The row is updated only after the server confirms, using the
                            // position captured at click time.
                            wa.setItemStatus(position, status);
                        }
                    });

                } else if (view.getId() == R.id.btn_delete) {
                    final WisdomTimeInfo wisdomTimeInfo = (WisdomTimeInfo) WisdomClockActivity.this.adapter.getData().get(position);
                    DeleteConfirmDialog dialog = new DeleteConfirmDialog(mContext, R.string.global_tip_delete_clock_tip_msg,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showProgress(R.string.global_tip_delete_ing);
                                    // Same delete request as the long-press path;
                                    // WisdomClockDeleteCallback receives this activity and the
                                    // timing id.
                                    SYSdk.getWisdomInstance().deleteWisdomTiming(wisdomTimeInfo.getWtId(), new WisdomClockDeleteCallback(WisdomClockActivity.this, wisdomTimeInfo.getWtId()));
                                }
                            });
                    dialog.show();
                } else if (view.getId() == R.id.item_parent) {
                    openEditor(position);
                }
            }
        });

    }

    @Override
    protected void initViews() {
        // Registering before the load event is posted below lets this activity receive its own
        // ErrorEvent(1).
        registerEventBus();

        sceneId = getIntentCode();
        int controlType = getIntent().getIntExtra("CONTROL_TYPE", 2);
        // The adapter starts on the current, still empty timeInfoList, and later loads reach it
        // through setNewData.
        adapter = new WisdomClockAdapter(R.layout.item_wisdom_clock, timeInfoList, timeFormat);

        rvTime.addItemDecoration(new BottomSpaceDecoration(DensityUtils.dpToPx(this, 15.0F)));
        app.helper.AppHelper.setLinearLayout(1, false, rvTime);
        ((SimpleItemAnimator) rvTime.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off on this list, so notifyItemChanged from setItemStatus
        // redraws a row without a cross-fade.
        rvTime.setAdapter(adapter);

        onLayoutInit(CommonUtil.createColorHolder(0x2713));
        // Starts the first load, which the background subscriber answers for what 1.
        EventBus.getDefault().post(new ErrorEvent(1));

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        setContentView(R.layout.activity_nvc_time);
        ButterKnife.bind(this);
        // Home members get a plain title. Others get a title with the add icon, and the view
        // binding separately wires R.id.tb_share to onViewClicked.
        if (AppHelper.isHomeMember()) {
            setTitle2(getString(R.string.common_clock_page_title));
        } else {
            setTitleWithShare(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        }


        enableTitleBar();
    }


}
