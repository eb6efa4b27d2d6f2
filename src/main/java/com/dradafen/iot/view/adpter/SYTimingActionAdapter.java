/*
 * Shows timer actions as checkbox rows and turns the checked ones into a command map or a display
 * string. Each row's ItemBean.model must hold a BaseTimingActionBean array: one entry is a single
 * action, and several entries are alternatives of one action. convert, getCheckedActions and
 * getCheckedActionText read isChecked on those beans, and clearChecked resets them without
 * redrawing.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SYTimingActionAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public SYTimingActionAdapter(List data) {
        super(R.layout.item_timing_action_sy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        boolean hasChecked = false;
        String titlePinYin;
        CheckBox checkBox = helper.getView(R.id.cb_item);
        // The cast fails if model holds anything other than a BaseTimingActionBean array.
        BaseTimingActionBean[] baseTimingActionBeans = (BaseTimingActionBean[]) item.model;
        // With several beans, the label starts as the first bean's name and becomes the first
        // checked bean's name plus an open or close suffix. A command value of "0" picks the
        // cmd_close text, and any other value picks cmd_open.
        if (baseTimingActionBeans.length != 1) {
            titlePinYin = baseTimingActionBeans[0].getActionName();
            for (int i = 0; i < baseTimingActionBeans.length; i++) {
                if (baseTimingActionBeans[i].isChecked()) {
                    titlePinYin = baseTimingActionBeans[i].getActionName() + "(" + (baseTimingActionBeans[i].getActionCmdValue().equals("0") ? App.getInstance().getString(R.string.cmd_close) : App.getInstance().getString(R.string.cmd_open)) + ")";
                    break;
                }
            }
        } else {
            titlePinYin = baseTimingActionBeans[0].getActionName();
        }

        // The box is ticked if any bean in the row is checked.
        for (int j = 0; j < baseTimingActionBeans.length; j++) {
            if (baseTimingActionBeans[j].isChecked()) {
                hasChecked = true;
                break;
            }
        }
        checkBox.setChecked(hasChecked);
        checkBox.setText(titlePinYin);
    }

    /**
     * Keys are command names and values are their command values, in first-seen order. If two
     * checked beans share a command, the later value replaces the earlier one in the same slot.
     */
    public LinkedHashMap<String, String> getCheckedActions() {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        List<ItemBean> actionList = getData();
        for (int i = 0; i < actionList.size(); i++) {
            BaseTimingActionBean[] actions = (BaseTimingActionBean[]) actionList.get(i).model;
            for (int j = 0; j < actions.length; j++) {
                if (actions[j].isChecked()) {
                    result.put(actions[j].getActionCmd(), actions[j].getActionCmdValue());
                }
            }
        }
        return result;
    }

    /**
     * Joins every checked action with "、": single-bean rows give the bare name, and multi-bean
     * rows add the open or close suffix. Example: a checked single row "Light" and a row "Fan"
     * whose checked bean has value "0" give "Light、Fan(cmd_close text)".
     */
    public String getCheckedActionText() {
        StringBuilder stringBuilder = new StringBuilder();
        List<ItemBean> actionList = getData();
        for (int i = 0; i < actionList.size(); i++) {
            BaseTimingActionBean[] actions = (BaseTimingActionBean[]) actionList.get(i).model;
            for (int j = 0; j < actions.length; j++) {
                if (actions[j].isChecked()) {
                    if (actions.length == 1) {
                        stringBuilder.append(actions[0].getActionName());
                    } else {
                        stringBuilder.append(actions[j].getActionName())
                                .append("(")
                                .append(actions[j].getActionCmdValue().equals("0") ? App.getInstance().getString(R.string.cmd_close) : App.getInstance().getString(R.string.cmd_open))
                                .append(")");
                    }
                    // A separator follows every entry, and the trailing one is cut off below.
                    stringBuilder.append("、");
                }
            }
        }
        // When nothing is checked, the result is an empty string.
        if (TextUtils.isEmpty(stringBuilder.toString())) return "";
        if (!stringBuilder.toString().contains("、")) return stringBuilder.toString();
        return stringBuilder.substring(0, stringBuilder.lastIndexOf("、"));
    }

    /**
     * Same as clearChecked: the caller must notify.
     */
    public void clearSelection() {
        clearChecked();
    }

    /**
     * Unchecks every bean in every row.
     */
    public void clearChecked() {
        List<ItemBean> actionList = getData();
        for (ItemBean iconBean : actionList
                ) {
            BaseTimingActionBean[] baseTimingActionBeans = (BaseTimingActionBean[]) iconBean.model;
            for (BaseTimingActionBean timingActionBean : baseTimingActionBeans) {
                timingActionBean.setChecked(false);
            }
        }
    }
}
