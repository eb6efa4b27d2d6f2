/*
 * Lists a colourful light's DIY scenes followed by its mixed DIY scenes. When the device is
 * online, initViews builds the adapter over items and asks the controller for the scenes.
 * updateItemList turns the loaded scenes into list items. Tapping an item makes it the only
 * checked one, previews it on the device, and opens a dialog for brightness and speed. Cancelling
 * clears the selection. Confirming appends the mode triggers to selectResult and returns them as
 * RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.dialog.ColorfulLightDIYModeParamsDialog;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ColorFulLightDIYModeSelectActivity extends BaseOperationSelectActivity{

    RecyclerView mRv;

    List<DIYSceneBean> diyScenes = new ArrayList<>();

    List<MixDIYBean> mixDiyScenes = new ArrayList<>();

    ModeSelectAdapter modeAdapter ;

    /**
     * The adapter is built over this same list in initViews, and updateItemList rewrites it in
     * place.
     */
    List<ItemBean> items = new ArrayList<>();


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);

        enableTitleBar();
        setTitle2(getString(R.string.x0587));
    }

    @Override
    protected void initListeners() {
        // Single selection: every item is unchecked before the tapped one is checked.
        modeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                ((ItemBean)adapter.getData().get(i)).itemCheck = false;
            }
            final ItemBean item = (ItemBean) adapter.getItem(position);
            item.itemCheck = true;
            modeAdapter.notifyDataSetChanged();
            Object o;
            // Item type 4 holds a DIYSceneBean; any other type is cast to MixDIYBean, the type 5
            // that updateItemList creates.
            if (item.itemType ==4){
                 o = item.model;
                DIYSceneBean selectedDiy = (DIYSceneBean)o;
                deviceControl.controlDiyMode(selectedDiy, new EmptyResultCallBack(), false);
            }else {
                o = item.model;
                deviceControl.controlMixDiyMode((MixDIYBean) o , new EmptyResultCallBack());
            }
            ColorfulLightDIYModeParamsDialog dialog = new ColorfulLightDIYModeParamsDialog(this,
                    o,
                   (dialogInterface, speedAndBri) -> {
                //是否应用模式
                if (speedAndBri == null) {
                    // A null result means the mode was not applied, so the selection is cleared
                    // and nothing is saved.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        ((ItemBean)adapter.getData().get(i)).itemCheck = false;
                    }
                    modeAdapter.notifyDataSetChanged();
                } else {
                    // Adds set_mode 4, the scene-specific mode key, brightness and speed, in that
                    // order, and then closes, so one confirmation adds one set.
                    WisdomTriggerBean wisdomTriggerDeviceBean2 = new WisdomTriggerBean("set_mode", String.valueOf(4));
                    selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean2);
                    if (item.itemType ==4) {

                        DIYSceneBean selectedDiy = (DIYSceneBean) o;
                        WisdomTriggerBean wisdomTriggerDeviceBean1 = new WisdomTriggerBean("set_d_mode", String.valueOf(selectedDiy.getMode()));
                        selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean1);
                    }else {
                        MixDIYBean selectedMix = (MixDIYBean) o;
                        WisdomTriggerBean wisdomTriggerDeviceBean1 = new WisdomTriggerBean("set_mdiy_mode", String.valueOf(selectedMix.getMode()));
                        selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean1);
                    }

                    // The English locale forces a '.' decimal point whatever the device language;
                    // for example, brightness 0.5 becomes "0.50".
                    WisdomTriggerBean wisdomTriggerDeviceBean3 = new WisdomTriggerBean("set_d_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", speedAndBri.getBrightness()));
                    selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean3);

                    WisdomTriggerBean wisdomTriggerDeviceBean4 = new WisdomTriggerBean("set_d_mode_speed", String.valueOf(speedAndBri.getSpeed()));
                    selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean4);

                    Intent intent = new Intent();
                    intent.putExtra("SelectOperateParams", operateParams);
                    intent.putExtra("SelectResult", selectResult);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            // The controller is handed to the dialog before it is shown, and the sliders are reset
            // to 0 after show.
            dialog.setController(deviceControl);
            dialog.show();
            dialog.resetSliders(0);
        });
    }


    @Override
    protected void initViews() {
        modeAdapter = new ModeSelectAdapter(items, R.layout.item_operation_mode);

        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(modeAdapter);
        // When offline, no scenes are requested, so the list stays empty apart from the toast.
        if (!deviceControl.isOnline()) {
            CommonUtils.showToast(R.string.device_off_line_hint);
        } else {
            deviceControl.getDIYScene( 0, 0, new DiyModeDataCallback(this));
        }
    }

    // Rebuilds the list items from the loaded DIY scenes followed by the mixed DIY scenes
    static void updateItemList(ColorFulLightDIYModeSelectActivity activity) {
        // Clearing first keeps a reload from duplicating entries.
        activity.items.clear();
        for (int i = 0; i < activity.diyScenes.size(); i++) {
            DIYSceneBean diyScene = activity.diyScenes.get(i);
            ItemBean itemBean = new ItemBean();
            itemBean.itemIcon = diyScene.getIconDrawable();
            itemBean.itemIconCheck = diyScene.getIconDrawable();
            // The title text depends on the controller's control type.
            itemBean.itemTitle = diyScene.getStringByType(activity.deviceControl.getControlType());
            itemBean.id = diyScene.getMode();
            // Type 4 tells the click handler to cast the model to DIYSceneBean.
            itemBean.itemType = 4;
            itemBean.model = diyScene;
            activity.items.add(itemBean);
        }
        for (int i = 0; i < activity.mixDiyScenes.size(); i++) {
            MixDIYBean mixDiy = activity.mixDiyScenes.get(i);
            ItemBean itemBean = new ItemBean();
            // Mixed scenes take their icon and name from their mode parameters.
            itemBean.itemIcon = mixDiy.getModeParms().getIconDrawable();
            itemBean.itemIconCheck = mixDiy.getModeParms().getIconDrawable();
            itemBean.itemTitle = mixDiy.getModeParms().getName();
            itemBean.id = mixDiy.getMode();
            // Type 5 sends the click handler to the mixed-scene path.
            itemBean.itemType = 5;
            itemBean.model = mixDiy;
            activity.items.add(itemBean);
        }
    }

}
