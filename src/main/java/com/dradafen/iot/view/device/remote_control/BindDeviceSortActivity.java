/*
 * Lets the user reorder the items bound to a remote control and save the new order. initData2
 * inflates the layout and binds the views. initViews then builds a drag-sortable list from the
 * BleRemoteBindBean passed in the intent. The save menu button sends the adapter's id order
 * through the ControlModel. On success the bean is updated and posted on EventBus inside an
 * EditEvent, and this screen closes.
 */
package com.dradafen.iot.view.device.remote_control;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.data.bean.BleRemoteBindBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EditEvent;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
import com.dradafen.iot.ui.dialog.AlertActiveDialog;
import com.dradafen.iot.ui.touch.ItemDragCallback;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.SortAdapter;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BindDeviceSortActivity extends BaseActionActivity {

    TextView mSelectAllTop;
    RecyclerView mRv;
    RelativeLayout mRlTop;
    SortAdapter adapter;
    List<ItemBean> itemList;
    BleRemoteBindBean bindBean;
    ItemTouchHelper itemTouchHelper;
    public ControlModel control;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The control is built from the intent code and the CONTROL_TYPE extra, which defaults to
        // 2 when absent. BleRemoteControlActivity passes 2 explicitly.
        control = ControlModelFactory.getControlModel(getIntentCode(), getIntent().getIntExtra("CONTROL_TYPE", 2));
        super.onCreate(savedInstanceState);
        setTitleWithMenu(getString(R.string.main_page_sort),getString( R.string.common_btn_save));
        setStatusBarDark(true);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tb_menu) {
            // Saving needs a network connection. When offline, only a toast is shown and nothing
            // is sent.
            if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_network_error);
                return;
            }
            //新的排序
            if (adapter == null) {
                // initViews leaves adapter null when no bean came with the intent, so there is
                // nothing to save.
                return;
            }
            // Ids are read in the current on-screen order, which includes any drags the user made.
            int[] itemIds = adapter.getItemIds();
            // When wakeUp is 0 or the device is offline, the submit runs only after the user
            // confirms the activation dialog. Otherwise it runs at once with the same ids.
            if (control.getCurrentDeviceState().getWakeUp() == 0 || !control.isOnline()) {
                new AlertActiveDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitSort(itemIds);
                    }
                }).show();
                return;
            }
            submitSort(itemIds);
        }
    }

    @Override
    protected void initViews() {
        // mRv is filled by ButterKnife.bind in initData2, so that method must have run before this
        // one. Without a bean, the list stays empty.
        bindBean = (BleRemoteBindBean) getIntent().getSerializableExtra("BleRemoteBindBean");
        if (bindBean == null) {
            return;
        }
        itemList = bindBean.getBeanList();
        adapter = new SortAdapter(itemList);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // ItemDragCallback works on the adapter. The helper is attached to the RecyclerView and is
        // also handed to the adapter.
        itemTouchHelper = new ItemTouchHelper(new ItemDragCallback(adapter));
        itemTouchHelper.attachToRecyclerView(mRv);
        adapter.setItemTouchHelper(itemTouchHelper);
        mRv.setAdapter(adapter);
        // 关闭条目变更动画
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The select-all bar in the shared layout has no use on this screen, so it is hidden.
        mRlTop.setVisibility(View.GONE);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_select);
        ButterKnife.bind(this);
    }


    @Override
    protected void initListeners() {

    }

    /**
     * 提交新的排序
     */
    void submitSort(int[] itemIds) {
        // Without a bean there is no bind model type to send, so the call is skipped and no
        // progress is shown.
        if (bindBean != null) {
            showProgress(R.string.global_tip_submit_ing);
            control.setBleRemoteControl(bindBean.getBindModelType(), itemIds, new ResultCallBack() {
                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    AppHelper.processNetworkError2(code, error);
                }

                @Override
                public void onSuccess(Object object) {
                    dismissProgress();
                    //保存结果
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.common_0001);
                    // setRest stores the submitted order in the bean before it is posted, so the
                    // receiver redraws in the saved order.
                    bindBean.setRest(itemIds);
                    EventBus eventBus = EventBus.getDefault();
                    // BleRemoteControlActivity subscribes to EditEvent on the main thread and
                    // replaces its bean with this object.
                    EventMsg eventMsg = new EditEvent(10);
                    eventMsg.setObject(bindBean);
                    eventBus.post(eventMsg);
                    finish();
                }
            });
        }
    }
}
