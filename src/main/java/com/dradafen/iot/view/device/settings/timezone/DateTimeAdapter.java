/*
 * Binds each DaylightRule to a list row, taking the title, content text and row background from
 * the rule. One flag, fixed at construction, decides the arrow view for every row alike.
 */
package com.dradafen.iot.view.device.settings.timezone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;

import java.util.List;

public class DateTimeAdapter extends BaseQuickAdapter<DaylightRule, BaseViewHolder> {

    private boolean nextVisible;

    public DateTimeAdapter(int layoutResId, List<DaylightRule> data, boolean nextVisible) {
        super(layoutResId, data);
        this.nextVisible = nextVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, DaylightRule item) {
        helper.setText(R.id.item_title, item.getLabel())
                .setText(R.id.item_content, item.getDisplayText())
                .setBackgroundRes(R.id.rl_item, item.getBackgroundRes());
        // When the flag is true item_next is shown, and when it is false it is hidden as GONE. The
        // result is the same for every row because the flag never changes.
        helper.setGone(R.id.item_next, nextVisible);

    }


}
