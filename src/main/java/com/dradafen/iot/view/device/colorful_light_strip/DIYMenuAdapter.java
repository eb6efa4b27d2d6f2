/*
 * Renders a drag-reorderable DIY menu list whose rows come in several kinds: each ItemBean's
 * itemType picks one of three layouts. Title rows (types 1 and 2) only show text, while menu rows
 * (types 3 to 5) show an icon and a hint whose text may be shortened. Clicks on a menu row's icon
 * or hint reach the base adapter's child-click listener. countItemType and refreshData both work
 * on the adapter's current data list.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class DIYMenuAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {

    /**
     * Types 3, 4 and 5 share one layout and differ only in how convert sets the hint text.
     */
    public DIYMenuAdapter(int layoutResId, List<ItemBean> data) {
        super(data);
        mData = data;
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean itemBean) {
                return itemBean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_online_state)
                .registerItemType(2, R.layout.item_title_diy)
                .registerItemType(3, R.layout.item_menu_diy)
                .registerItemType(4, R.layout.item_menu_diy)
                .registerItemType(5, R.layout.item_menu_diy);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Any exception while binding a row is printed and swallowed, so the list keeps scrolling
        // and that row stays only as far bound as it got.
        try {
            switch (item.itemType) {
                case 1:
                case 2:
                    helper.setText(R.id.item_title, item.itemTitle);
                    break;
                default:
                    // A nonzero itemIconCheck is used directly as a drawable resource id, and zero
                    // falls back to the first picture.
                    int iconIndex = item.itemIconCheck;
                    if (iconIndex == 0) {
                        helper.setText(R.id.item_hint, item.itemTitle).setImageResource(R.id.item_icon, R.drawable.ic_dazzling_light_picture_01);
                    } else {
                        helper.setText(R.id.item_hint, item.itemTitle).setImageResource(R.id.item_icon, iconIndex);
                    }
                    helper.setVisible(R.id.item_mark, false);
                    // The "+" entry is the add tile: its hint is hidden and the add-mode icon
                    // replaces the icon set above.
                    if ("+".equalsIgnoreCase(item.itemTitle)) {
                        helper.setGone(R.id.item_hint, false);
                        helper.setImageResource(R.id.item_icon, R.mipmap.ic_cwdownlight_add_mode);
                    } else {
                        // setGone with true shows the hint, so the hint is visible only when the
                        // title has text.
                        helper.setGone(R.id.item_hint, !TextUtils.isEmpty(item.itemTitle));
                        String title = item.itemTitle;
                        if (TextUtils.isEmpty(title)) {
                            title = null;
                        } else {
                            // Shorten titles wider than 9 display units; non-ASCII chars count as two units
                            int displayWeightCounter = 0;
                            int fiveChineseCharCount = 0;
                            int cutIndex = 0;
                            // cutIndex ends at the char that brings the weight to exactly 9, or to
                            // 10 through a non-ASCII char. For example, "abcdefghijk" weighs 11,
                            // cuts at index 8 and becomes "abcdefghi...", and six non-ASCII chars
                            // weigh 12, cut at index 4 and keep five chars plus "...".
                            for (int i = 0, total = title.length(); i < total; i++) {
                                char c = title.charAt(i);
                                if (c < 128) {
                                    displayWeightCounter += 1;
                                } else {
                                    fiveChineseCharCount++;
                                    displayWeightCounter += 2;
                                }

                                if (displayWeightCounter == 9 || (c >= 128 && 10 == displayWeightCounter)) {
                                    cutIndex = i;
                                }
                            }
                            boolean exceed = displayWeightCounter > 9;
                            if (exceed) {
                                // Exactly five non-ASCII chars and nothing else weigh 10 and are
                                // shown whole instead of being cut.
                                boolean isMany5ChineseChar = fiveChineseCharCount == 5 && displayWeightCounter == 10;
                                if (!isMany5ChineseChar) {
                                    title = title.substring(0, cutIndex + 1) + "...";
                                }
                            }
                        }
                        // The ">" suffix is added after any shortening, so it is never cut off.
                        if (item.isAdmin) {
                            title += ">";
                        }
                        ((TextView) helper.getView(R.id.item_hint)).setSingleLine();
                        // Only types 4 and 5 show the shortened title, while type 3 keeps the full
                        // itemTitle already set together with the icon.
                        switch (item.itemType) {
                            case 4:
                            case 5:
                                helper.setText(R.id.item_hint, title);
                                break;
                            case 3:
                                if (item.editable) helper.setText(R.id.item_hint, item.itemTitle);
                                break;
                        }
                    }
                    // These ids are what a child-click listener receives to tell an icon tap from
                    // a hint tap.
                    helper.addOnClickListener(R.id.item_icon).addOnClickListener(R.id.item_hint);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan over getData(); it returns 0 for an empty list or for a type no row has.
     */
    public int countItemType(int itemType) {
        int count = 0;
        List<ItemBean> itemBeans = getData();
        for (ItemBean item : itemBeans) {
            if (item.itemType == itemType) count++;
        }
        return count;
    }

    /**
     * Rebinds every row through notifyDataSetChanged, which runs convert again for the visible
     * rows.
     */
    public void refreshData(int itemType) {
        notifyDataSetChanged();
    }
}
