package com.dradafen.iot.ui.dialog;

import android.content.Context;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.view.adpter.AlertActionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Light strip set-up in three picks, each a bottom list: the strip length (50 or 100), then the
 * colour order (DeviceStateAttrKey.RGBS), then the chip type (DeviceStateAttrKey.MCUS). The
 * device's current values start checked. After the third pick SendResultCallBack gets all three;
 * cancelling any step sends nothing.
 */
public class AlertMsgSelectLenV3 extends ActionListDialog {

    private final ControlModel controlModel;
    private final SendResultCallBack callBack;
    private int len;
    private int rgbType;

    public AlertMsgSelectLenV3(Context context, ControlModel controlModel, SendResultCallBack callBack) {
        super(context, lenItems(context, controlModel.getCurrentDeviceState().getStripLen()), null);
        this.controlModel = controlModel;
        this.callBack = callBack;
        // Step 1: the length is the row's value.
        this.listener = (dialog, item) -> {
            len = Integer.parseInt(item.getValue());
            showRgbStep();
        };
    }

    private static List<AlertActionAdapter.AlertActionItem> lenItems(Context context, int current) {
        List<AlertActionAdapter.AlertActionItem> items = new ArrayList<>();
        items.add(new AlertActionAdapter.AlertActionItem(context.getString(R.string.x0259), "50", 0, current == 50));
        items.add(new AlertActionAdapter.AlertActionItem(context.getString(R.string.x0260), "100", 1, current != 50));
        return items;
    }

    /**
     * Rows whose value is their index in names; the row at current starts checked.
     */
    private static List<AlertActionAdapter.AlertActionItem> indexItems(String[] names, int current) {
        List<AlertActionAdapter.AlertActionItem> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            items.add(new AlertActionAdapter.AlertActionItem(names[i], String.valueOf(i), i, i == current));
        }
        return items;
    }

    private void showRgbStep() {
        new ActionListDialog(context, indexItems(DeviceStateAttrKey.RGBS, controlModel.getCurrentDeviceState().getRgbType()),
                (dialog, item) -> {
                    rgbType = Integer.parseInt(item.getValue());
                    showMcuStep();
                }).show();
    }

    private void showMcuStep() {
        new ActionListDialog(context, indexItems(DeviceStateAttrKey.MCUS, controlModel.getCurrentDeviceState().getMcuType()),
                (dialog, item) -> {
                    if (callBack != null) {
                        callBack.handelResult(len, rgbType, Integer.parseInt(item.getValue()));
                    }
                }).show();
    }

    public interface SendResultCallBack {
        /**
         * Called after the last pick with the length, the colour order index and the chip type
         * index.
         */
        void handelResult(int value, int rgbType, int mcuType);
    }
}
