/*
 * Binds one flat list of WisdomEditBean rows into a draggable RecyclerView list, for example a
 * name row, condition rows, execute rows and timing rows. Each bean's itemType picks both the
 * layout registered in the constructor and the branch taken in convert. The editMode flag is fixed
 * at construction. When it is true, delete and settings taps on condition and execute rows are
 * passed to the adapter's child-click listener. When it is false, swiping is switched off on those
 * rows. On several row types, users who are not admins of the current home lose edit icons and
 * buttons. setDelayVisible adds one more switch for the delay button on execute rows.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.sensor.SoSSensorManifest;

import java.util.List;

public class NewAutoAdapter extends BaseItemDraggableAdapter<WisdomEditBean, BaseViewHolder> {

    /**
     * Read on every bind of type 5 and type 8 rows. True attaches delete, set and delay click
     * listeners. False disables the row's swipe menu instead.
     */
    boolean editMode;
    /**
     * Defaults to true. It is only consulted for type 8 rows, where the delay button also needs an
     * admin user and an implement type other than 3.
     */
    boolean showDelay = true;

    public NewAutoAdapter(List<WisdomEditBean> data, boolean editMode) {
        super(data);
        this.editMode = editMode;
        // Returns the bean's own itemType unchanged, so every bean must carry one of the type keys
        // registered just below.
        setMultiTypeDelegate(new MultiTypeDelegate<WisdomEditBean>() {
            @Override
            protected int getItemType(WisdomEditBean entity) {
                int itemType = entity.itemType;
                return itemType;
            }
        });
        // Types 4 and 10 have no branch in convert, so their rows show the layout exactly as
        // inflated.
        getMultiTypeDelegate().registerItemType(1, R.layout.item_auto_name)
                .registerItemType(2, R.layout.item_quick)
                .registerItemType(3, R.layout.item_auto_condition_title)
                .registerItemType(4, R.layout.item_condition_continue)
                .registerItemType(5, R.layout.item_condition)
                .registerItemType(6, R.layout.item_auto_title)
                .registerItemType(7, R.layout.item_execute_continue)
                .registerItemType(8, R.layout.item_execute)
                .registerItemType(9, R.layout.item_effect_time)
                .registerItemType(10, R.layout.item_auto_delete)
                .registerItemType(11, R.layout.item_wisdom_timeinfo)
                .registerItemType(12, R.layout.item_auto_image)
                .registerItemType(13, R.layout.item_auto_execute_type)
        ;
    }

    /**
     * convert reads the field at bind time, so only rows bound after this call pick up the new
     * value.
     */
    public void setDelayVisible (boolean visible){
        this.showDelay = visible;
    }

    @Override
    protected void convert(BaseViewHolder helper, WisdomEditBean entity) {
        // Holders are kept out of recycling. Visibility changes and the layout params rewritten on
        // type 8 rows therefore stay with this row and never show up under another bean.
        helper.setIsRecyclable(false);
        // Any exception while binding is only printed. The row then keeps whatever was set before
        // the failure.
        try {
            if (entity.itemType == 3) {
                helper.setText(R.id.item_name, entity.title);
                helper.addOnClickListener(R.id.item_select_condition_constraint);
            } else if (entity.itemType == 11) {
                helper.setText(R.id.item_hint, entity.hint);
                // Non-admins get the edit icon removed and no click on item_set_timing. Admins get
                // that click wired instead.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_icon, false);
                } else {
                    helper.addOnClickListener(R.id.item_set_timing);
                }
            } else if (entity.itemType == 6) {
                helper.setText(R.id.item_name, entity.title);
            } else if (entity.itemType == 1) {
                // TextUtils.isEmpty covers both null and "". An empty title shows the placeholder
                // in grey 0xFF999999, and a real title shows in 0xFF333333.
                helper.setText(R.id.item_hint, TextUtils.isEmpty(entity.title) ? App.getInstance().getString(R.string.add_scene_page_name_placehold) : entity.title);
                helper.setTextColor(R.id.item_hint, TextUtils.isEmpty(entity.title) ? 0XFF999999 : 0XFF333333);
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_icon, false);
                }
            } else if (entity.itemType == 7) {
                helper.setImageResource(R.id.item_icon, entity.icon)
                        .setText(R.id.item_name, entity.title)
                        .setText(R.id.item_hint, entity.hint);
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_hint1, false);
                }
            } else if (entity.itemType == 5) {
                // item_set starts visible only in edit mode. It is then made gone for non-admins
                // and again for SoS sensor conditions further down.
                helper.setVisible(R.id.item_set, editMode);
                helper.setImageResource(R.id.item_icon, entity.icon)
                        .setText(R.id.item_name, Html.fromHtml(entity.title))
                        .setText(R.id.item_hint, entity.hint);
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_set, false);
                }
                // Status 9 or 10 loads the delete icon and status 3 loads the alert icon, each
                // also wiring a click on item_icon. Any status other than 2 hides item_error, and
                // status 2 leaves item_error as the layout had it.
                int status = entity.mWisdomCondition.getConditionStatus();
                // The manifest is looked up by the condition's product id. It is only used for the
                // SoS check at the end of this branch.
                AbstractDeviceManifest abstractDeviceManifest = AppHelper.getDeviceManifest2(entity.mWisdomCondition.getPid());
                if (status == 9
                        || status == 10) {
                    helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_delete);
                    helper.setVisible(R.id.item_error, false);
                    helper.addOnClickListener(R.id.item_icon);
                    ImageView imageView = helper.getView(R.id.item_error);
                    if (imageView != null) {
                        AppHelper.setImageTint(false, imageView);
                    }
                } else if (status == 3) {
                    helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
                    helper.setVisible(R.id.item_error, false);
                    helper.addOnClickListener(R.id.item_icon);
                    ImageView imageView = helper.getView(R.id.item_error);
                    if (imageView != null) {
                        AppHelper.setImageTint(false, imageView);
                    }
                } else if (status != 2) {
                    helper.setVisible(R.id.item_error, false);
                }
                if (editMode) {
                    helper.addOnClickListener(R.id.btn_delete)
                            .addOnClickListener(R.id.item_set);
                } else {
                    try {
                        // The swipe container is expected to be item_parent's direct parent. If
                        // that parent is some other view type, the cast throws, the exception is
                        // printed, and swiping stays as it was.
                        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.item_parent).getParent();
                        if (swipeMenuLayout != null) {
                            swipeMenuLayout.setSwipeEnable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // SoS sensor conditions never show the settings button, even for an admin in edit
                // mode.
                if (abstractDeviceManifest instanceof SoSSensorManifest) {
                    helper.setGone(R.id.item_set, false);
                }
            } else if (entity.itemType == 8) {
                helper.setVisible(R.id.item_next, false);
                // A hint equal to the "unset" string is drawn in the accent colour, and any other
                // hint is drawn in grey #ff999999.
                int color = entity.hint.equals(App.getInstance().getString(R.string.common_clock_page_un_set)) ? AppHelper.getColor2(R.color.colorAccent) : Color.parseColor("#ff999999");
                helper.setImageResource(R.id.item_icon, entity.icon)
                        .setText(R.id.item_name, Html.fromHtml(entity.title))
                        .setText(R.id.item_hint, entity.hint)
                        .setVisible(R.id.item_hint, true)
                        .setVisible(R.id.item_ll_hint, false)
                        .setTextColor(R.id.item_hint, color);
                // Implement type 3 rows have no hint line. Their name is centred vertically with
                // both margins zeroed, which takes over the space the hint would use.
                if (entity.mWisdomImplement.getImplementType() == 3) {
                    helper.setGone(R.id.item_hint, false);
                    TextView mTvName = helper.getView(R.id.item_name);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvName.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    mTvName.setLayoutParams(layoutParams);
                }
                // Called after the shared fields are set and before the item_set and delay
                // visibility lines. Those later lines therefore decide the final visibility of
                // item_set and item_delay.
                WisdomDataManager.getInstance().bindImplementView(helper, entity);
                helper.setVisible(R.id.item_set, AppHelper.isCurrentHomeAdmin() && entity.mWisdomImplement.getImplementType() != 3);
                //延时时间
                helper.setVisible(R.id.item_delay, AppHelper.isCurrentHomeAdmin() && entity.mWisdomImplement.getImplementType() != 3 && showDelay);
                // The second delay view is always hidden here, even though edit mode still wires a
                // click on it.
                helper.setVisible(R.id.item_delay1, false);
                // Uses the same status-to-icon mapping as condition rows, applied to the
                // implement's status.
                int status = entity.mWisdomImplement.getImplementStatus();
                if (status == 9
                        || status == 10) {
                    helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_delete);
                    helper.setVisible(R.id.item_error, true);
                    helper.addOnClickListener(R.id.item_icon);
                    ImageView imageView = helper.getView(R.id.item_error);
                    if (imageView != null) {
                        AppHelper.setImageTint(false, imageView);
                    }
                    helper.setVisible(R.id.item_error, false);
                } else if (status == 3) {
                    helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
                    helper.setVisible(R.id.item_error, true);
                    helper.addOnClickListener(R.id.item_icon);
                    ImageView imageView = helper.getView(R.id.item_error);
                    if (imageView != null) {
                        AppHelper.setImageTint(false, imageView);
                    }
                    helper.setVisible(R.id.item_error, false);
                } else if (status != 2) {
                    ImageView imageView = helper.getView(R.id.item_error);
                    if (imageView != null) {
                        AppHelper.setImageTint(false, imageView);
                    }
                    helper.setVisible(R.id.item_error, false);
                }
                // In edit mode, execute rows add both delay views to the child clicks that
                // condition rows wire.
                if (editMode) {
                    helper.addOnClickListener(R.id.btn_delete)
                            .addOnClickListener(R.id.item_set)
                            .addOnClickListener(R.id.item_delay)
                            .addOnClickListener(R.id.item_delay1);
                } else {
                    try {
                        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.item_parent).getParent();
                        if (swipeMenuLayout != null) {
                            swipeMenuLayout.setSwipeEnable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (entity.itemType == 2) {
                // The toggle row shows an on or off icon from isChecked.
                helper.setImageResource(R.id.item_icon, entity.isChecked ? R.mipmap.ic_open : R.mipmap.ic_close);
            } else if (entity.itemType == 9) {
                helper.setText(R.id.item_content, entity.hint);
                // The arrow on the effective-time row is shown only to admins.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setVisible(R.id.item_next, false);
                } else {
                    helper.setVisible(R.id.item_next, true);
                }
            } else if (entity.itemType == 12) {
                int res = entity.icon;
                // An icon of 0 falls back to bg_scene_general. Any other value is used as the
                // image resource.
                helper.setImageResource(R.id.item_auto_image, res == 0 ? R.mipmap.bg_scene_general : res);
            } else if (entity.itemType == 13) {
                // The execute-type row only shows its hint text.
                helper.setText(R.id.item_hint, entity.hint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
