/*
 * Lists homes for management in a draggable adapter and picks each row's layout from the HomeBean
 * type. Type 0 rows use a title layout that shows only their content, and type 1 rows use the
 * management layout with icon, content and hint.
 */
package com.dradafen.iot.view.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.HomeBean;

import java.util.List;

public class FamilyMgrAdapter extends BaseItemDraggableAdapter<HomeBean, BaseViewHolder> {

    public FamilyMgrAdapter( List<HomeBean> data ) {
        super(data);
        setMultiTypeDelegate(
                new MultiTypeDelegate<HomeBean>() {
                    // The value returned here must match a type registered below, and only 0 and 1
                    // have layouts.
                    @Override protected int getItemType( HomeBean entity ) {
                        return entity.getType();
                    }
                });
        MultiTypeDelegate<HomeBean> delegate = getMultiTypeDelegate();
        delegate.registerItemType(0, R.layout.item_home_title)
                .registerItemType(1, R.layout.item_home_mgr);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {

        if(item.getType() == 0){
            helper.setText(R.id.item_title,item.getContent());
        }else{
            // This branch runs only when type is not 0, so item_icon1 and item_content1 are always
            // hidden here while the type-1 views show; their click listeners are still registered.
            helper.setVisible(R.id.item_icon, item.getType() == 1)
                    .setVisible(R.id.item_content, item.getType() == 1)
                    .setVisible(R.id.item_hint, item.getType() == 1)
                    .setVisible(R.id.item_icon1, item.getType() == 0)
                    .setVisible(R.id.item_content1, item.getType() == 0)
                    .addOnClickListener(R.id.item_content1)
                    .addOnClickListener(R.id.item_icon1)
                    .setText(R.id.item_content, item.getContent())
                    .setText(R.id.item_hint, item.getHint());
            helper.setVisible(R.id.item_shared,false);
        }
    }

}
