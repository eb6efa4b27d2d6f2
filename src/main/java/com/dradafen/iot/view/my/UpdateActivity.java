/*
 * Tells the user whether a newer app version exists and drives its download and installation.
 * initViews fills the layout from one of two sources: an HTTP version request parsed with Gson,
 * whose button opens a store page, or Bugly Beta's upgrade info, which supplies the version,
 * package size and release notes. Download progress from Beta reaches this screen through the
 * listener registered in initListeners; that listener updates the size text and, through
 * updateBtn, the button label. The listener is unregistered in onDestroy.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.VersionUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.DataCleanManager;
import com.dradafen.iot.data.result.AppVersionInfo;
import com.dradafen.iot.manager.retrofit.HttpManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpdateActivity extends BaseActionActivity {

    private static final String TAG = "UpdateActivity";

    @BindView(R.id.ll_update_no)
    LinearLayout mLlUpdateNo;
    @BindView(R.id.tv_current)
    TextView mTvCurrent;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.tv_new)
    TextView mTvNew;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    @BindView(R.id.iv_note)
    ImageView mIvNote;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.rl_update_yes)
    LinearLayout mRlUpdateYes;
    @BindView(R.id.rl_log)
    RelativeLayout mRlLog;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.update_page_title));
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        if ("normal".equalsIgnoreCase("googleplay")) {
            showProgress(R.string.update_page_get_version);
            HttpManager.getInstance().getAppVersion("", "0", new RequestCallback() {
                @Override
                public void callback(Throwable throwable, String data, String msg) {
                    try {
                        // The progress dialog is dismissed before parsing, so it closes even if
                        // the JSON is malformed.
                        dismissProgress();
                        AppVersionInfo versionInfo = new Gson().fromJson(data, new TypeToken<AppVersionInfo>() {}.getType());
                        if (versionInfo!=null){
                            String version = versionInfo.getVersionNum();
                            // A comparison result of zero or more is treated as "already latest"
                            // and shows the no-update panel. A negative result shows the update
                            // panel.
                            int isNew = VersionUtil.compareVersion(VersionUtil.getVersionName(UpdateActivity.this),version);
                            if (isNew >= 0){  //最新版本
                                mLlUpdateNo.setVisibility(View.VISIBLE);
                                mRlUpdateYes.setVisibility(View.GONE);
                            }else{  //存在新版本
                                mLlUpdateNo.setVisibility(View.GONE);
                                mRlUpdateYes.setVisibility(View.VISIBLE);
                                mTvCurrent.setText(getString(R.string.update_page_current_version)+ VersionUtil.getVersionName(App.getApp()));
                                mTvNew.setText(getString(R.string.update_page_latest_version)+versionInfo.getVersionNum());
                                mTvSize.setVisibility(View.GONE);
                                mBtnUpdate.setText("Google Play");
                                mTvContent.setText(versionInfo.getUpdateContent());
                                // This replaces the debouncing listener that binding attached, so
                                // in this branch a click opens the store page for the fixed
                                // package id instead of starting a Beta download.
                                mBtnUpdate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        App.getApp().launchAppDetail(UpdateActivity.this,"com.meshsmart.iot",getString(R.string.app_name));
                                    }
                                });
                            }
                        }else{
                            mLlUpdateNo.setVisibility(View.VISIBLE);
                            mRlUpdateYes.setVisibility(View.GONE);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            UpgradeInfo updateInfo = Beta.getUpgradeInfo();
            // When Beta has no upgrade info, only the no-update panel is shown. The early return
            // skips updateBtn, so the button label stays untouched.
            if (updateInfo == null) {
                mLlUpdateNo.setVisibility(View.VISIBLE);
                mRlUpdateYes.setVisibility(View.GONE);
                return;
            } else {
                mLlUpdateNo.setVisibility(View.GONE);
                mRlUpdateYes.setVisibility(View.VISIBLE);
            }
            // The button label starts from the state of Beta's current strategy task. For example,
            // a paused partial download shows the continue label.
            updateBtn(Beta.getStrategyTask());
            mTvCurrent.setText(getString(R.string.update_page_current_version)+ VersionUtil.getVersionName(App.getApp()));
            mTvNew.setText(getString(R.string.update_page_latest_version)+updateInfo.versionName);
            // fileSize is formatted by DataCleanManager.getFormatSize for display.
            mTvSize.setText(getString(R.string.update_page_package_size)+DataCleanManager.getFormatSize(updateInfo.fileSize));
            mTvContent.setText(updateInfo.newFeature);
            logUpdateInfo(updateInfo);
        }
    }

    /**
     * Builds one multi-line string of every Beta upgrade field, one labelled field per line, and
     * writes it to the info log.
     */
    private void logUpdateInfo(UpgradeInfo upgradeInfo) {
        StringBuilder info = new StringBuilder();
        info.append("id: ").append(upgradeInfo.id).append("\n");
        info.append("标题: ").append(upgradeInfo.title).append("\n");
        info.append("升级说明: ").append(upgradeInfo.newFeature).append("\n");
        info.append("versionCode: ").append(upgradeInfo.versionCode).append("\n");
        info.append("versionName: ").append(upgradeInfo.versionName).append("\n");
        info.append("发布时间: ").append(upgradeInfo.publishTime).append("\n");
        info.append("安装包Md5: ").append(upgradeInfo.apkMd5).append("\n");
        info.append("安装包下载地址: ").append(upgradeInfo.apkUrl).append("\n");
        info.append("安装包大小: ").append(upgradeInfo.fileSize).append("\n");
        info.append("弹窗间隔（ms）: ").append(upgradeInfo.popInterval).append("\n");
        info.append("弹窗次数: ").append(upgradeInfo.popTimes).append("\n");
        info.append("发布类型（0:测试 1:正式）: ").append(upgradeInfo.publishType).append("\n");
        info.append("弹窗类型（1:建议 2:强制 3:手工）: ").append(upgradeInfo.upgradeType).append("\n");
        info.append("图片地址：").append(upgradeInfo.imageUrl);
        LogUtil.i(TAG, info.toString());
    }

    @Override
    protected void initListeners() {
        // Every download event calls updateBtn first, so the label follows the task's status, and
        // then rewrites the size line.
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
                updateBtn(downloadTask);
                // The size line shows the total length followed by the saved length, in the form
                // "total/saved".
                mTvSize.setText(getString(R.string.update_page_package_size)+DataCleanManager.getFormatSize(downloadTask.getTotalLength())
                            + "/"+DataCleanManager.getFormatSize(downloadTask.getSavedLength()));
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                updateBtn(downloadTask);
                try {
                    // On completion the saved part comes from getFolderSize of the saved file,
                    // which is inside a try block. If that fails, only the stack trace is printed
                    // and the install still goes ahead.
                    mTvSize.setText(getString(R.string.update_page_package_size)+DataCleanManager.getFormatSize(downloadTask.getTotalLength())
                                + "/"+DataCleanManager.getFolderSize(downloadTask.getSaveFile()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Installation starts automatically once the download completes, without another
                // click.
                Beta.installApk(downloadTask.getSaveFile());
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {
                updateBtn(downloadTask);
                // On failure the size line shows the total length followed by the failure text in
                // place of the saved length.
                mTvSize.setText(getString(R.string.update_page_package_size)+DataCleanManager.getFormatSize(downloadTask.getTotalLength())
                            +"/下载失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before super.onDestroy, so Beta stops calling back into
        // this activity's views.
        Beta.unregisterDownloadListener();
        super.onDestroy();
    }

    @OnClick(R.id.btn_update)
    public void onViewClicked() {
        // The task returned by Beta.startDownload sets the label right away. Later status changes
        // arrive through the download listener.
        updateBtn(Beta.startDownload());

    }

    /**
     * Maps the task's status to the button label: INIT, FAILED and DELETED give the start-download
     * label, COMPLETE gives install, DOWNLOADING gives stop and PAUSED gives continue. Any other
     * status leaves the current label unchanged.
     */
    public void updateBtn(DownloadTask task) {
        switch (task.getStatus()) {
            case DownloadTask.INIT:
            case DownloadTask.FAILED:
            case DownloadTask.DELETED:
                mBtnUpdate.setText(R.string.update_page_start_download);
                break;
            case DownloadTask.COMPLETE:
                mBtnUpdate.setText(R.string.update_page_install);
                break;
            case DownloadTask.DOWNLOADING:
                mBtnUpdate.setText(R.string.update_page_stop);
                break;
            case DownloadTask.PAUSED:
                mBtnUpdate.setText(R.string.update_page_continue);
                break;
        }
    }
}
