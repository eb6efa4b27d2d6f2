/*
 * Shows a device's automations in a section list, with headers drawn by convertHead and rows drawn
 * by convert. setData turns each AutoInfo into an AutoSection, copying its type, id, icon, name,
 * an implement-count hint, the on/off flag and the status, and then replaces the adapter data.
 * convert shows either a button or an on/off toggle depending on autoType, registers the click
 * targets, and then overlays the status: a loading or alert icon, or an offline look that hides
 * the controls.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.result.AutoInfo;
import com.dradafen.iot.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutoAdapter extends BaseSectionQuickAdapter<AutoSection, BaseViewHolder> {

    /**
     * Headers use item_auto_list_title and rows use item_auto_content.
     */
    public AutoAdapter(List<AutoSection> data) {
        super(R.layout.item_auto_content, R.layout.item_auto_list_title, data);
    }

    /**
     * One row per automation of the host device, in the order given. A null list empties the
     * adapter.
     */
    public void setData(List<AutoInfo> infoList) {
        List<AutoSection> sections = new ArrayList<>();
        if (infoList != null) {
            for (AutoInfo info : infoList) {
                AutoInfo.WisdomBean wisdom = info.getWisdom();
                // The hint counts the implements, as the automation list does.
                int count = info.getWisdomImplements() == null ? 0 : info.getWisdomImplements().size();
                // The count fills the scene_list_page_device_count string, formatted with
                // Locale.ENGLISH rather than the device locale. Three implements give that string
                // filled with 3, and a null implements list gives 0.
                String hint = AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.scene_list_page_device_count), count);
                AutoSection section = new AutoSection(wisdom.getWisdomType(), wisdom.getWid(),
                        DeviceIconRes.getAutoModeIcon(wisdom.getWisdomIcon()), wisdom.getWisdomName(), hint, new int[10]);
                // Only an onoff value of 1 counts as on. The whole AutoInfo is kept in object, so
                // callers can get the full record back from a row.
                section.isCheck = wisdom.getOnoff() == 1;
                section.state = wisdom.getWisdomStatus();
                section.object = info;
                sections.add(section);
            }
        }
        // setNewData replaces the list and redraws it, so each call discards all previous rows.
        setNewData(sections);
    }

    /**
     * Changes only the local row and redraws it.
     */
    public void setItemOnOff(int position, boolean isCheck) {
        getData().get(position).isCheck = isCheck;
        notifyItemChanged(position);
    }

    /**
     * Removes the row at that position from the adapter's data only.
     */
    public void removeAuto(int position) {
        remove(position);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AutoSection item) {
        // Headers show only an icon and a name.
        helper.setImageResource(R.id.item_icon, item.icon)
                .setText(R.id.item_name, item.name);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoSection item) {
        // Type 1 shows a button with its hint, and types 2 and 3 show an on/off icon taken from
        // isCheck. Any other type leaves these views as the reused holder had them.
        if (item.autoType == 1) {
            helper.setVisible(R.id.item_check, false).setVisible(R.id.item_bt, true)
                    .setVisible(R.id.item_hint, true).setText(R.id.item_hint, item.hint).addOnClickListener(R.id.item_bt);
        } else if (item.autoType == 2 || item.autoType == 3) {
            helper.setVisible(R.id.item_check, true).setVisible(R.id.item_bt, false)
                    .setVisible(R.id.item_hint, true).setText(R.id.item_hint, item.hint).setImageResource(R.id.item_check, item.isCheck ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.item_check);
        }
        // These common settings run after the type branch. They hide item_invalid and set the
        // normal background, so the state 9 branch below has to come after them to override both.
        helper.setImageResource(R.id.item_icon, item.icon).setText(R.id.item_name, item.name)
                .setVisible(R.id.item_invalid, false)
                .setBackgroundRes(R.id.item_view, R.drawable.shape_bg_auto).addOnClickListener(R.id.btn_delete).addOnClickListener(R.id.item_view).addOnLongClickListener(R.id.item_view);
        // State 2 shows ic_auto_loading and state 3 shows ic_auto_alert. State 9 hides the toggle,
        // button and status icon, shows item_invalid and switches to the offline background. Any
        // other state hides the status icon.
        if (item.state == 2) {
            helper.setVisible(R.id.item_error, true).setImageResource(R.id.item_error, R.mipmap.ic_auto_loading);
        } else if (item.state == 3) {
            helper.setVisible(R.id.item_error, true).setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
        } else if (item.state == 9) {
            helper.setVisible(R.id.item_check, false).setVisible(R.id.item_invalid, true).setVisible(R.id.item_check, false).setVisible(R.id.item_bt, false)
                    .setVisible(R.id.item_error, false).setBackgroundRes(R.id.item_view, R.drawable.shape_bg_auto_offline);
        } else {
            helper.setVisible(R.id.item_error, false);
        }
    }
}
