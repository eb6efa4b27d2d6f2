/*
 * Shows three fixed recommendations (go home, leave home, sleep) in a one-column list. createView
 * inflates the layout and binds rvRecommend through ButterKnife. initData builds the items and the
 * adapter, and initViews attaches the tap listener to that adapter. initViews reads adapter, which
 * only initData creates, so initData must run first. A tap from the current home's admin resets
 * the shared WisdomDataManager draft and opens NewAutoEditActivity with the item's type code and
 * title. Any other user gets a no-permission toast.
 */
package com.dradafen.iot.view.auto.recommend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.base.BaseFragment;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.MarginItemDecoration;
import com.dradafen.iot.data.bean.RecommendBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.adpter.RecommendAdapter;
import com.dradafen.iot.view.auto.NewAutoEditActivity;

import java.util.ArrayList;
import java.util.List;

public class AutoRecommendFragment extends BaseFragment {
    /**
     * Filled by AutoRecommendFragment_ViewBinding during ButterKnife.bind and set back to null by
     * unbind.
     */
    RecyclerView rvRecommend;
    RecommendAdapter adapter;
    /**
     * Kept so that onDestroyView can release the view references bound in createView.
     */
    Unbinder unbinder;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_auto_recommend, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Non-admins get only a toast, and the shared draft is not touched.
                if(AppHelper.isCurrentHomeAdmin()){
                    // The draft is cleared and then seeded with a default condition, in that
                    // order, before the editor opens.
                    WisdomDataManager.getInstance().clearAllData();
                    WisdomDataManager.getInstance().saveDefaultCondition();
                    Intent intent = new Intent(getActivity(), NewAutoEditActivity.class);
                    // position indexes the adapter's current data. The extras carry the item's
                    // type code (4, 5 or 3 from initData) and its display title.
                    intent.putExtra("recommendType", ((RecommendBean)AutoRecommendFragment.this.adapter.getData().get(position)).itemType);
                    intent.putExtra("recommendTypeName", ((RecommendBean)AutoRecommendFragment.this.adapter.getData().get(position)).itemTitle);
                    AutoRecommendFragment.this.startActivity(intent);
                }else {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_no_auth);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Type codes are fixed per item: 4 for going home, 5 for leaving home, 3 for sleep. They
        // travel unchanged as the recommendType extra.
        List<RecommendBean> list = new ArrayList<>();
        String sceneHome = this.getString(R.string.auto_recommend_page_mode_go_home);
        list.add(new RecommendBean(R.mipmap.bg_recommend_go_home, sceneHome, 4));
        String sceneLeave = this.getString(R.string.auto_recommend_page_mode_leave_home);
        list.add(new RecommendBean(R.mipmap.bg_recommend_back_home, sceneLeave, 5));
        String sceneSleep = this.getString(R.string.auto_recommend_page_mode_sleep);
        list.add(new RecommendBean(R.mipmap.bg_recommend_sleep, sceneSleep, 3));
        adapter = new RecommendAdapter(list);
        // The orientation 1 equals RecyclerView.VERTICAL, the constant the LDWS screen passes by
        // name. The decoration then adds the item margins.
        app.helper.AppHelper.setLinearLayout(1, false, rvRecommend);
        rvRecommend.addItemDecoration(new MarginItemDecoration(16, 16, 20, 0));
        rvRecommend.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. A second unbind call throws IllegalStateException from the
        // binding class.
        unbinder.unbind();
    }
}
