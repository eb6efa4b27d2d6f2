/*
 * Lets the home's admin role be handed to another member. initViews takes the MemberData passed
 * under "selectData", keeps only members that pass its filter, and shows them in a
 * HomeShiftAdapter. Tapping a row records it as the selected position. The toolbar confirm view,
 * bound to onClick, opens a confirmation dialog. On confirm, if a row is selected, setHomeAdmin is
 * called with that member's user id and the MemberData home id. Success posts event 22231 and
 * closes the page; failure shows a network error and keeps the page open.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.HomeShiftAdapter;
import com.dradafen.iot.view.home.adapter.MemberData;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeShiftActivity extends BaseActionActivity {

    RecyclerView mRv;
    private MemberData memberData;
    private HomeShiftAdapter adapter;

    public void onClick() {
        new DeleteConfirmDialog(mContext, getString(R.string.x0641), (v) -> {
            int selectedPosition = adapter.getSelectedPosition();

            // -1 means no row has been tapped. In that case confirming sends nothing and shows no
            // message.
            if (selectedPosition != -1) {
                // Progress is dismissed on both callback paths, so the spinner ends with the
                // request.
                showProgress(R.string.global_tip_modify_ing);
                MemberInfo item = adapter.getItem(adapter.getSelectedPosition());
                SYSdk.getHomeInstance().setHomeAdmin(item.getUserId(), memberData.getHid(), new ResultCallBack() {
                    @Override
                    public void onError(String code, String describe) {
                        dismissProgress();
                        AppHelper.processNetworkError2(code, describe);
                    }

                    @Override
                    public void onSuccess(Object result) {

                        // Posted before finish so other screens hear of the change while this page
                        // closes.
                        EventBus.getDefault().post(CommonUtil.createColorHolder(22231));

                        dismissProgress();
                        finish();

                    }

                });
            }


        }).show();
    }

    @Override
    protected void initListeners() {

        adapter.setOnItemClickListener((quickAdapter,  view,  position) -> {
            adapter.setSelectedPosition(position);
        });
    }

    @Override
    protected void initViews() {
        // Requires the extra: with it absent, the loop below has no list to read.
        memberData = (MemberData) getIntent().getSerializableExtra("selectData");

        List<MemberInfo> ls = new ArrayList<>();


        for (MemberInfo info : memberData.getList()) {
            // A member is kept only if both userType and hRelationStatus are non-zero. For
            // example, userType 1 with status 0 is skipped.
            if (info.getUserType() == 0 || info.gethRelationStatus() == 0) { //不包括管理员和申请的
                continue;
            }
            ls.add(info);
        }


        // Adapter positions index ls, the filtered list, so the selected position maps to a
        // filtered member rather than to memberData.getList().
        adapter = new HomeShiftAdapter(R.layout.item_home_shift, ls);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        enableTitleBar();
        // The menu shows the confirm label, and its click reaches onClick through the binding.
        setTitleWithMenu(getString(R.string.x0627), getString(R.string.common_btn_sure));
    }
}
