/*
 * Settings screen with an About entry, a cache entry that shows the cache directory's size, and a
 * logout button. Clicks arrive through onViewClicked. Clearing the cache and logging out both go
 * through a DeleteConfirmDialog whose listener receives this activity, so that work waits for the
 * user to confirm.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.io.File;

public class MySettingActivity extends BaseActionActivity {
    SettingItem si_about;
    SettingItem si_user_cache;

    /**
     * Errors from measuring the directory are logged and the item's hint is left unchanged. It is
     * package-private, so callers in this package can reach it.
     */
    final void refreshCacheSize() {
        // show the current size of the cache directory
        File dir = new File(this.getCacheDir().getPath());
        try {
            si_user_cache.setItemHint(CommonUtil.getDirSizeText(dir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.si_about:
                {
                    openPage(AboutActivity.class);
                }
                break;
            case R.id.si_user_cache:
                // The listener gets the activity so it can act once the user confirms; nothing is
                // deleted at this point.
                DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(
                        MySettingActivity.this,
                        getString(R.string.common_setting_page_tip_clear_cache),
                        new MySettingClearCacheListener(MySettingActivity.this)
                );
                deleteConfirmDialog.show();
                break;
            case R.id.bt_logout:
                final DeleteConfirmDialog logOutConfirmDialog = new DeleteConfirmDialog(
                        MySettingActivity.this,
                        getString(R.string.logout_hint),
                        new LogoutClickListener(MySettingActivity.this));
                logOutConfirmDialog.show();
                // The OK text is set after show, replacing the dialog's default label for the
                // logout case.
                logOutConfirmDialog.setOkText(getString(R.string.common_btn_sure));
                break;
        }
    }

    @Override
    protected void initViews() {
        // Needs si_user_cache to be bound, so it relies on initData2 having bound the views first.
        refreshCacheSize();

        si_about.setImageVisiblity(false);
        si_user_cache.setImageVisiblity(false);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.scene_add_page_set));
        enableTitleBar();
    }

    @Override
    protected void initListeners() {

    }
}
