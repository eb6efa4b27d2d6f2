/*
 * Shows an upgrade prompt built from an UpgradeInfo. onCreate inflates the layout, binds the views
 * through ButterKnife, fills in the version and size summary and the feature text, and wires the
 * two buttons to the listeners the caller passed in. The forceUpdate flag, fixed at construction,
 * decides whether the dialog can be backed out of, whether the force-update notice is visible, and
 * whether either button dismisses it. The view fields are bound only in onCreate, so they stay
 * null until the dialog is first shown.
 */
package com.dradafen.iot.update;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.AppLifecycleCallbacks;
import com.dradafen.iot.common.CommonUtil;
import com.tencent.bugly.beta.UpgradeInfo;

public class AlertAppUpdateDialog extends BaseDialog {

    /**
     * Assigned by the binding class during ButterKnife.bind. They are package-private because that
     * class sets them directly from the same package.
     */
    TextView mAlertTitle;
    TextView mAlertUpdateInfo;
    TextView mAlertContent;
    TextView mAlertCancel;
    TextView mAlertOk;
    TextView mAlertForceUpdate;
    private View.OnClickListener onCancelListener;
    private View.OnClickListener onOkListener;
    /**
     * May be null, in which case the info and content texts keep whatever the layout defines.
     */
    private UpgradeInfo upgradeInfo;
    private boolean forceUpdate;

    public AlertAppUpdateDialog(Context context, UpgradeInfo beanInfo, boolean forceUpdate, View.OnClickListener onOkListener, View.OnClickListener onCancelListener) {
        super(context);
        this.onOkListener = onOkListener;
        this.onCancelListener = onCancelListener;
        upgradeInfo = beanInfo;
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog);
        ButterKnife.bind(this);
        if (upgradeInfo != null) {
            String currentVersion = App.getInstance().getString(R.string.update_page_current_version);
            String currentVersionValue = CommonUtils.getVersionName(App.getInstance());
            String latest = App.getInstance().getString(R.string.update_page_latest_version);
            String latestVersion = upgradeInfo.versionName;
            String sizePack = App.getInstance().getString(R.string.update_page_package_size);
            String fileSize = CommonUtil.formatFileSize(upgradeInfo.fileSize);
            // Builds three lines, each a localized label followed by its value. For example,
            // installed 1.2.0 and offered 1.3.0 give the two version lines, and the third line
            // carries the size as formatted by CommonUtil.formatFileSize.
            mAlertUpdateInfo.setText(currentVersion + currentVersionValue + "\n" + latest + latestVersion + "\n" + sizePack + fileSize);
            mAlertContent.setText(upgradeInfo.newFeature);
        }
        // With forceUpdate set, the back key and outside taps cannot close the dialog, so only the
        // two buttons act on it.
        setCancelable(!forceUpdate);
        mAlertForceUpdate.setVisibility(forceUpdate ? View.VISIBLE : View.GONE);
        // Cancel is visible in both modes. In force mode it closes every activity instead of
        // dismissing the dialog.
        mAlertCancel.setVisibility(View.VISIBLE);
        mAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's OK callback runs first, and the dialog stays open afterwards in
                // force mode. An exception from the callback is printed rather than thrown, and
                // dismiss is then skipped.
                try {
                    if (onOkListener != null) {
                        onOkListener.onClick(v);
                    }
                    if (!forceUpdate) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback runs in both modes, before the dismiss-or-exit choice.
                if (onCancelListener != null)
                    onCancelListener.onClick(v);
                if (!forceUpdate) {
                    dismiss();
                } else {
                    // a forced update cannot be skipped
                    AppLifecycleCallbacks.getInstance().finishAllActivities();
                }
            }
        });

    }


}
