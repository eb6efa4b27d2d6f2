/*
 * Offers two actions for one automation whose id arrives as the intent code: editing it in
 * AutoInfoActivity or deleting it after a confirmation dialog. initViews stores the id in curWid,
 * which both click branches read. A confirmed delete sends the user token and id to the server. On
 * success it finishes and opens either MainActivity or the stored destination activity, passing
 * the destination device id.
 */
package com.dradafen.iot.view.auto;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.base.BaseActionActivity;

public class AutoSettingActivity extends BaseActionActivity {


    /**
     * Automation id from the intent; handed unchanged to the edit page or to the delete request.
     */
    int curWid;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auto_setting);
        ButterKnife.bind(this);
        setTitle2(this.getString(R.string.common_title_setting));
        enableTitleBar();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        curWid = getIntentCode();
    }

    @Override
    protected void initExtras() {
        super.initExtras();
    }

    @OnClick({R.id.ssi_auto_update, R.id.ssi_auto_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_auto_update:

                // Passing curWid as the code makes AutoInfoActivity open in edit mode when the id
                // is nonzero.
                openPageWithCode(AutoInfoActivity.class, curWid);

                break;
            case R.id.ssi_auto_delete:

                removeAutoAlert(curWid);

                break;
        }
    }

    /**
     * The int curWid is widened to long here; no request is sent until the dialog's confirm
     * listener runs.
     */
    private void removeAutoAlert(final long wid) {
        AlertMsgDialog msgDialog = new AlertMsgDialog(mContext, R.string.global_tip_delete_auto, new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                showProgress(R.string.global_tip_delete_ing);

                final String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
                RetrofitHelper.getInstance().getService().deleteAuto(RequestBodyManager.deleteAuto(token,wid)).enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable tr, String errorCode, String msg) {
                        dismissProgress();
                        if (tr == null) {
                            showToast(R.string.global_tip_delete_success);
                            finish();
                            // Same routing as in addAuto: a missing or empty value goes to
                            // MainActivity, a loadable class receives the destination device id,
                            // and a class that cannot be loaded leaves no new page after finish.
                            String activityClass = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class","");

                            if (activityClass == null || activityClass.isEmpty()) {
                                openPage(MainActivity.class);
                            }else{
                                try {
                                    Class clazz = Class.forName(activityClass);
                                    int deviceId = AutoManager.getInstance().getDestDeviceId();

                                    openPageWithCode(clazz, deviceId);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A failure with a null message shows no toast.
                            if (msg != null) {
                                showToast(msg);
                            }
                        }
                    }
                });

            }
        });
        msgDialog.show();
    }
}
