/*
 * List adapter for edge devices with two display modes. Mode 0 shows each item's status text and a
 * spinning loader for state 2. Mode 1 hides those and shows a check image driven by the item's
 * selected flag. Items are filled by EdgeDeviceBean.bindDevice, which reads name, room and icon
 * from the SDK device cache and maps connect type and switch status to state. Selection helpers
 * count items, toggle one or all, and report whether every item is selected; each change calls
 * notifyDataSetChanged so rows redraw.
 */
package com.dradafen.iot.view.device.settings;

import android.text.Html;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.EdgeResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class EdgeDeviceAdapter extends BaseQuickAdapter<EdgeDeviceAdapter.EdgeDeviceBean, BaseViewHolder> {

    /**
     * 0 shows status, 1 shows selection; for any other value convert leaves the status, check and
     * loading visibility as the recycled row had them.
     */
    private int mode;

    public EdgeDeviceAdapter(int layoutResId, List<EdgeDeviceBean> data) {
        super(layoutResId, data);
        mode = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, EdgeDeviceBean item) {

        // The title may carry font markup added by bindDevice for offline devices, so it is parsed
        // with Html.fromHtml instead of set as plain text.
        helper.setText(R.id.item_title, Html.fromHtml(item.getTitle()))
                .setText(R.id.item_hint, item.getHint());

        ImageView iconView = helper.getView(R.id.item_icon);
        // An icon of 0 means none was resolved, for example a device missing from the cache; Glide
        // is skipped and the recycled view keeps its previous image.
        if (item.getIcon() != 0) {
            try {
                Glide.with(iconView).load(item.getIcon()).into(iconView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mode == 0) {
            helper.setText(R.id.item_status, item.getStateText()).setVisible(R.id.item_status, true)
                    .setVisible(R.id.item_check, false)
                    .setVisible(R.id.item_loading, item.getState() == 2);
            if (item.getState() == 2) {
                // A new endless rotation is started each time a state-2 row is bound.
                RotateAnimation r = CommonUtils.createEndlessRotation(1000);
                helper.getView(R.id.item_loading).startAnimation(r);
            }

        } else if (mode == 1) {
            helper.setVisible(R.id.item_status, false)
                    .setVisible(R.id.item_check, true)
                    .setVisible(R.id.item_loading, false)
                    .setImageResource(R.id.item_check, item.selected ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        }
    }

    /**
     * Walks the full data list on every call, so isAllSelected and the toggles are linear in the
     * item count.
     */
    public int getSelectedCount() {
        int count = 0;
        for (EdgeDeviceBean bean : getData()) {
            if (bean.selected) {
                count++;
            }
        }
        return count;
    }

    public int getMode() {
        return mode;
    }

    public boolean hasLoadingItem() {
        for (EdgeDeviceBean bean : mData) {
            if (bean.getState() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * If every item is selected this clears them all, otherwise it selects them all, then returns
     * the new all-selected status. With three items of which one is selected, all three become
     * selected and true is returned. An empty list counts as all selected, so the result is true.
     */
    public boolean toggleSelectAll() {
        boolean isAllSelected = isAllSelected();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).selected = !isAllSelected;
        }
        notifyDataSetChanged();
        return isAllSelected();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index into mData; the return value tells the caller whether this
     * toggle completed or broke a full selection.
     */
    public boolean toggleItem(int position) {
        mData.get(position).selected = !mData.get(position).selected;
        notifyDataSetChanged();
        return isAllSelected();
    }

    /**
     * Compares the selected count with the list size, so an empty list reports true.
     */
    public boolean isAllSelected() {
        return getSelectedCount() == mData.size();
    }

    public static class EdgeDeviceBean {
        private int deviceId;
        private String title;
        private String hint;
        private int icon;
        // derived from the edge device's connect type and switch status
        private int state;
        private boolean selected;

        public String getHint() {
            return hint;
        }

        public int getIcon() {
            return icon;
        }

        public int getState() {
            return state;
        }

        /**
         * State 2 and any unknown state give empty text; in mode 0 a state-2 row shows the loader
         * in place of text.
         */
        public String getStateText() {
            switch (state) {
                case 0:
                    return App.getInstance().getResources().getString(R.string.x0357);
                case 1:
                    return App.getInstance().getResources().getString(R.string.x0356);
                case 2:
                default:
                    return "";
            }
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        @Override
        public String toString() {
            return "EdgeDeviceBean{" +
                    "deviceId=" + deviceId +
                    ", title='" + title + '\'' +
                    ", hint='" + hint + '\'' +
                    ", icon='" + icon + '\'' +
                    ", state=" + state +
                    '}';
        }

        /**
         * Fills this bean from an edge device and returns it for chaining. If the device is
         * missing from the cache, title and hint become empty and the icon keeps its earlier
         * value. Connect type 0 gives state 0. Connect type 1 with switch status 0 gives 1 and
         * with switch status 1 gives 2, so the row shows the loader with empty status text. Any
         * other combination leaves state unchanged.
         */
        public EdgeDeviceBean bindDevice(EdgeResult.EdgeDevice device) {
            deviceId = device.getDeviceId();
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);

            if (deviceModel == null) {
                this.title = "";
                this.hint = "";
            } else {
                // Offline devices get a red bracketed prefix as font markup, which convert renders
                // through Html.fromHtml.
                String status = AppHelper.isDeviceOnline(deviceModel) ? "" : AppHelper.wrapRedFont("[" + App.getInstance().getString(R.string.device_status_offline) + "]");
                this.title = status + deviceModel.getDeviceName();
                this.hint = deviceModel.getRoomName();
                icon = DeviceIconRes.getDeviceIcon(deviceModel.getProductId(), 2);
            }

            if (device.getConnectType() == 0) {
                state = 0;
            } else if (device.getConnectType() == 1) {
                if (device.getSwitchStatus() == 0) {
                    state = 1;
                } else if (device.getSwitchStatus() == 1) {
                    state = 2;
                }
            }

            return this;
        }

        public int getDeviceId() {
            return deviceId;
        }
    }
}
