/*
 * Builds one ItemBean per ModeBean, in the same order, with a title read from the mode's hint
 * string resource. convert finds the matching ModeBean by the row's layout position and uses its
 * checked icon only for checkedPosition. The two lists must therefore stay the same length and
 * order. setCheckedPosition moves the checked icon and redraws every row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.bean.ModeBean;

import java.util.ArrayList;
import java.util.List;

public class CommonModeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    private List<ModeBean> modes;

    /**
     * -1 means no row uses the checked icon.
     */
    private int checkedPosition = -1;

    public CommonModeAdapter(int checkedPosition, List<ModeBean> modes) {
        super(R.layout.item_aroma_menu);
        this.checkedPosition = checkedPosition;
        this.modes = modes;

        List<ItemBean> list = new ArrayList<>();
        // 创建出 itemBean
        for (int i = 0; i < this.modes.size(); i++) {
            list.add(new ItemBean(App.getInstance().getString(this.modes.get(i).getModeHint())));
        }
        mData = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        // For example, with checkedPosition 2, row 2 shows getResCheck() and every other row shows
        // getRes().
        int modeIconRes = position == checkedPosition ? modes.get(position).getResCheck() : modes.get(position).getRes();
        helper.setText(R.id.item_hint, item.itemTitle).setImageResource(R.id.item_icon, modeIconRes);
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }
}
