/*
 * Automation screen with a two-page pager that cannot be swiped: page 0 is an AutoMeshFragment and
 * page 1 an AutoMyFragment, and the tab strip switches between them. Views are bound in
 * createView. The pages, adapter and tab link are built on first visibility, which then reopens
 * the page last saved under "auto_current" in SPUtil. The add button shows only for a home admin
 * on page 1, and the more button for a home admin on either page. This check is repeated at init,
 * on page change and on events 10006 and 22030. A resume is passed on to page 0 when it is the
 * current page.
 */
package com.dradafen.iot.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorretra.applib.base.BaseFragment;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.NoScrollViewPager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.auto.manager.WisdomManagerActivity;
import com.dradafen.iot.view.auto.mesh.AutoMeshFragment;
import com.dradafen.iot.view.auto.mesh.AutoMeshSortActivity;
import com.dradafen.iot.view.auto.my.AutoMyFragment;
import com.dradafen.iot.view.base.BaseEventActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 描述：自动化界面
 */
public class AutoFragment extends BaseEventActivity {

    /**
     * These four views are filled by AutoFragment_ViewBinding through unbinder and cleared again
     * in onDestroyView.
     */
    ImageView tbAdd;
    NoScrollViewPager vpView;
    TabLayout tabTitle;
    ImageView mTbMore;
    Unbinder unbinder;

    //--fragment
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_auto, container, false);
        // Binding has to happen before the next lines, because vpView stays null until ButterKnife
        // sets it.
        unbinder = ButterKnife.bind(this, rootView);
        AppHelper.refreshHomeFeature();
        vpView.setNoScroll(true);
        return rootView;
    }

    @Override
    protected void initViews() {
        registerEventBus2();
        // Example: an admin on page 0 sees only the more button, and a non-admin sees neither
        // button.
        tbAdd.setVisibility(vpView.getCurrentItem() != 0 && AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
        mTbMore.setVisibility(!AppHelper.isCurrentHomeAdmin() ?View.GONE :View.VISIBLE);
    }

    @Override
    public void onFragmentFirstVisible2() {
        super.onFragmentFirstVisible2();
        AppHelper.refreshHomeFeature();
        // Pages are appended to the fragments field, so this setup depends on running once; a
        // second run would append two more pages.
        fragments.add(new AutoMeshFragment());
        fragments.add(new AutoMyFragment());
        // The adapter reads the fragments list directly. Page 0 is titled x0728 and any other page
        // x0729.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() { return fragments.size(); }

            @Override
            public Fragment getItem(int i) { return fragments.get(i); }

            @Override
            public void destroyItem(ViewGroup object, int i, Object positio) {
                super.destroyItem(object, i, positio);
            }

            @Override
            public CharSequence getPageTitle(int position) { return position == 0 ? getString(R.string.x0728) : getString(R.string.x0729); }

        };
        vpView.setAdapter(adapter);
        tabTitle.setupWithViewPager(vpView);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Saves the selected index so the next setup reopens the same page.
                SPUtil.put(context, "auto_current", i);
                tbAdd.setVisibility(vpView.getCurrentItem() != 0 && AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                mTbMore.setVisibility(!AppHelper.isCurrentHomeAdmin() ?View.GONE :View.VISIBLE);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The listener is attached before the saved page is restored, so that page change can
        // reach onPageSelected. The default is page 0.
        int auto_current = (int) SPUtil.get(context, "auto_current", 0);
        vpView.setCurrentItem(auto_current);
    }

    @Override
    public void onFragmentResume2() {
        super.onFragmentResume2();
        // fragments stays empty until first visibility. The catch absorbs the index error, or a
        // failed cast to BaseFragment, when resume comes earlier.
        try {
            if (vpView.getCurrentItem() == 0){
                ((BaseFragment) fragments.get(0)).onFragmentResume2();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the more button: page 0 opens AutoMeshSortActivity, and any other page opens
     * WisdomManagerActivity.
     */
    public void onClick() {
        Intent intent = new Intent(getContext(), WisdomManagerActivity.class);
        if (vpView.getCurrentItem() == 0){
            intent = new Intent(getContext(), AutoMeshSortActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and detaches their click listeners. This runs once per binding,
        // because a second unbind throws.
        unbinder.unbind();
    }

    //    事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 22011 refreshes the home feature, 10006 and 22030 recompute button visibility, and other
        // codes are ignored.
        switch (event.what){
            case 22011:
                AppHelper.refreshHomeFeature();
                break;
            case 10006:
            case 22030:
                tbAdd.setVisibility(vpView.getCurrentItem() != 0 && AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                mTbMore.setVisibility(!AppHelper.isCurrentHomeAdmin() ?View.GONE :View.VISIBLE);
                break;
        }
    }

    public void onViewClicked(View view) {
        // Ignores a quick repeat on the same view id, as judged by ButtonFastUtil, and does
        // nothing when there is no network.
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) return;
        if (!isNetworkAvailable(getContext())) {
            return;
        }
        switch (view.getId()){
            case R.id.tb_add:
                // Clears WisdomDataManager's data before opening the condition picker, so no
                // earlier selection carries over.
                WisdomDataManager.getInstance().clearAllData();
                startActivity(new Intent(context, ConditionSelectedActivity.class));
                break;
        }
    }

    @Override
    protected void initData() {
    }
}
