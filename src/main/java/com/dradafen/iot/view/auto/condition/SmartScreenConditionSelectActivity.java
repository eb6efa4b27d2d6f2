/*
 * Configures a threshold condition for temperature, humidity or luminance and returns it to the
 * caller. The kind comes from the "type" extra or, when an existing condition is edited, from the
 * "conditionName" extra, and initViews then prefills the row with the incoming appointment and
 * value. Tapping the row opens a DateTimePickDialog seeded with the current or default pair; its
 * callback updates the appointment, value and row text together. The title-bar save returns
 * deviceId, appointment, canonical condition name, value and position in the launching intent.
 */
package com.dradafen.iot.view.auto.condition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.ui.dialog.DateTimePickDialog;
import com.dradafen.iot.view.base.BaseActionActivity;

public class SmartScreenConditionSelectActivity extends BaseActionActivity {
    TextView mTbMenu;
    TextView mItemTitle;
    TextView mItemContent;
    RelativeLayout mRlItem;

    private int deviceId;
    /**
     * 0 means temperature, 1 means humidity, and any other number means luminance; every branch
     * below follows this mapping.
     */
    private int conditionType;
    private String conditionName;
    private String selectedLabel;
    private String cmdAppointment;
    private String conditionValue;
    private int position;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_select_condition);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    @Override
    public void onWisdomChanged(int id) {
        finish();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        deviceId = getIntent().getIntExtra("deviceId", 0);
        position = getIntent().getIntExtra("position", 0);
        // Overridden whenever a condition name is passed in.
        conditionType = getIntent().getIntExtra("type", 0);
        conditionName = getIntent().getStringExtra("conditionName");
        TextUtils.isEmpty(conditionName);
        if (!TextUtils.isEmpty(conditionName)){
            String tag;
            // Matching ignores case, and any name other than temperature or humidity, for example
            // an unknown key, is treated as luminance (type 2).
            if (conditionName.equalsIgnoreCase(DeviceStateAttrKey.TEMPERATURE)){
                conditionType = 0;
                tag = "℃";
            } else if (conditionName.equalsIgnoreCase(DeviceStateAttrKey.HUMIDITY)){
                conditionType = 1;
                tag = "%";
            } else {
                conditionType = 2;
                tag = "lux";
            }
            // The incoming key is "appointment", while save writes "cmdAppointment".
            cmdAppointment = getIntent().getStringExtra("appointment");
            conditionValue = getIntent().getStringExtra("conditionValue");
            String value = "";
            try {
                // Any appointment other than "redge", including null, gets the x0098 label. For
                // example, "redge" with value "25" for temperature shows x0097, a blank_space
                // string and then "25℃".
                if ("redge".equalsIgnoreCase(cmdAppointment)){
                    value = getString(R.string.x0097)+getString(R.string.blank_space)+Integer.parseInt(conditionValue)+tag;
                } else {
                    value = getString(R.string.x0098)+getString(R.string.blank_space)+Integer.parseInt(conditionValue)+tag;
                }
                mItemContent.setText(value);
            } catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        // Also resets conditionName to the canonical key constant, so a name that arrived in
        // another case is returned as the constant.
        if (conditionType == 0){
            mItemTitle.setText(R.string.x0094);
            setTitleWithMenu(getString(R.string.x0094), getString(R.string.common_btn_save));
            conditionName = DeviceStateAttrKey.TEMPERATURE;
        } else if (conditionType == 1){
            mItemTitle.setText(R.string.x0095);
            setTitleWithMenu(getString(R.string.x0095), getString(R.string.common_btn_save));
            conditionName = DeviceStateAttrKey.HUMIDITY;
        } else {
            mItemTitle.setText(R.string.x0096);
            setTitleWithMenu(getString(R.string.x0096), getString(R.string.common_btn_save));
            conditionName = DeviceStateAttrKey.LUMINANCE;
        }
    }

    public void onViewClicked() {
        // Saving is refused only while no appointment exists, either from the intent or from the
        // picker; the value is not checked.
        if (TextUtils.isEmpty(cmdAppointment)) {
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

    public void onViewClicked2() {
        String unit;
        String title;
        // Slot 0 holds the appointment and slot 1 the initial number. Defaults are "redge" with
        // 20, 60 or 200, depending on the type.
        String[] value = new String[2];
        value[0] = "redge";
        if (conditionType == 0) {
            title = getString(R.string.x0094);
            unit = "℃";
            value[1] = String.valueOf(20);
        } else if (conditionType == 1) {
            title = getString(R.string.x0095);
            unit = "%";
            value[1] = String.valueOf(60);
        } else {
            title = getString(R.string.x0096);
            unit = "lux";
            value[1] = String.valueOf(200);
        }
        // Once an appointment exists, the current pair replaces both defaults.
        if (!TextUtils.isEmpty(cmdAppointment)){
            value[0] = cmdAppointment;
            value[1] = conditionValue;
        }
        DateTimePickDialog dateTimePickDialog = new DateTimePickDialog(this, value, title, unit,
                conditionType, new DateTimePickDialog.OnDateTimePickedListener() {
            @Override
            public void onDateTimePicked(String cmdAppointment, String label, String value) {
                // setText parses first, so a value that is not an integer throws before any field
                // is assigned; the row text and the stored fields therefore change together or not
                // at all.
                try {
                    mItemContent.setText(label+getString(R.string.blank_space)+Integer.parseInt(value)+unit);
                    // Qualified because the callback parameter shadows the field.
                    SmartScreenConditionSelectActivity.this.cmdAppointment = cmdAppointment;
                    selectedLabel = label;
                    conditionValue = value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dateTimePickDialog.show();
    }
}
