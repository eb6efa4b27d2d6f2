/*
 * Grid adapter for remote keys: each KeyItem shows its name, and its delete button is visible only
 * in edit mode 1 and only for named items. A KeyItem with a null name is the placeholder for the
 * next key to learn, and addKeyItem puts a fresh placeholder at the end after each addition.
 */
package com.dradafen.iot.view.device.ir.custom;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;

import java.util.List;

public class IRCustomAdapter extends BaseQuickAdapter<IRCustomAdapter.KeyItem, BaseViewHolder> {
    int editMode;

    public IRCustomAdapter(List<KeyItem> data) {
        super(R.layout.item_ir_custom, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, KeyItem item) {
        Object code = item.name == null ? null : item.code;
        // Delete taps go to the adapter's child-click listener rather than the item-click
        // listener.
        helper.setText(R.id.item_name, item.name)
                .setVisible(R.id.item_delete, editMode == 1 && item.name != null)
                .addOnClickListener(R.id.item_delete)
        ;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    /**
     * A null name marks the placeholder; code holds the learned pulse, or null when the key has
     * none.
     */
    public static class KeyItem {
        String name;
        Object code;
    }

    /**
     * For example, [] becomes [A, placeholder]; adding B then finds a placeholder, overwrites the
     * last slot and appends a new one, giving [A, B, placeholder]. Overwriting the last slot
     * relies on the placeholder being last.
     */
    public void addKeyItem(KeyItem keyItem) {
        boolean isAdding = false;
        for (KeyItem item : getData()) {
            if (item.name == null) isAdding = true;
        }
        if (isAdding) {
            getData().set(getData().size() - 1, keyItem);
        } else {
            getData().add(keyItem);
        }
        getData().add(new KeyItem());
        notifyDataSetChanged();
    }
}
