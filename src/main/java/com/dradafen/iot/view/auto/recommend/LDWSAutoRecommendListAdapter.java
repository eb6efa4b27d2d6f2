/*
 * Builds a sectioned list of four fixed recommendation slots and renders each slot as either an
 * empty placeholder or a filled automation. loadRecommendSections creates the four placeholder
 * sections, overlays any matching top-type-1 WisdomModel onto its slot by suggest type, and
 * replaces the adapter data. convert then draws each row from the section's state, error and
 * loading flags, which hasErrorStatus and isWisdomRunning derive from the model's conditions and
 * implements. editMode and swipeLocked are read only while binding, so changes show up on the next
 * rebind; removeWisdom2 turns a filled slot back into a placeholder in place.
 */
package com.dradafen.iot.view.auto.recommend;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.List;

public class LDWSAutoRecommendListAdapter extends BaseSectionQuickAdapter<AutoSection, BaseViewHolder> {
    /**
     * Starts from the constructor's isAdmin flag and is overwritten by every loadRecommendSections
     * call; it only chooses the text of the edit button.
     */
    private boolean editMode;
    /**
     * setSwipeLocked does not refresh any row, so a new value applies only to rows bound
     * afterwards.
     */
    private boolean swipeLocked = false;

    public LDWSAutoRecommendListAdapter(List<AutoSection> data, boolean isAdmin) {
        super(R.layout.ldws_item_auto_content, R.layout.item_auto_list_title, data);
        this.editMode = isAdmin;
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AutoSection item) {
        // Header rows show only the section's icon and name.
        helper.setImageResource(R.id.item_icon, item.icon).setText(R.id.item_name, item.name);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoSection item) {
        try {
            View view = helper.getView(R.id.item_container);
            // The if/else below sets the final swipe state: placeholder rows never swipe, and real
            // automations swipe unless swipeLocked is set.
            if (view instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) view).setSwipeEnable(!swipeLocked);
                if (!item.isRealWisdom) {
                    ((SwipeMenuLayout) view).setSwipeEnable(false);
                } else {
                    ((SwipeMenuLayout) view).setSwipeEnable(!swipeLocked);
                }
            }

            // Holders are recycled, so a rotation started for a loading row would keep running on
            // the reused view unless it is cleared here.
            if (helper.getView(R.id.item_error) != null)
                helper.getView(R.id.item_error).clearAnimation();
            helper.getView(R.id.item_view).setEnabled(true);

            helper.setBackgroundRes(R.id.item_view, item.icon);
            // Every section built by loadRecommendSections has autoType 1, so these rows get the
            // hint, the click listeners and the item_bt button, which is shown only for
            // placeholders.
            if (item.autoType == 1) {
                helper.getView(R.id.item_bt).setEnabled(true);
                helper.setVisible(R.id.item_hint, true)
                        .setGone(R.id.item_mask, false)
                        .setText(R.id.item_hint, item.hint);
                helper.addOnClickListener(R.id.btn_edit).addOnClickListener(R.id.item_view);
                helper.setVisible(R.id.item_bt, !item.isRealWisdom);
            }
            helper.setText(R.id.btn_edit, editMode ? R.string.common_btn_edit : R.string.x0264);

            helper.setText(R.id.item_name, item.name);

