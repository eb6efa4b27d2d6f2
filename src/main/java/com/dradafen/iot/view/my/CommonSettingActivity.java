/*
 * Settings screen that shows the size of the app's cache directory and routes row taps to the home
 * or room management pages or to confirmation dialogs. initData2 sets the layout and runs the
 * ButterKnife binding, which fills the DeviceSettingItem fields and sends every row click to
 * onViewClicked. initViews writes into siCache, so it needs that binding to have run first.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;

import java.io.File;

public class CommonSettingActivity extends BaseActionActivity {

    /**
     * Filled by CommonSettingActivity_ViewBinding; null before binding and again after unbind.
     */
    DeviceSettingItem siManagerHome;
    DeviceSettingItem siManagerRoom;
    DeviceSettingItem siDeviceVoice;
    DeviceSettingItem siInfo;
    DeviceSettingItem siCache;

    @Override
    protected void initListeners() {

    }

    /**
     * Measures the cache directory with CommonUtil.getDirSizeText and shows the text as the
     * siCache content; if that throws, the trace is printed and the item keeps its previous
     * content.
     */
    final void refreshCacheSize() {
        File file = new File(getCacheDir().getPath());

        try {
            siCache.setItemContent(CommonUtil.getDirSizeText(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked(View view) {
        // 防止快速重复点击
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) return;
        // The binding also routes si_device_voice and si_info here, but no case matches their ids,
        // so taps on them do nothing.
        switch (view.getId()) {
            case R.id.si_manager_home:
                openPage(HomeManagerActivity.class);

                break;
            case R.id.si_manager_room:
                openPage(RoomManagerActivity.class);

                break;

            case R.id.si_cache:
                // The clear-cache prompt is shown with an empty listener, so confirming runs no
                // code from this class.
                DeleteConfirmDialog dialog = new DeleteConfirmDialog(this, getString(R.string.common_setting_page_tip_clear_cache), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();

                break;

            case R.id.tv_exit:
                DeleteConfirmDialog dialog1 = new DeleteConfirmDialog(this, getString(R.string.logout_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog1.show();
                // The OK label is set after show(), on the dialog that is already displayed.
                dialog1.setOkText(getString(R.string.common_btn_sure));

                break;
        }
    }

    @Override
    protected void initViews() {
        refreshCacheSize();
    }

    @Override
    protected void initData2(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, because the binding looks up each
        // required view in it and fails if an id is missing.
        setContentView(R.layout.activity_common_setting);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.comm_setting_page_title));
        enableTitleBar();

    }
}
