/*
 * Light control screen built on BleCWRGBLightActivity2. It adds a tab bar with CW, an optional
 * colour tab, and a mode tab, plus a four-column grid of simple modes, shows and mix shows under
 * the mode tab. initData2 binds views, fills the grid, builds the tabs and wires item clicks.
 * Scene items either send a CustomScene or open its edit dialog, while show and mix-show items
 * either run on the light or open an editor. Group mix/show data comes from GroupShowHelper, and
 * the grid is rebuilt when it arrives, on ZoneEvent 1, and when the mode tab is selected. Custom
 * scenes are cached in customScenes and replaced on HomeEvent 10000/10001.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.HomeEvent;
import com.dradafen.iot.event.ZoneEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.ModeEditDialog2;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.adpter.ShowMenuAdapter;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.lightstrip.LightColorEditActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.show.bean.MixShowBean;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CWLightShowActivity extends BleCWRGBLightActivity2 {


    @BindView(R.id.tab_title)
    TabLayout mTabTitle;
    /**
     * True when the manifest's device config has colour. It makes three tabs (CW, colour, mode)
     * instead of two, so the mode tab sits at position 2 instead of 1.
     */
    private boolean haveColorTab;

    @BindView(R.id.ll_show_mode)
    View mLlShowMode;
    @BindView(R.id.rv_show)
    RecyclerView mRvShow;


    /**
     * The same list instance is given to menuAdapter and refilled in place by initShowModeList2.
     */
    List<ItemBean> itemList = new ArrayList<>();
    ShowMenuAdapter menuAdapter;
    /**
     * Read by initShowModeList2 to build the show and mix-show items. It is set from
     * loadMixAndShow's return value when save is true, and from its success callback.
     */
    GroupMixAndShow groupMixAndShow;
    /**
     * Scene cache checked first when a scene item is tapped. It is loaded in initData2 and updated
     * by HomeEvent.
     */
    List<CustomScene> customScenes;

    /**
     * GroupShowHelper.loadGroupMixAndShow both returns a GroupMixAndShow and reports one through
     * the callback. The returned value is kept only when save is true, as on first build. On
     * success the list is rebuilt and pushed to the adapter, and errors go to
     * processNetworkError2.
     */
    private void loadMixAndShow(boolean save) {
        GroupMixAndShow groupMixAndShow = GroupShowHelper.loadGroupMixAndShow(modelId, new ResultCallBack() {
            @Override
            public void onError(String error, String msg) {
                AppHelper.processNetworkError2(error, msg);
            }

            @Override
            public void onSuccess(Object data) {
                GroupMixAndShow mixAndShow = (GroupMixAndShow) data;
                CWLightShowActivity.this.groupMixAndShow = mixAndShow;
                initShowModeList2();
                // Uses menuAdapter, which initData2 creates after its own loadMixAndShow(true)
                // call.
                menuAdapter.setNewData(itemList);
                LogUtils.debug(tag, "onSuccess() called with: mixAndShow = [" + mixAndShow + "]");
            }
        });
        if (save) {
            this.groupMixAndShow = groupMixAndShow;
        }
    }

    /**
     * Rebuilds the grid as three sections, each a type 2 header followed by items: simple modes
     * (type 3), shows (type 4) and mix shows (type 5). The click listener in initData2 switches on
     * these type numbers.
     */
    private void initShowModeList2() {

        // Clearing first keeps repeated calls from stacking duplicate sections.
        itemList.clear();

        ItemBean itemSimpleSce = new ItemBean();
        itemSimpleSce.itemType = 2;
        itemSimpleSce.itemTitle = getString(R.string.x0362);
        itemList.add(itemSimpleSce);

        // The mode list depends on whether the user is not a home member and on the light's slow
        // and breathe support.
        List<ItemBean> simpleModes = AppHelper.buildAllModeItems(controlModel.getDeviceManifest(), !AppHelper.isHomeMember(), controlModel.supportSlow(), controlModel.supportBreathe());
        for (ItemBean modeBeanItem : simpleModes) {
            modeBeanItem.itemType = 3;
            itemList.add(modeBeanItem);
        }

        ItemBean itemShowMode = new ItemBean();
        itemShowMode.itemType = 2;
        itemShowMode.itemTitle = getString(R.string.x0349);
        itemList.add(itemShowMode);

        List<ItemBean> defaultShows = ShowBean.getShows(groupMixAndShow, !AppHelper.isHomeMember());
        for (ItemBean defaultShow : defaultShows) {
            defaultShow.itemType = 4;
            defaultShow.editable = !AppHelper.isHomeMember();
            itemList.add(defaultShow);
        }
        LogUtils.debug(tag, "initShowModeList() called defaultShows=" + defaultShows.size());

        ItemBean itemMixMode = new ItemBean();
        itemMixMode.itemType = 2;
        itemMixMode.itemTitle = getString(R.string.x0363);
        itemList.add(itemMixMode);

        List<ItemBean> defaultMixShows = MixShowBean.MixShows(groupMixAndShow, !AppHelper.isHomeMember());
        for (ItemBean defaultMixShow : defaultMixShows) {
            defaultMixShow.itemType = 5;
            defaultMixShow.editable = !AppHelper.isHomeMember();
            itemList.add(defaultMixShow);
        }
        LogUtils.debug(tag, "initShowModeList() called defaultMixShows=" + defaultMixShows.size());

    }

    /**
     * Maps the selected tab to a panel. Position 0 shows CW. With a colour tab, 1 shows RGB and 2
     * shows modes. Without one, any nonzero position shows modes (for example position 1). Unlike
     * the tab listener, it does not touch llMode.
     */
    private void updateModeVisibility() {
        mRlHint.setVisibility(View.VISIBLE);
        if (mTabTitle.getSelectedTabPosition() == 0) {
            mLlCwMode.setVisibility(View.VISIBLE);
            mLlShowMode.setVisibility(View.GONE);
            mLlRgbMode.setVisibility(View.GONE);
        } else {
            if (haveColorTab) {
                if (mTabTitle.getSelectedTabPosition() == 1) {
                    mLlCwMode.setVisibility(View.GONE);
                    mLlRgbMode.setVisibility(View.VISIBLE);
                    mLlShowMode.setVisibility(View.GONE);
                } else {
                    mLlCwMode.setVisibility(View.GONE);
                    mLlRgbMode.setVisibility(View.GONE);
                    mLlShowMode.setVisibility(View.VISIBLE);
                }
            } else {
                mLlCwMode.setVisibility(View.GONE);
                mLlRgbMode.setVisibility(View.GONE);
                mLlShowMode.setVisibility(View.VISIBLE);
            }

        }
        // The separate CW and colour mode buttons stay hidden in every tab state.
        mImpSewen.setVisibility(View.GONE);
        impColor.setVisibility(View.GONE);
    }

    /**
     * After the base class hides its loading dialog, this re-applies panel visibility for the
     * selected tab and removes llBg's background (resource 0).
     */
    @Override
    protected void cancelLoadingDialog() {
        super.cancelLoadingDialog();
        updateModeVisibility();
        llBg.setBackgroundResource(0);
    }

    /**
     * The icon update is posted to sbBrightness's queue, so it runs after this call returns. The
     * icon is chosen from the pid and whether the light is both on and online. Exceptions are
     * printed and swallowed.
     */
    @Override
    protected void showOfflineDialog() {
        super.showOfflineDialog();
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean deviceOn = controlModel.isOn() && controlModel.isOnline();
                    int extendDeviceValue = ManifestHelper.getExtendDeviceValue(controlModel.getPid(), deviceOn);
                    ivIcon.setImageResource(extendDeviceValue);
                    mIvOutside.setVisibility(View.GONE);
                    mIvCircle.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same follow-up as cancelLoadingDialog, applied after the base class shows the on state.
     */
    @Override
    protected void showOnState() {
        super.showOnState();
        updateModeVisibility();
        llBg.setBackgroundResource(0);
    }

    /**
     * Both fields are set before super.onCreate, so they already hold these values during the base
     * class's creation steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needToRefreshCountDown = false;
        precision = 1;
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
    }


    /**
     * Only code 1 reloads the mix/show data, without storing the immediate return value; other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ZoneEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1: {
                loadMixAndShow(false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * On and off taps are ignored if they come within 300 ms on the same view id. Clock, CW,
     * colour and settings taps are not debounced.
     */
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_clock:
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
            case R.id.imp_off:
                if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300)) {
                    LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
                    return;
                }
                AppHelper.notifyRefresh();
                controlModel.controlOnoff(false);
                break;
            case R.id.imp_on:
                if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300)) {
                    LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
                    return;
                }
                AppHelper.notifyRefresh();
                controlModel.controlOnoff(true);
                break;
            case R.id.imp_sewen:
                AppHelper.notifyRefresh();
                //控制色温模式
                controlModel.controlCWRgbLightWorkMode(1);
                break;
            case R.id.imp_color:
                AppHelper.notifyRefresh();
                //控制色彩模式
                controlModel.controlCWRgbLightWorkMode(2);
                break;
            // Devices open SettingActivity by code, while groups open GroupSettingActivity by
            // control type.
            case R.id.tb_setting:
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
        }
    }


    /**
     * Order matters here. Views are bound before use, and loadMixAndShow(true) stores the
     * immediately returned data so initShowModeList2 can fill itemList. Only then is the adapter
     * created around that list. The grid has four columns, with span sizes from
     * CWLightSpanSizeLookup.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight_show);
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        loadMixAndShow(true);
        initShowModeList2();
        menuAdapter = new ShowMenuAdapter(itemList);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setSpanSizeLookup(new CWLightSpanSizeLookup(this));
        mRvShow.setAdapter(menuAdapter);
        mRvShow.setLayoutManager(manager);
        // Repeat taps on the same view id within 300 ms, and positions with no item, are ignored.
        menuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300)) {
                return;
            }
            ItemBean item = menuAdapter.getItem(position);
            if (item == null) {
                return;
            }
            switch (item.itemType) {
                // The scene is looked up first in customScenes by scene index, then through
                // ManifestHelper (1 for light strips, 0 otherwise), and a new CustomScene is made
                // if both miss. The tapped index is always set on the result. Editable items
                // tapped on item_hint open ModeEditDialog2; every other tap stores the group
                // on/off flag in MMKV and sends the scene.
                case 3: {
                    CustomScene customScene = null;
                    int sceneIndex = ((SceneBean) item.model).getIndex();
                    if (customScenes != null) {
                        for (int i = 0; i < customScenes.size(); i++) {
                            if (customScenes.get(i).getScene() == sceneIndex) {
                                customScene = customScenes.get(i);
                                break;
                            }
                        }
                    }
                    if (customScene == null) {
                        customScene = ManifestHelper.findCustomScene(sceneIndex, controlModel.isLightStrip() ? 1 : 0);
                    }

                    if (customScene == null) {
                        //没有进行过编辑，先创建一个初始对象
                        customScene = new CustomScene();
                    }
                    customScene.setScene(sceneIndex);
                    if (item.editable && view.getId() == R.id.item_hint) {
                        //可编辑，跳转编辑页面
                        new ModeEditDialog2(this, customScene, !AppHelper.isHomeMember(), item, controlModel, ModeEditDefaultListener.INSTANCE).show();
                    } else {
                        MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(modelId), true);
                        controlModel.controlLightSceneOrMode(customScene);
                    }
                    break;
                }
                // A show with id 0, or a tap on item_hint, takes the editor path, which does
                // nothing for non-editable items. The editor opens only if every member of the
                // group is online; otherwise the x0406 string goes to the CommonUtils helper and
                // the tap ends. Any other show runs with type 0 and zero time and cycles.
                case 4: {
                    if (((ShowBean) item.model).getShowId() == 0 || view.getId() == R.id.item_hint) {
                        //自定义模式   //可编辑，跳转编辑页面
                        if (item.editable) {
                            boolean groupStatus = AppHelper.isGroupAllOnline(controlModel.getControlModelId());
                            if (!groupStatus) {
                                androidx.constraintlayout.motion.widget.CommonUtils.exceedsDefaultUtf8Bytes(getString(R.string.x0406));
                                return;
                            }
                            Intent intent = new Intent(this, ShowEditActivity.class);
                            intent.putExtra("gid", modelId);
                            intent.putExtra("ShowBean", ((ShowBean) item.model));
                            startActivity(intent);
                        }
                    } else {
                        //普通免编辑 mode
                        controlModel.controlShowMode(((ShowBean) item.model).getShowId(), 0, 0, 0);
                    }
                    break;

                }
                // Same rules as shows, but for mix shows with the MixShowEditActivity editor.
                // Running one sends type 1 with its consume time (in seconds, per the log) and
                // cycle count.
                case 5: {
                    if (((MixShowBean) item.model).getMixShowId() == 0 || view.getId() == R.id.item_hint) {
                        //自定义模式   //可编辑，跳转编辑页面
                        if (item.editable) {
                            boolean groupStatus = AppHelper.isGroupAllOnline(controlModel.getControlModelId());
                            if (!groupStatus) {
                                androidx.constraintlayout.motion.widget.CommonUtils.exceedsDefaultUtf8Bytes(getString(R.string.x0406));
                                return;
                            }
                            Intent intent = new Intent(this, MixShowEditActivity.class);
                            intent.putExtra("gid", modelId);
                            intent.putExtra("MixShowBean", ((MixShowBean) item.model));
                            startActivity(intent);
                        }
                    } else {
                        //普通免编辑 mode
                        int effectTime = ((MixShowBean) item.model).getConsumeTime();
                        LogUtils.debug(tag, "当前混合模式执行时间为" + effectTime + "秒");
                        controlModel.controlShowMode(((MixShowBean) item.model).getMixShowId(), 1, effectTime, ((MixShowBean) item.model).getCycles());
                    }
                }
                // This break closes case 5, whose block has no break of its own.
                break;
                default:
                    break;
            }
        });

        // The initial icon uses the same on-and-online rule as the offline handler.
        boolean deviceOn = controlModel.isOn() && controlModel.isOnline();
        int extendDeviceValue = ManifestHelper.getExtendDeviceValue(controlModel.getPid(), deviceOn);
        ivIcon.setImageResource(extendDeviceValue);

        // addTab(..., true) selects the CW tab, so position 0 is selected at start. The colour tab
        // exists only when the config has colour.
        haveColorTab = controlModel.getDeviceManifest().getDeviceConfig().isHaveColor();
        if (haveColorTab) {
            TabLayout.Tab cwTab = mTabTitle.newTab();
            cwTab.setText(R.string.device_property_cw);
            mTabTitle.addTab(cwTab, true);
            TabLayout.Tab colorTab = mTabTitle.newTab();
            colorTab.setText(R.string.scene_more_op_color);
            mTabTitle.addTab(colorTab, false);
            TabLayout.Tab modeTab = mTabTitle.newTab();
            modeTab.setText(R.string.cmd_mode);
            mTabTitle.addTab(modeTab, false);
        } else {
            TabLayout.Tab cwTab = mTabTitle.newTab();
            cwTab.setText(R.string.device_property_cw);
            mTabTitle.addTab(cwTab, true);
            TabLayout.Tab modeTab = mTabTitle.newTab();
            modeTab.setText(R.string.cmd_mode);
            mTabTitle.addTab(modeTab, false);
        }


        // Selecting the mode tab hides llMode and reloads mix/show data each time. The CW and
        // colour tabs show llMode again. Reselecting a tab does nothing.
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mRlHint.setVisibility(View.VISIBLE);
                if (tab.getPosition() == 0) {
                    mLlShowMode.setVisibility(View.GONE);
                    mLlCwMode.setVisibility(View.VISIBLE);
                    mLlRgbMode.setVisibility(View.GONE);
                    llMode.setVisibility(View.VISIBLE);
                } else {
                    if (haveColorTab) {
                        if (tab.getPosition() == 1) {
                            mLlShowMode.setVisibility(View.GONE);
                            mLlCwMode.setVisibility(View.GONE);
                            mLlRgbMode.setVisibility(View.VISIBLE);
                            llMode.setVisibility(View.VISIBLE);
                        } else {
                            mLlShowMode.setVisibility(View.VISIBLE);
                            mLlCwMode.setVisibility(View.GONE);
                            mLlRgbMode.setVisibility(View.GONE);
                            llMode.setVisibility(View.GONE);
                            loadMixAndShow(false);
                        }

                    } else {
                        mLlShowMode.setVisibility(View.VISIBLE);
                        mLlCwMode.setVisibility(View.GONE);
                        mLlRgbMode.setVisibility(View.GONE);
                        llMode.setVisibility(View.GONE);
                        loadMixAndShow(false);
                    }
                }
            }
        });

        // Hides base layout parts that this screen does not use.
        impMode.setVisibility(View.GONE);
        mIvOutside.setVisibility(View.GONE);
        mIvCircle.setVisibility(View.GONE);

        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light_show_custom));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_satuation_show));

        // The cache is keyed 1 for light strips and 0 otherwise. Only groups with colour also
        // request their scenes through getGroupCustomScene, with CWLightSceneCallback holding this
        // activity.
        customScenes = ManifestHelper.getCustomScenes(controlModel.isLightStrip() ? 1 : 0);
        //云端获取自定义场景接口
        if (haveColorTab && !controlModel.isDevice()) {
            SYSdk.getGroupInstance().getGroupCustomScene(controlModel.getControlModelId(), new CWLightSceneCallback(this));
        }


    }

    /**
     * Codes 10000 and 10001 carry a CustomScene. If a cached scene has the same index, it is
     * removed and the new one is appended, so it moves to the end: cache [1,2,3] with scene 2
     * becomes [1,3,2']. A scene not already cached is not added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeEvent event) {
        LogUtils.verboseIf(tag, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);

        switch (event.getWhat()) {

            case 10000:
            case 10001: {
                CustomScene addCustomColor = ((CustomScene) event.getObject());
                int index = -1;
                int sceneIndex = addCustomColor.getScene();
                if (customScenes != null) {
                    for (int i = 0; i < customScenes.size(); i++) {
                        if (customScenes.get(i).getScene() == sceneIndex) {
                            //找到了
                            index = i;
                            break;
                        }
                    }
                }
                if (index != -1) {
                    if (customScenes != null) {
                        customScenes.remove(index);
                        customScenes.add(addCustomColor);
                    }
                }
                break;
            }
            default:
                break;

        }
    }

    /**
     * The no-argument click opens the colour edit page with the control id and type.
     */
    @Override
    public void onViewClicked() {
        openPageWithControl(LightColorEditActivity.class, controlModel.getControlModelId(), controlType);
    }


}
