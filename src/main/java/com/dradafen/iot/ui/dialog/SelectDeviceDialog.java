/*
 * Lists devices by id at the bottom of the screen for selection. The constructor turns each id
 * into an unselected SelectDeviceItem from the SDK device cache and gives the list to the adapter.
 * onCreate shows the list vertically and puts the adapter's selected count in the title. It then
 * attaches same-package listener classes for item taps, select-all, confirm and cancel, passing
 * each one the dialog itself.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseBottomDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDeviceAdapter;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDeviceItem;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备列表弹窗
 */

public class SelectDeviceDialog extends BaseBottomDialog {

    /**
     * Protected fields are also visible to the same-package listener classes attached in onCreate.
     */
    protected Context context;
    protected SelectDeviceAdapter adapter;
    protected DeviceSelectListener listener;

    public SelectDeviceDialog(Context context, List<Integer> devices, DeviceSelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        List<SelectDeviceItem> items = new ArrayList<>();
        // Every id must be in the device cache, because the returned model is used without a null
        // check.
        for (Integer deviceId : devices) {
            DeviceModel libDevice = SYSdk.getCacheInstance().getDeviceForId(deviceId);
            SelectDeviceItem item = new SelectDeviceItem(libDevice.getDeviceId(), 2);
            item.setIcon(libDevice.getProductId());
            item.setRoomId(libDevice.getRoomId());
            item.setOffline(!AppHelper.isDeviceOnline(libDevice));
            AppHelper.getRoomName(libDevice.getRoomId());
            item.setTitle(libDevice.getDeviceName());
            // Creation time and sort number are copied onto the item as its sort fields.
            item.sortTime = libDevice.getCreateTime();
            item.sortIndex = libDevice.getSortNum();
            item.setSelected(false);

            items.add(item);
        }
        adapter = new SelectDeviceAdapter(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_select);
        RecyclerView deviceList = (RecyclerView) findViewById(R.id.rv_device);
        app.helper.AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, deviceList);
        deviceList.setAdapter(adapter);
        TextView title = findViewById(R.id.tv_title);
        // The count shown is read from the adapter once, when the view is built.
        title.setText(String.format(context.getString(R.string.x0163), adapter.getSelectedCount()));
        adapter.setOnItemClickListener(new SelectCountItemListener(this));
        findViewById(R.id.item_select_all).setOnClickListener(new SelectAllClickListener(this));
        findViewById(R.id.item_delete).setOnClickListener(new ConfirmSelectionListener(this));
        findViewById(R.id.item_cancel).setOnClickListener(new DismissClickListener3(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, after super.onStart, so these system UI flags are applied again each
        // time the dialog starts.
        getWindow().getDecorView().setSystemUiVisibility(2822);
    }

    public interface DeviceSelectListener {
        void onDevicesSelected(SelectDeviceDialog dialog, List<Integer> deviceIds);
    }
}
