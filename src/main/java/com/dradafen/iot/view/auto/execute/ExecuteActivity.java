/*
 * Lets the user pick the devices an automation will run, with a tabbed pager of per-room device
 * list fragments. The activity owns the `selectedImplements` list. Main-thread EventBus messages
 * carrying `ExecuteTask` lists add to it or remove from it, matching on id/position and type. The
 * current page's fragment is found by its pager tag to drive the select-all icon. On Next, the
 * selection is saved as JSON under "data_execute_data", `NewAutoEditActivity` is opened and this
 * screen finishes.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.execute.item.ExecuteTask;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExecuteActivity extends BaseActionActivity {
    ImageView mItemSelect;
    TabLayout tabRoom;
    ScrollViewpager vpDevice;
    /**
     * Pool used to reuse an existing implement object, with its data, when a task is switched on.
     */
    List<WisdomImplement> allImplements = new ArrayList<>();
    /**
     * Current selection, shared live with callers of `getSelectedImplements`; `onNextViewClicked`
     * refuses to continue while it is empty.
     */
    List<WisdomImplement> selectedImplements = new ArrayList<>();

    ExecuteFragmentPagerAdapter pagerAdapter;
    ExecuteDeviceListFragment deviceFragment;
    /**
     * Read from the "data_condition_dest" intent extra, and 0 when the extra is missing; 0 adds an
     * extra colour-holder call on Next.
     */
    int conditionDest;
    int pendingIndex;

    /**
     * Linear scan returning the first selected entry whose id equals the task's position and whose
     * implement type equals its type, or -1 when none matches.
     */
    private int indexOfImplement(ExecuteTask condition) {
        int index = -1;
        for (int i = 0; i < selectedImplements.size(); i++) {
            if (selectedImplements.get(i).getId() == condition.getPosition() && selectedImplements.get(i).getImplementType() == condition.getType()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Same match as `indexOfImplement`, but over `allImplements`; it returns the object itself, or
     * null when nothing matches.
     */
    private WisdomImplement findImplement(ExecuteTask condition) {
        for (int i = 0; i < allImplements.size(); i++) {
            if (allImplements.get(i).getId() == condition.getPosition() && allImplements.get(i).getImplementType() == condition.getType()) {
                return allImplements.get(i);
            }
        }
        return null;
    }

    public List<WisdomImplement> getSelectedImplements() {
        return selectedImplements;
    }

    /**
     * The itemId comes from `pagerAdapter.getRoomIdAt` for the visible page, so the lookup
     * succeeds only if the adapter registered that page under the same id. It yields null if no
     * fragment has that tag or if anything throws.
     */
    public ExecuteDeviceListFragment getCurrentFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int itemId = pagerAdapter.getRoomIdAt(vpDevice.getCurrentItem());
            String tag = getFragmentTag(vpDevice.getId(), itemId);
            return (ExecuteDeviceListFragment) fragmentManager.findFragmentByTag(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The default room always comes first and rooms of type 1 are skipped. For example, cached
     * rooms of types 0, 1 and 0 give three beans: the default plus two.
     */
    public List<RoomBean> getRoomBeans() {
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<RoomBean> roomBeans = new ArrayList<>();
        roomBeans.add(new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default)));
        if (roomList != null && roomList.size() > 0) {
            for (RoomModel roomBean : roomList) {
                if (roomBean.getRoomType() != 1) {
                    roomBeans.add(AppHelper.toRoomBean(roomBean));
                }
            }
        }
        return roomBeans;
    }

    @Override
    public void onWisdomChanged(int count) {
        // Any change to the automation count closes this screen.
        finish();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute);
        // Fills `mItemSelect`, `tabRoom` and `vpDevice`, which `initViews` dereferences.
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.scene_implement_page_title), getString(R.string.common_text_next));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            case 22233:
                finish();
                break;
            case 22234:
                // Each task first drops its existing match from the selection, then is appended
                // again only if enabled. An enabled task therefore moves to the end, and a
                // disabled one is removed. Only the first matching entry is removed per task.
                try {
                    List<ExecuteTask> datas = (List<ExecuteTask>) event.object;
                    for (int i = 0; i < datas.size(); i++) {
                        ExecuteTask implement = datas.get(i);
                        if (indexOfImplement(implement) != -1) {
                            selectedImplements.remove(indexOfImplement(implement));
                        }
                        if (implement.getEnabled()) {
                            WisdomImplement wisdomImplement = findImplement(implement);
                            // With no existing implement for type 2 and position 5, a fresh one is
                            // built with an empty list and its pid looked up from that position
                            // and type.
                            if (wisdomImplement == null) {
                                wisdomImplement = new WisdomImplement(implement.getType(), implement.getPosition(), new ArrayList<>());
                                wisdomImplement.setPid(AppHelper.getPidOfType(implement.getPosition(), implement.getType()));
                            }
                            selectedImplements.add(wisdomImplement);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22235:
                // Shows the selected icon while the visible room's fragment has any selected
                // device.
                mItemSelect.setImageResource(getCurrentFragment().hasSelectedDevice() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                break;
        }
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        registerEventBus();
        conditionDest = intent.getIntExtra("data_condition_dest", 0);
        ((Integer) SPUtil.get(App.getInstance(), "data_auto_dest_device_type", 0)).intValue();
        selectedImplements = WisdomDataManager.getInstance().getImplements();
        allImplements = WisdomDataManager.getInstance().getImplements();
        getRoomBeans();
        try {
            pagerAdapter = new ExecuteFragmentPagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(pagerAdapter);
        vpDevice.setCanScroll(true);
        // Keeps up to four pages either side of the current one alive, so swiping between rooms
        // does not rebuild their lists.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice, true);
        try {
            deviceFragment = (ExecuteDeviceListFragment) pagerAdapter.getItem(0);
            deviceFragment.getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.addOnPageChangeListener(new ExecutePageChangeListener(this));
    }

    // Tag under which the pager adapter registers its fragments
    public String getFragmentTag(int viewId, long itemId) {
        // For example, view id 100 and item id 3 give "android:switcher:100:3".
        return "android:switcher:" + viewId + ":" + itemId;
    }

    public void onViewClicked() {
        // Passes the inverse of the current selection state to the fragment. A result of 0 means
        // there was nothing to act on and shows a toast.
        boolean hasSelected = getCurrentFragment().hasSelectedDevice();
        int validCount = getCurrentFragment().dispatchVisibility(!hasSelected);
        if (validCount == 0) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.scene_execute_no_tips);
        }
    }

    public void onNextViewClicked() {
        if (selectedImplements.size() == 0) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.auto_page_select_auto_device_toast));
            return;
        }
        // The selection is persisted before the next page opens, so that page can read it back
        // from preferences.
        SPUtil.put(App.getInstance(), "data_execute_data", new Gson().toJson(selectedImplements));
        // Both branches open the same page. When the destination is 0, an extra 22002 holder is
        // sent before the 22236 one that every path sends.
        if (conditionDest == 0) {
            openPage(NewAutoEditActivity.class);
            onLayoutInit(CommonUtil.createColorHolder(22002));
        } else {
            openPage(NewAutoEditActivity.class);
        }
        onLayoutInit(CommonUtil.createColorHolder(22236));
        finish();
    }

    @Override
    protected void initListeners() {
    }
}
