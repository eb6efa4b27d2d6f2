/*
 * Binds a mixed list of AutoBean and AutoDeviceBean rows, choosing layouts by each entity's
 * getItemType. Group rows (type 2) hold device rows as sub-items, and tapping a group expands or
 * collapses it in place. Each new state is recorded in expandedStates under the group's adapter
 * position. isNotCheck scans the current data for any checked device row. showNext, fixed at
 * construction, controls the arrows on condition, device and childless group rows.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meshsmart.iot.R;
import com.dradafen.iot.command.AutoCmdManager;
import com.dradafen.iot.data.bean.AutoBean;
import com.dradafen.iot.data.bean.AutoDeviceBean;
import com.dradafen.sdk.SYSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class RecommendEditAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Keyed by the group's adapter position at the moment of the tap. Expanding or collapsing a
     * group above shifts the positions of later rows.
     */
    Map<Integer, Boolean> expandedStates;
    boolean showNext;

    /**
     * showNext is on for home admins, who can open the condition and command pages from the rows.
     */
    public RecommendEditAdapter(List<MultiItemEntity> data, boolean showNext) {
        super(data);
        this.showNext = showNext;
        expandedStates = new HashMap<>();
        // 0: title, 1: condition, 2: device type group, 4: device, 5: home-page switch
        addItemType(0, R.layout.item_auto_condition_title);
        addItemType(1, R.layout.item_condition);
        addItemType(2, R.layout.item_auto_execute_type);
        addItemType(4, R.layout.item_execute);
        addItemType(5, R.layout.item_quick);
    }

    /**
     * True when no device row (type 4) is checked.
     */
    public boolean isNotCheck() {
        for (MultiItemEntity entity : getData()) {
            // Every type 4 entity must be an AutoDeviceBean, or this cast throws
            // ClassCastException. An empty list returns true.
            if (entity.getItemType() == 4 && ((AutoDeviceBean) entity).itemCheck) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity mainBean) {
        // Types 0, 1, 2 and 5 are cast to AutoBean, and type 4 to AutoDeviceBean. A type outside
        // these is bound to nothing.
        if (mainBean.getItemType() == 0) {
            AutoBean bean = (AutoBean) mainBean;
            holder.setImageResource(R.id.item_icon, bean.itemIcon)
                    .setText(R.id.item_name, bean.itemName);
        } else if (mainBean.getItemType() == 1) {
            AutoBean bean = (AutoBean) mainBean;
            holder.setImageResource(R.id.item_icon, bean.itemIcon)
                    .setText(R.id.item_name, bean.itemName)
                    .setText(R.id.item_hint, bean.itemHint);
            holder.setVisible(R.id.item_next, showNext);
        } else if (mainBean.getItemType() == 2) {
            AutoBean bean = (AutoBean) mainBean;
            if (bean.getSubItems() != null) {
                for (AutoDeviceBean subItem : bean.getSubItems()) {
                    boolean next = subItem.itemCheck;

                }
            }
            // The group row shows itemHint in the name slot, blanks the main hint, and hides the
            // two extra hint views.
            holder.setImageResource(R.id.item_icon, bean.itemIcon)
                    .setText(R.id.item_name, bean.itemHint)
                    .setText(R.id.item_hint, "")
                    .setVisible(R.id.item_hint, true)
                    .setVisible(R.id.item_hint1, false)
                    .setVisible(R.id.item_hint2, false);
            // Without sub-items the row gets the plain arrow, shown only when showNext is set.
            // With sub-items it gets the expanded or collapsed icon, and item_next keeps its
            // layout visibility.
            if (bean.getSubItems() == null) {
                holder.setImageResource(R.id.item_next, R.mipmap.ic_next2);
                holder.setVisible(R.id.item_next, showNext);
            } else {
                holder.setImageResource(R.id.item_next, bean.isExpanded() ? R.mipmap.ic_expanded : R.mipmap.ic_collapse);
            }

            // The listener is replaced on every bind, so the captured bean is always this row's
            // current bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it stays
                    // correct after rows above have expanded or collapsed.
                    int pos = holder.getAdapterPosition();
                    if (bean.isExpanded()) {
                        collapse(pos, true);
                        expandedStates.put(pos, false);
                    } else {
                        expand(pos, true);
                        expandedStates.put(pos, true);
                    }
                }
            });
        } else if (mainBean.getItemType() == 4) {
            AutoDeviceBean bean = (AutoDeviceBean) mainBean;
            // The product id comes from the SDK's cached device for modelId. It is passed with
            // type 1 to look up the text shown in item_name for this device's command.
            String name = SYSdk.getCacheInstance().getDeviceForId(bean.modelId).getProductId();
            String hint = AutoCmdManager.getInstance().getCmdHint(name, 1, bean.itemCmd);

            // The check icon reflects itemCheck. Taps on item_check are passed to the adapter's
            // child-click listener.
            holder.setImageResource(R.id.item_icon, bean.itemIcon)
                    .setImageResource(R.id.item_check, bean.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                    .setText(R.id.item_name, hint)
                    .setText(R.id.item_hint, bean.itemHint)
                    .setText(R.id.item_hint2, bean.itemHint2)
                    .addOnClickListener(R.id.item_check);
            holder.setVisible(R.id.item_next, showNext);
        }else if (mainBean.getItemType() == 5) {
            AutoBean bean = (AutoBean) mainBean;
            // The type 5 toggle row shows an on or off icon from checked.
            holder.setImageResource(R.id.item_icon, bean.checked ? R.mipmap.ic_open : R.mipmap.ic_close);
        }
    }
}
