/*
 * Lets the user build a luminance condition for an automation by choosing one of two appointments,
 * "redge" or "fedge", from a bottom list and typing a threshold value, then hands both back to the
 * caller as the activity result. initData2 inflates the layout and binds the views. initViews
 * reads the device id and position from the launching intent and sets defaults. The binding class
 * routes taps on either row to onClick and the title-bar menu to onViewClicked. The condition name
 * is always the luminance key. initViews writes to mItemContent, so it relies on the binding in
 * initData2 having run first.
 */
package com.dradafen.iot.view.auto.condition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.EditValueDialog;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 亮度自动化条件配置
 */
public class LuminationSensorConActivity extends BaseActionActivity {

    /**
     * Package-private so the binding class in this package can assign these views and clear them
     * again on unbind.
     */
    TextView mTbMenu;
    TextView mItemTitle;
    TextView mItemContent;
    RelativeLayout mRlItem;
    TextView mItemContent2;
    RelativeLayout mRlItem2;

    private int deviceId;
    private String conditionName;
    private String cmdAppointment;
    /**
     * Set only by the value dialog; it stays null until the user confirms a value, so saving is
     * refused before that.
     */
    String conditionValue;
    private int position;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lumination_select_condition);
        // Has to follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        enableTitleBar();

    }

    @Override
    public void onWisdomChanged(int id) {
        // Closes without calling setResult, so unless a result was set earlier the caller receives
        // RESULT_CANCELED.
        finish();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // A missing extra falls back to 0 for both deviceId and position.
        deviceId = getIntent().getIntExtra("deviceId", 0);
        position = getIntent().getIntExtra("position", 0);
        conditionName = DeviceStateAttrKey.LUMINANCE;
        setTitleWithMenu(getString(R.string.x0072), getString(R.string.common_btn_save));
        // The default appointment "redge" matches the x0097 label set next, so saving without
        // opening the list keeps the text and the value consistent.
        cmdAppointment = "redge";
        mItemContent.setText(R.string.x0097);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_item:
                // List order is significant: the callback maps index 0 to "redge" and index 1 to
                // "fedge", and ignores any other index.
                List<DialogItem> list = new ArrayList<>();
                DialogItem up = new DialogItem(R.string.x0097);
                DialogItem down = new DialogItem(R.string.x0098);
                list.add(up);
                list.add(down);
                // The lambda's position parameter shadows the field, so picking an entry never
                // changes the position returned on save.
                BottomListDialog dialog = new BottomListDialog(LuminationSensorConActivity.this, list, (dialog1, position, o) -> {
                    if (position == 0) {
                        mItemContent.setText(R.string.x0097);
                        cmdAppointment = "redge";
                    } else if (position == 1) {
                        mItemContent.setText(R.string.x0098);
                        cmdAppointment = "fedge";
                    }
                });
                dialog.show();
                break;
            case R.id.rl_item2:
                // The dialog is prefilled with the current value, which is null until one has been
                // entered.
                EditValueDialog dialog1 = new EditValueDialog(this, conditionValue);
                // The dialog stays open on confirm and is closed explicitly in onInput after the
                // value has been stored.
                dialog1.setDismissOnConfirm(false);
                dialog1.setListener(new EditValueDialog.InputListener() {
                    @Override
                    public void onInput(String value) {
                        conditionValue = value;
                        // The value is kept exactly as typed and is not parsed, and only the
                        // display gets the unit; for example, "150" is shown as "150lux" and
                        // returned as "150".
                        mItemContent2.setText(conditionValue + "lux");
                        dialog1.dismiss();
                    }
                });

                dialog1.setEditText(new EditText(this));
                dialog1.show();
                break;
        }
    }

    /**
     * Saving needs a non-empty appointment and value; otherwise the x0099 message is passed to
     * CommonUtils.showToast and the screen stays open. The result reuses the launching intent, so its other extras
     * are returned too.
     */
    public void onViewClicked() {
        if (TextUtils.isEmpty(cmdAppointment)) {
            CommonUtils.showToast(R.string.x0099);
            return;
        }
        if (TextUtils.isEmpty(conditionValue)) {
            CommonUtils.showToast(R.string.x0099);
            return;
        }
        Intent intent = getIntent();
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("cmdAppointment", cmdAppointment);
        intent.putExtra("conditionName", conditionName);
        intent.putExtra("conditionValue", conditionValue);
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
