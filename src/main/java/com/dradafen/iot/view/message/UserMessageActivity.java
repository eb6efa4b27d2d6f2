/*
 * Screen with two swipeable tabs: a message list built from UserMessageFragment with types 1 and
 * 2, and the log list from LoggerInfoFragment. initData2 sets the layout and binds vpView,
 * tabTitle and mTbSetting, which initViews then needs to attach the pager adapter and tabs. The
 * settings icon opens the settings screen with the home id read from the intent.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;

import java.util.ArrayList;
import java.util.List;

public class UserMessageActivity extends BaseAddDeviceActivity {
    ViewPager vpView;
    TabLayout tabTitle;
    ImageView mTbSetting;
    private int homeId;

    /**
     * Called by the view binding on a settings icon tap; it passes the homeId stored in initViews.
     */
    public void onViewClicked() {
        openPageWithCode(UserMessageSettingsActivity.class, homeId);
    }

    /**
     * Created fragment instances, indexed by tab position, which the pager adapter returns as they
     * are.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {
        homeId = getIntentCode();
        ArrayList<Integer> messageTypes = new ArrayList<>();
        messageTypes.add(1);
        messageTypes.add(2);
        ArrayList<Integer> messageTypes1 = new ArrayList<>();
        messageTypes1.add(3);
        Fragment messageFragment = new UserMessageFragment();
        Bundle messageArgs = new Bundle();
        // The message fragment reads this list of message types 1 and 2 from its arguments.
        messageArgs.putIntegerArrayList("fragment_message_type", messageTypes);
        messageFragment.setArguments(messageArgs);
        fragments.add(messageFragment);
        Fragment loggerFragment = new LoggerInfoFragment();
        loggerFragment.setArguments(new Bundle());
        fragments.add(loggerFragment);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments.get(position);
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 is titled as messages; every other position, here only 1, is titled
                // as the log.
                return position == 0 ? getString(R.string.user_message_page_msg) : getString(R.string.sensor_body_page_log);
            }
        };
        vpView.setAdapter(pagerAdapter);
        // A limit of 1 keeps the neighbouring page alive, so with two tabs both fragments stay
        // created while the other is shown.
        vpView.setOffscreenPageLimit(1);
        // Tabs are created from the pager adapter's titles, so the adapter must be set first.
        tabTitle.setupWithViewPager(vpView);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        vpView.setCurrentItem(0);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message);
        // Binding runs here, after setContentView, so the views initViews uses are in place.
        ButterKnife.bind(this);
        bindBackButton();
        enableTitleBar();
    }

    @Override
    protected void initListeners() {
    }
}
