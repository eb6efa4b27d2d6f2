/*
 * Renders the brand list as two row kinds, section headers and brand rows, choosing each layout
 * from the item's itemType.
 */
package com.dradafen.iot.view.device.ir;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meshsmart.iot.R;

import java.util.List;

public class IRBrandAdapter extends BaseMultiItemQuickAdapter<IRBrandAdapter.BrandItem, BaseViewHolder> {


    public IRBrandAdapter(List<BrandItem> data) {
        super(data);
        addItemType(BrandItem.ITME_TYPE_TITLE, R.layout.item_ir_brand_title);
        addItemType(BrandItem.ITME_TYPE_CONTENT, R.layout.item_ir_brand_content);
    }


    @Override
    protected void convert(BaseViewHolder helper, BrandItem item) {
        // Headers fill only item_title; brand rows also fill item_hint, which holds the English
        // brand name as built by IRBrandActivity.
        switch (item.itemType) {
            case BrandItem.ITME_TYPE_CONTENT:
                helper.setText(R.id.item_title, item.title).setText(R.id.item_hint, item.hint);
                break;
            case BrandItem.ITME_TYPE_TITLE:
                helper.setText(R.id.item_title, item.title);
                break;
        }
    }

    /**
     * One row, whose type is fixed by the constructor used. Its data holds the brand bean for
     * brand rows and may be null for headers.
     */
    public static class BrandItem implements MultiItemEntity {
        public static final int ITME_TYPE_TITLE = 0;
        public static final int ITME_TYPE_CONTENT = 1;
        int itemType;
        Object data;
        String title;
        String hint;


        /**
         * The two-argument form always makes a header row, whatever data is.
         */
        public BrandItem(String title, Object data) {
            this.title = title;
            this.data = data;
            itemType = ITME_TYPE_TITLE;
        }

        /**
         * The three-argument form always makes a brand row with a hint line.
         */
        public BrandItem(String title, String hint, Object data) {
            this.title = title;
            this.hint = hint;
            this.data = data;
            itemType = ITME_TYPE_CONTENT;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

}
