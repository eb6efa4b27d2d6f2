/*
 * Lists rooms with delete, click and long-click targets on each row, and disables swipe-to-delete
 * on the home's default room. The home id is read once when the adapter is built. Each bind
 * compares the row id with that home's default room id from the SDK cache.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.sdk.SYSdk;

public class SYRoomManagerAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * Read at construction, so a later change of the current home does not reach this adapter.
     */
    private int homeId = SYSdk.getCacheInstance().getCurrentHomeId();

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setText(R.id.item_name, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint)
        .addOnClickListener(R.id.btn_delete)
        .addOnClickListener(R.id.item_view)
        .addOnLongClickListener(R.id.item_view);
        // Any exception while looking up the default room or the swipe layout is printed, and the
        // row keeps the bindings set above.
        try {
            int roomId = item.id;
            int defaultRoomId = SYSdk.getCacheInstance().getDefaultRoomId(homeId);
            SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.item_parent);
            if (swipeMenuLayout != null) {
                // the default room cannot be swiped to delete
                swipeMenuLayout.setSwipeEnable(!(roomId==defaultRoomId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected SYRoomManagerAdapter() {
        super(0);
    }
}
