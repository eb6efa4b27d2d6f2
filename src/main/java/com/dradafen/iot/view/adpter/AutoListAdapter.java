/*
 * Builds and binds a sectioned list of smart rules. buildSections turns WisdomModel objects into
 * AutoSection rows: it drops every rule whose top type is not 0, computes a device-count hint, an
 * icon strip, error and running flags, and a sort number taken from a cached id order. It then
 * places autoType 1 rows before all other rows and replaces the adapter data. convert draws each
 * content row: the background comes from the rule's icon, and the controls differ between autoType
 * 1 rows and switchable rows. A per-state indicator can show an endless loading spin. editMode
 * turns off swipe menus, and editable chooses the edit button's label.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AutoListAdapter extends BaseSectionQuickAdapter<AutoSection, BaseViewHolder> {

    /**
     * Read only in convert. setEditMode does not refresh rows, so the caller has to notify the
     * adapter for the change to show.
     */
    private boolean editMode = false;
    /**
     * Set by the constructor, then overwritten in buildSections with whether the current home's
     * user is an admin; it selects the btn_edit text.
     */
    private boolean editable;


    public AutoListAdapter(List<AutoSection> data, boolean editable) {
        super(R.layout.item_auto_content, R.layout.item_auto_list_title, data);
        this.editable = editable;
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
    }

    @Override
    protected void convertHead(BaseViewHolder holder, AutoSection item) {
        holder.setImageResource(R.id.item_icon, item.icon)
                .setText(R.id.item_name, item.name);
    }

    @Override
    protected void convert(BaseViewHolder holder, AutoSection item) {
        // A failure anywhere in binding is printed and swallowed, which can leave a row only
        // partly updated.
        try {

            View parentView = holder.getView(R.id.item_container);
            if (parentView instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) parentView).setSwipeEnable(!editMode);
            }
            // Stops a spin left over from an earlier bind of this recycled holder; state 2 below
            // starts a new one.
            if (holder.getView(R.id.item_error) != null) {
                holder.getView(R.id.item_error).clearAnimation();
            }

            AppHelper.isFeatureV();
            holder.getView(R.id.item_view).setEnabled(true);
            String wisdomIcon = "";
            // item.object is expected to be the WisdomModel set in buildSections. If the cast or
            // lookup fails, the row gets the general background and wisdomIcon stays "" for the
            // color check.
            try {
                WisdomModel wisdomModel = (WisdomModel) item.object;
                wisdomIcon = wisdomModel.getWisdom().getWisdomIcon();
                holder.setBackgroundRes(R.id.item_view, WisdomDataManager.getInstance().getRecommendBgRes(wisdomIcon));
            } catch (Exception e) {
                e.printStackTrace();
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_recommend_general);
            }

            // One color is shared by the hint, the name and the check description, so all three
            // stay readable on the chosen background.
            int color = WisdomDataManager.getInstance().isRecommendIndexThirteen(wisdomIcon) ?
                    App.getInstance().getResources().getColor(R.color.text_black) :
                    App.getInstance().getResources().getColor(R.color.white);

            holder.setTextColor(R.id.item_hint, color)
                    .setTextColor(R.id.item_name, color)
                    .setTextColor(R.id.item_check_desp, color);

            // autoType 1 rows have no on/off switch. Their clicks go to the whole row, the edit
            // button, item_bt and btn_timing, and view2 and btn_timing are hidden.
            if (item.autoType == 1) {
                holder.getView(R.id.item_bt).setEnabled(true);
                holder.setImageResource(R.id.item_mark, R.mipmap.ic_wisdom_smart_gateway);
                holder.setVisible(R.id.item_bt, false);
                holder.setVisible(R.id.item_check, false)
                        .setVisible(R.id.item_check_desp, false)
                        .setVisible(R.id.item_hint, true)
                        .setGone(R.id.item_mask, false)
                        .setText(R.id.item_hint, item.hint)
                        .addOnClickListener(R.id.item_bt)
                        .addOnClickListener(R.id.btn_edit)
                        .addOnClickListener(R.id.item_view)
                        .addOnClickListener(R.id.btn_timing);
                holder.setGone(R.id.view2, true);
                holder.setGone(R.id.btn_timing, true);

                // The model is fetched again only to log rules that have no actions; binding
                // continues either way.
                long wid = item.wid;
                WisdomModel wisdomModel = WisdomDataManager.getInstance().getWisdomById(wid);
                if (wisdomModel == null || wisdomModel.getWisdomImplements() == null || wisdomModel.getWisdomImplements().size() == 0) {
                    LogUtils.error(TAG, "onItemChildClick() called 空的一键执行，不支持执行" + item.wid);
                }
            } else {
                holder.setGone(R.id.view2, false);
                holder.setGone(R.id.btn_timing, false);
                // All other rows show the on/off image in item_check and keep view2 and
                // btn_timing.
                holder.setVisible(R.id.item_check, true)
                        .setVisible(R.id.item_check_desp, false)
                        .setVisible(R.id.item_bt, false)
                        .setVisible(R.id.item_hint, true)
                        .setGone(R.id.item_mask, false)
                        .addOnClickListener(R.id.btn_edit)
                        .setText(R.id.item_hint, item.hint);

                // Clears a row click listener that a type-1 binding may have left on this recycled
                // view, so a tap on the body of a switch row does nothing.
                holder.getView(R.id.item_view).setOnClickListener(null);
                holder.setImageResource(R.id.item_mark, R.mipmap.ic_wisdom_smart_gateway);
                // isCheck comes from the rule's onoff flag in buildSections, or from
                // setItemChecked after a toggle.
                holder.setImageResource(R.id.item_check, item.isCheck ? R.mipmap.ic_open : R.mipmap.ic_close);
                holder.addOnClickListener(R.id.item_check);
            }


            // Admins see the edit label; other users see a different string.
            holder.setText(R.id.btn_edit, editable ? R.string.common_btn_edit : R.string.x0264);
            holder.setText(R.id.item_name, item.name);
            holder.setText(R.id.item_name, item.name).setVisible(R.id.item_invalid, false);
            // The state comes from the rule's wisdom status. State 2 shows a tinted loading icon
            // that spins. States 3, 9 and 10 hide the indicator. Any other state shows the alert
            // icon only when hasError found a failing part.
            switch (item.state) {
                case 2:
                    holder.setVisible(R.id.item_error, true).setImageResource(R.id.item_error, R.mipmap.ic_auto_loading);
                    ImageView loadingView = holder.getView(R.id.item_error);
                    if (loadingView != null) {
                        AppHelper.setImageTint(true, loadingView);
                    }
                    // The animation is started on every bind in state 2 and is cleared at the top
                    // of the next convert for this holder.
                    RotateAnimation rotateAnimation = CommonUtils.createEndlessRotation(1000);
                    holder.getView(R.id.item_error).startAnimation(rotateAnimation);
                    break;
                case 3:
                    holder.setVisible(R.id.item_error, false);
                    break;
                case 9:
                case 10:
                    holder.setVisible(R.id.item_error, false);
                    break;

                default:
                    if (item.itemError) {
                        holder.setVisible(R.id.item_error, true).setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
                    } else {
                        holder.setVisible(R.id.item_error, false);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sorts ascending by sortNum. Collections.sort is stable, so equal values, such as the all-0
     * case with no cached order, keep their input order.
     */
    private void sortSections(List<AutoSection> sections) {
        Collections.sort(sections, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                AutoSection section1 = (AutoSection) o1;
                AutoSection section2 = (AutoSection) o2;
                return section1.sortNum > section2.sortNum ? 1 : section1.sortNum == section2.sortNum ? 0 : -1;
            }
        });
    }


    /**
     * Returns true when any condition, checked first, or any action has status 2. A null list is
     * skipped rather than treated as running.
     */
    public boolean hasRunning(WisdomModel wisdomModel) {
        List<WisdomImplement> implementList = wisdomModel.getWisdomImplements();
        List<WisdomCondition> conditions = wisdomModel.getWisdomConditions();

        if (conditions != null) {
            for (int i = 0; i < conditions.size(); i++) {
                if (conditions.get(i).getConditionStatus() == 2) {
                    return true;
                }
            }
        }
        if (implementList != null) {
            for (int i = 0; i < implementList.size(); i++) {
                if (implementList.get(i).getImplementStatus() == 2) {
                    return true;
                }
            }
        }
        return false;
    }


    public void buildSections(List<WisdomModel> list) {
        // Refreshed on every rebuild so the edit label follows the current home's role.
        this.editable = AppHelper.isCurrentHomeAdmin();

        List<AutoSection> datas = new ArrayList<>();
        // The cached order is a long[] of wids stored under the model's simple class name plus the
        // current home id; it may be null when nothing is cached.
        long[] orderIds = (long[]) CommonUtils.getCache(WisdomModel.class.getSimpleName() + AppHelper.getCurrentHome().getHomeId(), long[].class);
        Map<Integer, List<AutoSection>> listMap = new HashMap<>();
        for (WisdomModel wisdomModel : list) {
            // Only top-type 0 rules appear in this list; any other top type is skipped.
            if (wisdomModel.getWisdom().getWisdomTopType() != 0) {
                continue;
            }

            int autoType = wisdomModel.getWisdom().getWisdomType();
            int itemIcon = DeviceIconRes.getAutoModeIcon(wisdomModel.getWisdom().getWisdomIcon());
            String itemAutoName = wisdomModel.getWisdom().getWisdomName();
            long wid = wisdomModel.getWisdom().getWid();

            int[] icons = getDevicesIcon(wisdomModel);
            String format = App.getInstance().getString(R.string.scene_list_page_device_count);
            // The hint is formatted in English with the action count. When the count is exactly 1,
            // "devices" becomes "device", so "1 devices" reads "1 device".
            String hint = AppHelper.formatLocale(Locale.ENGLISH, format, wisdomModel.getWisdomImplements().size());
            if (wisdomModel.getWisdomImplements().size() == 1) {
                hint = hint.replace("devices", "device");
            }

            AutoSection autoSection = new AutoSection(autoType, wid, itemIcon, itemAutoName, hint, icons);
            autoSection.isCheck = wisdomModel.getWisdom().getOnoff() == 1;
            autoSection.state = wisdomModel.getWisdom().getWisdomStatus();
            autoSection.object = wisdomModel;
            autoSection.itemError = hasError(wisdomModel);
            autoSection.itemHasLoading = hasRunning(wisdomModel);

            // without a cached order every item keeps 0; unknown wids go last
            int sort = 0;
            if (orderIds != null) {
                sort = 10000;
                for (int i = 0; i < orderIds.length; i++) {
                    if (wid == orderIds[i]) {
                        sort = i;
                        break;
                    }
                }
            }
            autoSection.sortNum = sort;

            // autoType 1 goes into group 1 and every other type into group 2. Group 1 is added to
            // the list first.
            int key = autoSection.autoType == 1 ? 1 : 2;
            List<AutoSection> sections = listMap.get(key);
            if (sections == null) {
                sections = new ArrayList<>();
            }
            sections.add(autoSection);
            listMap.put(key, sections);
        }

        List<AutoSection> oneSections = listMap.get(1);
        List<AutoSection> singleSections = listMap.get(2);
        if (oneSections != null) {
            sortSections(oneSections);
            datas.addAll(oneSections);
        }

        if (singleSections != null) {
            sortSections(singleSections);
            datas.addAll(singleSections);
        }

        // Replaces the whole data set, so sections from earlier calls are dropped.
        setNewData(datas);
    }

    /**
     * Returns an icon strip of at least 10 slots. Type-1 rules hold the manual marker followed by
     * their actions. Other rules hold one icon per condition, then a chain icon, then their
     * actions. Example: 2 conditions and 3 actions give count 6 and a 10-slot array, with
     * conditions at 0–1, the chain at 2, actions at 3–5 and 0 in every later slot.
     */
    private int[] getDevicesIcon(WisdomModel wisdomModel) {
        int[] icons;
        if (wisdomModel.getWisdom() == null) {
            // A rule with no wisdom object gets ten empty (0) slots.
            icons = new int[10];
        } else {
            int count;
            int offset;
            if (wisdomModel.getWisdom().getWisdomType() == 1) {
                count = wisdomModel.getWisdomImplements().size() + 1;
                offset = 1;
            } else {
                int conditionCount = wisdomModel.getWisdomConditions().size();
                count = wisdomModel.getWisdomImplements().size() + conditionCount + 1;
                offset = wisdomModel.getWisdomConditions().size() + 1;
            }
            // Short strips are padded to 10 so index 9 below can always be read.
            icons = new int[count >= 10 ? count : 10];

            // conditions (or the manual marker) come first, then a chain icon, then the implements
            if (wisdomModel.getWisdom().getWisdomType() == 1) {
                icons[0] = R.mipmap.ic_con_manual;
                offset = 1;
            } else {
                List<WisdomCondition> conditions = wisdomModel.getWisdomConditions();
                for (int i = 0; i < conditions.size(); i++) {
                    if (conditions.get(i).getConditionType() == 3) {
                        icons[i] = R.mipmap.ic_atuo_timing;
                    } else {
                        icons[i] = DeviceIconRes.getDeviceIcon(conditions.get(i).getPid(), 2);
                    }
                }
                icons[conditions.size()] = R.mipmap.icon_chain;
            }

            for (int i = 0; i < wisdomModel.getWisdomImplements().size(); i++) {
                WisdomImplement implement = wisdomModel.getWisdomImplements().get(i);
                // Type 3 actions get the scene icon, and types other than 1 and 2 get the generic
                // device icon. Type 1 and type 2 actions use their pid. When a type-1 action has
                // an empty pid, the pid is taken from the cached group with the action's id.
                if (implement.getImplementType() == 3) {
                    icons[i + offset] = R.mipmap.ic_notify_scenegraph_normal;
                } else if (implement.getImplementType() != 1 && implement.getImplementType() != 2) {
                    icons[i + offset] = R.mipmap.ic_common_device;
                } else {
                    String pid = implement.getPid();
                    if (TextUtils.isEmpty(pid) && implement.getImplementType() == 1) {
                        pid = SYSdk.getCacheInstance().getGroupForId(implement.getId()).getGroupPid();
                    }
                    if (!TextUtils.isEmpty(pid)) {
                        LogUtils.debug(TAG, "getDevicesIcon() called with: autoInfo = [" + pid + "]");
                        if (implement.getImplementType() == 1) {
                            icons[i + offset] = DeviceIconRes.getDeviceIcon(pid, 1);
                        } else {
                            icons[i + offset] = DeviceIconRes.getDeviceIcon(pid, 2);
                        }
                    } else {
                        icons[i + offset] = R.mipmap.ic_common_device;
                    }
                }
            }
            // Slot 9 is replaced with an ellipsis only when it is filled. Example: 12 entries give
            // a 12-slot array in which slot 9 shows the ellipsis and slots 10–11 keep their icons.
            if (icons[9] != 0) {
                icons[9] = R.mipmap.ic_scene_ellipsis;
            }
        }
        return icons;
    }

    /**
     * Updates only the local row model at this data position and redraws that row; nothing is sent
     * to the rule itself.
     */
    public void setItemChecked(int position, boolean check) {
        AutoSection item = getData().get(position);
        item.isCheck = check;
        notifyItemChanged(position);
    }

    /**
     * Returns true when any condition or action has status 3, 9 or 10; a null list counts as
     * having no errors.
     */
    public boolean hasError(WisdomModel wisdomModel) {
        List<WisdomImplement> implementList = wisdomModel.getWisdomImplements();
        List<WisdomCondition> conditions = wisdomModel.getWisdomConditions();

        if (conditions != null) {
            for (int i = 0; i < conditions.size(); i++) {
                int conditionStatus = conditions.get(i).getConditionStatus();
                if (conditionStatus == 3 || conditionStatus == 9 || conditionStatus == 10) {
                    return true;
                }
            }
        }
        if (implementList != null) {
            for (int i = 0; i < implementList.size(); i++) {
                int implementStatus = implementList.get(i).getImplementStatus();
                if (implementStatus == 3 || implementStatus == 9 || implementStatus == 10) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The loop does not stop at the first match, so with duplicate wids the last matching row is
     * removed. When no row matches, nothing changes.
     */
    public void removeByWid(long wid) {
        int position = -1;

        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).wid == wid) {
                position = i;
            }
        }

        LogUtils.debug(TAG, "removeWisdom() called with: wid = [" + wid + "] position=" + position);
        if (position != -1) {
            remove(position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // On detach, the item_loading animation is cleared, item_mask ends up GONE and item_view
        // is re-enabled; any error is printed and ignored.
        try {
            View maskView = holder.itemView.findViewById(R.id.item_mask);
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
            ImageView loadingImg = holder.itemView.findViewById(R.id.item_loading);
            if (loadingImg != null) {
                loadingImg.clearAnimation();
            }
            if (maskView != null) {
                maskView.setVisibility(View.GONE);
            }

            if (holder.itemView.findViewById(R.id.item_view) != null) {
                holder.itemView.findViewById(R.id.item_view).setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