            // The loading spinner wins when state is 2 or any condition/implement is running;
            // otherwise the alert icon shows only if itemError is set and state is not 3, 9 or 10.
            // Example: state 0 with itemError true shows the alert, state 9 with itemError true
            // hides it.
            int state = item.state;
            if (state != 2 && !item.itemHasLoading) {
                if (state == 3) {
                    helper.setVisible(R.id.item_error, false);
                } else if (state != 9 && state != 10) {
                    if (item.itemError) {
                        helper.setVisible(R.id.item_error, true)
                                .setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
                    } else {
                        helper.setVisible(R.id.item_error, false);
                    }
                } else {
                    helper.setVisible(R.id.item_error, false);
                }
            } else {
                helper.setVisible(R.id.item_error, true)
                        .setImageResource(R.id.item_error, R.mipmap.ic_auto_loading);
                AppHelper.setHolderImageTint(true, helper, R.id.item_error);
                // Endless rotation with a 1000 ms period, cleared on rebind and on detach.
                RotateAnimation rotateAnimation = CommonUtils.createEndlessRotation(1000);
                helper.getView(R.id.item_error).startAnimation(rotateAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as any condition or implement reports status 2; conditions are checked first,
     * null lists are skipped, and empty or null lists give false.
     */
    public boolean isWisdomRunning(WisdomModel wisdom) {
        List<WisdomImplement> wisdomImplements = wisdom.getWisdomImplements();
        List<WisdomCondition> wisdomConditions = wisdom.getWisdomConditions();
        if (wisdomConditions != null)
            for (int i = 0; i < wisdomConditions.size(); i++) {
                if (wisdomConditions.get(i).getConditionStatus() == 2) {
                    return true;
                }
            }
        if (wisdomImplements != null)
            for (int i = 0; i < wisdomImplements.size(); i++) {
                if (wisdomImplements.get(i).getImplementStatus() == 2) {
                    return true;
                }
            }
        return false;
    }

    /**
     * Rebuilds the whole list; every entry in wisdomBeans and its getWisdom() must be non-null.
     */
    public void loadRecommendSections(List<WisdomModel> wisdomBeans) {
        editMode = AppHelper.isCurrentHomeAdmin();
        List<AutoSection> data = new ArrayList<>();
        // headers and hints are parallel arrays; index i becomes recommendWisdomType i + 1, so the
        // slots carry types 1 to 4 in order.
        String[] headers = {App.getInstance().getString(R.string.x0516), App.getInstance().getString(R.string.x0517), App.getInstance().getString(R.string.x0518), App.getInstance().getString(R.string.x0519)};
        String[] hints = {App.getInstance().getString(R.string.x0520), App.getInstance().getString(R.string.x0521), App.getInstance().getString(R.string.x0522), App.getInstance().getString(R.string.x0523)};

        for (int i = 0; i < headers.length; i++) {
            AutoSection autoSection = new AutoSection(headers[i]);
            autoSection.autoType = 1;
            autoSection.name = headers[i];
            autoSection.recommendWisdomType = i + 1;
            // Placeholders always use the drawable for logo 1 of their type.
            autoSection.icon = WisdomDataManager.getInstance().getRecommendDrawables(autoSection.recommendWisdomType, 1);
            autoSection.hint = hints[i];
            autoSection.isRealWisdom = false;
            WisdomModel.WisdomBean wisdomBean = new WisdomModel.WisdomBean();
            wisdomBean.setWisdomName(headers[i]);
            wisdomBean.setWisdomSuggestType(autoSection.recommendWisdomType);
            wisdomBean.setWisdomTopType(1);
            // Gives each placeholder a minimal model carrying name, suggest type and top type 1
            // with empty lists, so a click on an unfilled slot still has a WisdomModel to work
            // with.
            autoSection.object = new WisdomModel(wisdomBean, new ArrayList<>(), new ArrayList<>());
            data.add(autoSection);
        }
        for (WisdomModel wisdom : wisdomBeans) {
            // Only wisdoms with top type 1 can fill a slot; the rest are ignored.
            if (wisdom.getWisdom().getWisdomTopType() != 1) continue;
            String name = wisdom.getWisdom().getWisdomName();
            int wisdomSuggestType = wisdom.getWisdom().getWisdomSuggestType();
            AutoSection autoSection = null;
            // Takes the first slot with the same suggest type; a wisdom whose type is outside 1 to
            // 4 matches nothing and is dropped, and when two wisdoms share a type the later one
            // overwrites the earlier.
            for (int i = 0; i < data.size(); i++) {
                if (wisdomSuggestType == data.get(i).recommendWisdomType) {
                    autoSection = data.get(i);
                    break;
                }
            }
            // The wisdom's icon string becomes a logo index that, with the suggest type, picks the
            // slot's drawable.
            int logo = CommonUtils.parseInt(wisdom.getWisdom().getWisdomIcon());
            if (autoSection != null) {
                autoSection.icon = WisdomDataManager.getInstance().getRecommendDrawables(wisdom.getWisdom().getWisdomSuggestType(), logo);
                // The switch counts as on only when onoff equals 1.
                autoSection.isCheck = wisdom.getWisdom().getOnoff() == 1;
                autoSection.state = wisdom.getWisdom().getWisdomStatus();
                autoSection.object = wisdom;
                autoSection.itemError = hasErrorStatus(wisdom);
                autoSection.itemHasLoading = isWisdomRunning(wisdom);
                autoSection.name = name;
                autoSection.isRealWisdom = true;
                autoSection.wid = wisdom.getWisdom().getWid();
            }
        }
        // Replaces the adapter's data wholesale, so positions from an earlier load are no longer
        // valid.
        setNewData(data);
    }

    /**
     * position indexes getData() directly, with no bounds check, and only that row is redrawn.
     */
    public void setItemChecked(int position, boolean b) {
        getData().get(position).isCheck = b;
        notifyItemChanged(position);
    }

    /**
     * True as soon as any condition or implement reports status 3, 9 or 10; null lists are skipped
     * and empty or null lists give false.
     */
    public boolean hasErrorStatus(WisdomModel wisdomModel) {
        List<WisdomImplement> wisdomImplements = wisdomModel.getWisdomImplements();
        List<WisdomCondition> wisdomConditions = wisdomModel.getWisdomConditions();
        if (wisdomConditions != null)
            for (int i = 0; i < wisdomConditions.size(); i++) {
                if (wisdomConditions.get(i).getConditionStatus() == 3
                        || wisdomConditions.get(i).getConditionStatus() == 9
                        || wisdomConditions.get(i).getConditionStatus() == 10
                ) {
                    return true;
                }
            }
        if (wisdomImplements != null)
            for (int i = 0; i < wisdomImplements.size(); i++) {
                if (wisdomImplements.get(i).getImplementStatus() == 3
                        || wisdomImplements.get(i).getImplementStatus() == 9
                        || wisdomImplements.get(i).getImplementStatus() == 10
                ) {
                    return true;
                }
            }
        return false;
    }

    /**
     * Scans the whole list and keeps the last row whose wid matches; with no match p stays -1,
     * which is logged and nothing changes.
     */
    public void removeWisdom2(long wid) {
        int p = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).wid == wid) {
                p = i;
            }
        }
        LogUtils.debug(TAG, "removeWisdom() called with: wid = [" + wid + "] position=" + p);
        if (p != -1) {
            // Only the automation-specific fields are reset; name, state, isCheck and wid stay as
            // they were, and no notify is issued, so the caller must refresh the row.
            AutoSection item = getItem(p);
            if (item != null) {
                item.isRealWisdom = false;
                item.object = null;
                item.itemError = false;
                item.itemHasLoading = false;
                // Uses logo 1, the same drawable a fresh placeholder gets.
                item.icon = WisdomDataManager.getInstance().getRecommendDrawables(item.recommendWisdomType, 1);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            View view = holder.itemView.findViewById(R.id.item_mask);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            ImageView viewById = holder.itemView.findViewById(R.id.item_loading);
            if (viewById != null) {
                viewById.clearAnimation();
            }
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (holder.itemView.findViewById(R.id.item_view) != null) {
                holder.itemView.findViewById(R.id.item_view).setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
