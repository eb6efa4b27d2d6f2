/*
 * Adapter for the picture grid, with a single selected item. Each item's type chooses its layout,
 * and only type 1 is registered, with item_wisdom_image. convert draws a row from its item: the
 * check mark from the selected flag, an optional title, a title colour and start margin chosen by
 * WisdomDataManager checks on the item's id, then the picture. selectItem moves the selection and
 * redraws every row.
 */
package com.dradafen.iot.view.auto.timing;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lorretra.applib.utils.DensityUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.home.adapter.WallPagerItem;

import java.util.List;

public class WisdomImageAdapter extends BaseItemDraggableAdapter<WallPagerItem, BaseViewHolder> {

    public WisdomImageAdapter(List<WallPagerItem> values) {
        super(values);
        setMultiTypeDelegate(new MultiTypeDelegate<WallPagerItem>() {
            @Override
            protected int getItemType(WallPagerItem entity) {
                return entity.getType();
            }
        });
        getMultiTypeDelegate().registerItemType(1, R.layout.item_wisdom_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallPagerItem item) {
        // The title is black when the id passes isRecommendIndexThirteen and white otherwise.
        int color = (WisdomDataManager.getInstance().isRecommendIndexThirteen(String.valueOf(item.getId()))) ? App.getInstance().getResources().getColor(R.color.text_black) : App.getInstance().getResources().getColor(R.color.white);
        helper.setVisible(R.id.item_check, item.isSelected());
        // A textRes of 0 leaves the title with whatever text the view already holds.
        if (item.getTextRes() != 0) {
            helper.setText(R.id.item_title, item.getTextRes());
        }
        helper.setTextColor(R.id.item_title, color);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((TextView) helper.getView(R.id.item_title))
                .getLayoutParams();
        // The start margin is 37.5 dp for ids passing isMidRecommendIndex and 10 dp otherwise,
        // converted to pixels.
        if (WisdomDataManager.getInstance().isMidRecommendIndex(String.valueOf(item.getId()))) {
            params.setMarginStart(DensityUtils.dpToPx(App.getInstance(), 37.5f));
        } else {
            params.setMarginStart(DensityUtils.dpToPx(App.getInstance(), 10.0f));
        }
        helper.setImageResource(R.id.item_wallPager, item.getImageRes());
    }


    public void selectItem(int position) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(false);
        }
        // position must be a valid index into mData; clearing every flag first keeps at most one
        // item selected.
        mData.get(position).setSelected(true);
        notifyDataSetChanged();
    }
}
