/*
 * Shows wallpaper thumbnails in a draggable list that uses one registered layout for item type 1,
 * with a check mark on the selected item. The selection lives in the WallPagerItem objects
 * themselves, and selectItem keeps it to a single item.
 */
package com.dradafen.iot.view.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meshsmart.iot.R;

import java.util.List;

public class HomeWallPagerAdapter extends BaseItemDraggableAdapter<WallPagerItem, BaseViewHolder> {

    public HomeWallPagerAdapter( List<WallPagerItem> data ) {
        super(data);
        setMultiTypeDelegate(
                new MultiTypeDelegate<WallPagerItem>() {
                    @Override protected int getItemType( WallPagerItem entity ) {
                        return entity.getType();
                    }
                });
        MultiTypeDelegate<WallPagerItem> delegate = getMultiTypeDelegate();
        // WallPagerItem.getType always returns 1, so this single registration covers every item.
        delegate.registerItemType(1, R.layout.item_wall_pager);
    }


    @Override protected void convert(BaseViewHolder helper, WallPagerItem item) {
        helper.setVisible(R.id.item_check, item.isSelected());
        helper.setImageResource(R.id.item_wallPager, item.getImageRes());
    }

    public void selectItem(int position){
        for(int i=0;i<mData.size();i++){
            mData.get(i).setSelected(false);
        }
        // A position outside the list throws from List.get after every flag has already been
        // cleared.
        mData.get(position).setSelected(true);
        notifyDataSetChanged();
    }


}
