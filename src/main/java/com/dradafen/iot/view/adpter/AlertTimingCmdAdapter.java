/*
 * Offers three fixed timing actions on the onoff key: open, close and clear, with values 1, 0 and
 * -1. They are shown as grouped rows whose background follows each action name's place in the
 * list.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.ArrayList;
import java.util.List;

public class AlertTimingCmdAdapter extends BaseQuickAdapter<BaseTimingActionBean, BaseViewHolder> {

    public AlertTimingCmdAdapter() {
        super(R.layout.item_cmd2);
        // Labels are read from string resources at construction, so they stay in the language that
        // was active when the adapter was created.
        List<BaseTimingActionBean> list = new ArrayList<>();
        list.add(new BaseTimingActionBean(App.getInstance().getString(R.string.cmd_open), "onoff", "1"));
        list.add(new BaseTimingActionBean(App.getInstance().getString(R.string.cmd_close), "onoff", "0"));
        list.add(new BaseTimingActionBean(App.getInstance().getString(R.string.cmd_clear), "onoff", "-1"));
        mData = new ArrayList<>();
        mData.addAll(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseTimingActionBean item) {
        helper.setText(R.id.item_name, item.getActionName()).setVisible(R.id.item_line,true);
        if (getData().size() < 2){
            helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            // With the three fixed actions, open gets the top background, close the center one,
            // and clear the bottom one with its divider hidden. The single background applies only
            // if the data is replaced with fewer than two items.
            if (indexOf(item.getActionName())==0) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (indexOf(item.getActionName())==getData().size()-1){
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                helper.setVisible(R.id.item_line,false);
            } else {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }

    }
    /**
     * Matches by display name and returns the first match, or 0 when nothing matches.
     */
    public int indexOf(String actionName) {
        for (int i = 0; i < mData.size(); i++) {
            if (actionName.equals(mData.get(i).getActionName())){
                return i;
            }
        }
        return 0;
    }
}
