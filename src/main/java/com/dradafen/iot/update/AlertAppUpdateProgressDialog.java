/*
 * Shows the progress of an app update download and offers a retry after a failure. The dialog
 * registers with the EventBus in onCreate and unregisters when dismissed. In between, it turns the
 * AlarmEvent codes posted by AppUpdateManager into progress updates, a failed look with the retry
 * row shown, or its own dismissal. A retry restarts the download through the AppUpdateManager
 * singleton and puts the views back into the in-progress look.
 */
package com.dradafen.iot.update;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.event.AlarmEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertAppUpdateProgressDialog extends BaseDialog {

    TextView mAlertTitle;
    ProgressBar mPbUpdateProgress;
    TextView mAlertForceUpdate;
    TextView mAlertLineDivider;
    TextView mAlertRetry;
    LinearLayout mLlBottom;
    TextView mTvProgress;
    RelativeLayout mParentView;
    /**
     * Fixed at construction. It controls cancelability and whether a tap on the dialog body also
     * retries.
     */
    private boolean forceUpdate;

    public AlertAppUpdateProgressDialog(Context context, boolean forceUpdate) {
        super(context);
        this.forceUpdate = forceUpdate;
        LogUtils.debug("AlertAppUpdateProgressD", "AlertAppUpdateProgressDialog() called with: context = [" + context + "], forceUpdate = [" + forceUpdate + "]");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_progress_dialog);
        ButterKnife.bind(this);
        setCancelable(!forceUpdate);
        mAlertRetry.setOnClickListener((view) -> retryDownload());
        // Only a non-forced dialog lets a tap anywhere on the parent view retry. A forced one
        // needs the retry button.
        if (!forceUpdate) {
            mParentView.setOnClickListener((view) -> retryDownload());
        }
        // Paired with the dismiss listener below, so a dismissed dialog stops reacting to download
        // events.
        EventBus.getDefault().register(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(AlertAppUpdateProgressDialog.this);
            }
        });


    }

    /**
     * Ignores the boolean from startDownload. If a download is already running, nothing new
     * starts, but the views still switch back to the in-progress look: percentage shown, retry row
     * hidden, normal status text and bar drawable restored.
     */
    private void retryDownload() {
        AppUpdateManager.getInstance().startDownload();
        mTvProgress.setVisibility(View.VISIBLE);
        mLlBottom.setVisibility(View.GONE);
        mAlertForceUpdate.setText(R.string.x0280);
        // An opaque dark grey ARGB value, replacing the red the failure state sets.
        mAlertForceUpdate.setTextColor(0xFF333333);
        mPbUpdateProgress.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.update_app_progress_bar));
    }

    /**
     * Delivered on the main thread whatever thread posted the event, so the views are updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlarmEvent event) {
        if (event.getWhat() == 80003) {
            // download failed
            mLlBottom.setVisibility(View.VISIBLE);
            mAlertForceUpdate.setText(R.string.x0281);
            mAlertForceUpdate.setTextColor(0xFFFF0000);
            mTvProgress.setVisibility(View.GONE);
            mPbUpdateProgress.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.update_app_progress_bar_failed));
        } else if (event.getWhat() == 80001) {
            // download progress in percent
            String progress = event.getMsg();
            try {
                // Adding the char '%' to the string gives, for example, "42%" for the message
                // "42", and the bar is set to 42. A non-numeric message makes parseInt throw after
                // the label is already set. The exception is caught and printed.
                mTvProgress.setText(progress + '%');
                mPbUpdateProgress.setProgress(Integer.parseInt(progress));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (event.getWhat() == 80002) {
            // download completed
            dismiss();
        }
    }

}
