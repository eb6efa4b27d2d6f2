/*
 * Shows the user's homes in a list, keeps the list in step with event-bus messages, and opens
 * either the add-home page or a home's details page on taps. initData2 inflates the layout and
 * binds the views, and initViews builds the adapter from AppHelper.buildHomeList. initListeners
 * asks the SDK for a fresh home list and wires item taps. A successful fetch posts events 10006
 * and 22222. Because this activity subscribes to 10006, it then rebuilds its own list on the main
 * thread.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.FamilyMgrAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeManagerActivity extends BaseActionActivity {
    RecyclerView rv;
    TextView mTbMenu;
    FamilyMgrAdapter adapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_manager);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.home_manage_page_title), getString(R.string.home_manage_add));
        enableTitleBar();
        registerEventBus();

    }

    /**
     * Any listed code replaces the whole list with a fresh AppHelper.buildHomeList result instead
     * of patching it. Other codes are ignored. This relies on adapter having been created in
     * initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        switch (msg.what) {
            case 10002:
            case 10006:
            case 22031:
            case 22229:
            case 22225:
            case 22226:
                adapter.setNewData(AppHelper.buildHomeList());
                break;
            default:
                break;
        }
    }

    /**
     * The toolbar menu and back views both reach this method through the view binding, and the
     * view id picks the action.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tb_menu:
                openPage(HomeAddActivity.class);
                break;
            case R.id.tb_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void initListeners() {
        // 是否更新家庭列表
        SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
            @Override
            public void onSuccess(List<HomeModel> t) {
                EventMessage eventMessage = CommonUtil.createColorHolder(10006);
                EventBus.getDefault().post(eventMessage);
                EventMessage eventMessage1 = CommonUtil.createColorHolder(22222);
                EventBus.getDefault().post(eventMessage1);
            }
            @Override
            public void onError(String code, String error) {

            }
        });

        // Dereferences the adapter field, so initViews must already have run. The lambda's adapter
        // parameter shadows that field.
        adapter.setOnItemClickListener((adapter, view, position) -> {

            HomeBean bean = (HomeBean) adapter.getItem(position);

            if (bean == null) {
                return;
            }

            // Only items of type 1 open the details page; tapping any other type does nothing. The
            // home id travels under the key "homeId".
            if (bean.getType() == 1) {
                Intent intent = new Intent(HomeManagerActivity.this, HomeDetailsActivity.class);
                intent.putExtra("homeId", bean.getHomeModel().getHomeId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initViews() {
        adapter = new FamilyMgrAdapter(AppHelper.buildHomeList());
        rv.setLayoutManager(new CustomLinearLayoutManager(this));
        rv.setAdapter(adapter);
    }
}
