/*
 * Edits a mix show: an ordered set of show ids for one group, plus a name, icon, cycle count,
 * total time and delay, all held in a MixShowBean that arrives by intent. initData2 chooses create
 * or edit mode, and initViews turns the bean into six fixed setting rows followed by one row per
 * show. Each picker or child activity writes its result back into the bean and redraws the
 * affected row. Long-pressing from row 5 down enters a selection mode with a bottom menu for
 * select-all, sort, delete and cancel. Saving sends the bean to the SDK as an add or an update and
 * closes the screen on success.
 */
package com.dradafen.iot.view.device.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.ZoneEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.MixShowAdapter;
import com.dradafen.iot.view.device.show.bean.MixShowBean;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.iot.view.device.show.dialog.OptionPickerDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MixShowEditActivity extends BaseActionActivity {
    private boolean isEditMode;//是编辑模式
    Button mTvDelete;
    TextView mItemSelectAll;
    RecyclerView rv;
    View mLlBottomMenu;
    private MixShowAdapter mixShowAdapter;
    /**
     * Rows shown by the adapter. Positions 0 to 5 are fixed setting rows and positions 6 onward
     * are shows, so the index-based updates below depend on the order built in getItemBeans3.
     */
    private List<ItemBean> itemList = new ArrayList<>();
    /**
     * Group id from the intent, defaulting to 0; used for the online checks, show lookups and SDK
     * calls.
     */
    private int gid;
    MixShowBean mixShowBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate, so the value is already in the list when the base class's
        // onCreate runs.
        getIntList().add(1);
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
    }

    @Override
    protected void initData2(Bundle bundle) {
        setContentView(R.layout.activity_mix_show_edit);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        gid = intent.getIntExtra("gid", 0);
        // The intent must carry a MixShowBean extra, because the bean is dereferenced on the next
        // line.
        mixShowBean = (MixShowBean) intent.getSerializableExtra("MixShowBean");
        // The bean takes the intent's group id, overriding whatever group id it carried.
        mixShowBean.setGid(gid);
        LogUtils.debug(tag, "initView() called with: mixShowBean = [" + mixShowBean + "]");
        // A nonzero mix show id means an existing mix show, so the screen edits it; zero means a
        // new one.
        if (mixShowBean.getMixShowId() != 0) {
            isEditMode = true;
            mTvDelete.setVisibility(View.VISIBLE);
            // Only a home admin gets the save menu and the delete button; other users get a plain
            // title, and delete is hidden for them.
            if (AppHelper.isCurrentHomeAdmin()) {
                // 管理员
                setTitleWithMenu(getString(R.string.x0384), getString(R.string.common_btn_save));
            }else{
                // 非管理员
                setTitle2(getString(R.string.x0421));
                mTvDelete.setVisibility(View.GONE);
            }
        } else {
            setTitleWithMenu(getString(R.string.x0383), getString(R.string.common_btn_save));
            mTvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // initData2 must have set the bean before this runs, since the rows are built from it.
        itemList = getItemBeans3();
        mixShowAdapter = new MixShowAdapter(itemList);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mixShowAdapter);
    }

    @Override
    protected void initListeners() {
        mixShowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_view:
                        List<ItemBean> aData = mixShowAdapter.getData();
                        ItemBean itemBean = aData.get(position);
                        // 点击自定义效果的场景
                        if (itemBean.itemType != 5) {
                            return;
                        }
                        if (!mixShowAdapter.getHideSelect()) {
                            return;
                        }
                        boolean allSelected = mixShowAdapter.toggleItem(position);
                        if (allSelected) {
                            mItemSelectAll.setText(R.string.main_page_unselect_all);
                        } else {
                            mItemSelectAll.setText(R.string.main_page_select_all);
                        }
                        break;
                    case R.id.show_icon:
                        // Icon taps are ignored while the bottom menu is up. Position 1 is the
                        // icon row and position 5 is the row that opens show selection.
                        if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        //图标
                        if (position == 1) {
                            startSelectIcon();
                        } else if (position == 5) {
                            startShowSelect();
                        }
                        break;
                    case R.id.ssi_name:
                        // Setting rows do nothing in selection mode. Otherwise each fixed position
                        // opens its own editor, matching the row order from getItemBeans3.
                        if (mixShowAdapter.getHideSelect()) {
                            return;
                        }
                        if (position == 0) {
                            showNameDialog();
                        } else if (position == 1) {
                            startSelectIcon();
                        } else if (position == 2) {
                            showCyclesDialog();
                        } else if (position == 3) {
                            showConsumeTimePicker();
                        } else if (position == 4) {
                            showDelayTimePicker();
                        } else if (position == 5) {
                            startShowSelect();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mixShowAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_view:
                        // Positions above 4 cover row 5 and the show rows. The first long press
                        // there turns on selection mode and consumes the event; a long press while
                        // already selecting returns false.
                        if (position > 4) {
                            if (mixShowAdapter.getHideSelect()) {
                                return false;
                            }
                            mixShowAdapter.setHideSelect(true);
                            setBottomMenuVisible(true);

                            // Raised so the menu is drawn above the list.
                            mLlBottomMenu.bringToFront();
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 显示发送时间弹窗
     */
    private void showConsumeTimePicker() {
        try {
            // The current total-time text is passed as the picker's initial selection.
            String consumeTime = String.valueOf(mixShowBean.getConsumeTimeString());
            String second = getString(R.string.blank_space) + getString(R.string.x0014);
            // Labels run from 1 to 200, each followed by a space and the unit text, so list index
            // i stands for i + 1. Picking index 0 stores 1, and picking index 199 stores 200.
            String[] strings = new String[200];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = (i + 1) + second;
            }
            String title = getString(R.string.x0490);
            OptionPickerDialog optionPickerDialog = new OptionPickerDialog(this, strings, consumeTime, title, "", (num, index) -> {
                try {
                    mixShowBean.setConsumeTime(index + 1);
                    // Row 3 is the total-time row, and only that row is redrawn.
                    itemList.get(3).itemHint = mixShowBean.getConsumeTimeString();
                    mixShowAdapter.notifyItemChanged(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.debug(tag, "getNum() called with: num = [" + num + "], index = [" + index + "]");
            });
            optionPickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDelayTimePicker() {
        try {
            String delayTime = mixShowBean.getDelayTimeString();
            String second = getString(R.string.blank_space) + getString(R.string.x0386);
            // Labels come from CommonUtils for a count of 20, with the unit text as suffix.
            String[] strings = CommonUtils.fiftyStepLabels(20, second);
            String title = getString(R.string.x0489);
            OptionPickerDialog optionPickerDialog = new OptionPickerDialog(this, strings, delayTime, title, "", (num, index) -> {
                try {
                    // As in the total-time picker, the stored delay is the picked index plus one.
                    mixShowBean.setDelayTime(index + 1);
                    itemList.get(4).itemHint = mixShowBean.getDelayTimeString();
                    mixShowAdapter.notifyItemChanged(4);
                    // The total time is then recomputed from the bean, which replaces any value
                    // set by hand in the total-time picker.
                    refreshConsumeTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtils.debug(tag, "getNum() called with: num = [" + num + "], index = [" + index + "]");
            });
            optionPickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the row list from the bean. The second constructor argument is the row's layout type,
     * and rows 0 to 5 are always created in this order.
     */
    private List<ItemBean> getItemBeans3() {
        List<ItemBean> list = new ArrayList<>();

        ItemBean itemBean0 = new ItemBean(getString(R.string.x0374), 1);
        // A name of "+" means no name has been entered yet, so the row shows the enter-name hint
        // instead.
        if ("+".equalsIgnoreCase(mixShowBean.getName())) {
            itemBean0.itemHint = getString(R.string.global_enter_name_tip);
        } else {
            itemBean0.itemHint = mixShowBean.getName();
        }
        ItemBean itemBean1 = new ItemBean(getString(R.string.x0378), 3);
        itemBean1.itemIcon = mixShowBean.getShowIcon();

        ItemBean itemBean2 = new ItemBean(getString(R.string.x0388), 1);
        itemBean2.itemHint = mixShowBean.getCyclesString();


        ItemBean itemBean3 = new ItemBean(getString(R.string.x0490), 2);
        itemBean3.itemHint = mixShowBean.getConsumeTimeString();
        itemBean3.itemHint2 = getString(R.string.x0533);

        ItemBean itemBean4 = new ItemBean(getString(R.string.x0489), 2);
        itemBean4.itemHint = mixShowBean.getDelayTimeString();
        itemBean4.itemHint2 = getString(R.string.x0534);

        ItemBean itemBean5 = new ItemBean(getString(R.string.x0391), 4);

        list.add(itemBean0);
        list.add(itemBean1);
        list.add(itemBean2);
        list.add(itemBean3);
        list.add(itemBean4);
        list.add(itemBean5);

        int[] ids = mixShowBean.getShowIds();
        LogUtils.debug(tag, "getItemBeans() called ids=" + Arrays.toString(ids));
        // Each show id becomes a type-5 row at position 6 + i with sortNum i. For ids {7, 9}, show
        // 7 lands at position 6 with sortNum 0 and show 9 at position 7 with sortNum 1.
        for (int i = 0; i < mixShowBean.getShowIds().length; i++) {
            ItemBean itemBean = new ItemBean();
            // The row's title, icon, model and id all come from the ShowBean looked up for this
            // group.
            ShowBean showBean = GroupShowHelper.getShowBean(this.gid, ids[i]);
            itemBean.itemTitle = showBean.getName();
            itemBean.itemIcon = showBean.getShowIcon();
            itemBean.model = showBean;
            itemBean.id = showBean.getShowId();
            itemBean.sortNum = i;
            itemBean.itemType = 5;
            list.add(itemBean);
        }
        return list;
    }

    /**
     * 保存
     */
    public void onViewClicked1() {
        // Checks run in order: every device in the group must be online, a name must be set, and
        // selection mode must be off. The last check returns without any message.
        if (!AppHelper.isGroupAllOnline(gid)) {
            CommonUtils.showToast(getString(R.string.x0406));
            return;
        }
        if ("+".equalsIgnoreCase(mixShowBean.getName())) {
            CommonUtils.showToast(R.string.global_enter_name_tip);
            return;
        }
        if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
            return;
        }

        // Edit mode updates the existing mix show and create mode adds a new one. Both send the
        // same bean conversion and handle the result the same way.
        if (isEditMode) {
            showProgress(R.string.global_tip_saving);
            SYSdk.getGroupInstance().updateGroupMixShow(mixShowBean.toGroupMixShow(),
                    new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            dismissProgress();
                            // EventBus subscribers get ZoneEvent(1) before the screen closes. On
                            // error, the progress dialog is dismissed and the screen stays open
                            // with the bean unchanged.
                            EventBus.getDefault().post(new ZoneEvent(1));
                            finish();
                        }

                        @Override
                        public void onError(String code, String error) {
                            dismissProgress();
                            AppHelper.processNetworkError2(code, error);
                        }
                    }
            );
        } else {
            showProgress(R.string.global_tip_saving);
            SYSdk.getGroupInstance().addGroupMixShow(mixShowBean.toGroupMixShow(),
                    new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            dismissProgress();
                            EventBus.getDefault().post(new ZoneEvent(1));
                            finish();
                        }

                        @Override
                        public void onError(String code, String error) {
                            dismissProgress();
                            AppHelper.processNetworkError2(code, error);
                        }
                    }
            );
        }
    }

    /**
     * 删除
     */
    public void onViewClicked() {
        // Deletes the whole mix show by group id and mix show id, but only after the same online
        // check and a confirmation dialog. The SDK result goes to MixShowEditCallback.
        if (!AppHelper.isGroupAllOnline(gid)) {
            CommonUtils.showToast(getString(R.string.x0406));
            return;
        }
        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(context, getString(R.string.x0404),
                v -> {
                    showProgress(R.string.global_tip_delete_ing);
                    SYSdk.getGroupInstance().deleteGroupMixShow(gid,
                            mixShowBean.getMixShowId(),
                            new MixShowEditCallback(this));
                });
        alertMsgCenterDialog.show();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_select_all:
                // Toggles every show row; the label then shows the action that the next tap will
                // take.
                boolean allSelected = mixShowAdapter.toggleSelectAll();
                if (allSelected) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                break;
            case R.id.item_sort:
                Intent intent = new Intent(this, ShowSortActivity.class);
                // The sort screen gets the current ids and returns the new order under request
                // code 1002.
                intent.putExtra("selectedShowIds", mixShowBean.getShowIdsArray());
                intent.putExtra("gid", gid);
                startActivityForResult(intent, 1002);
                break;
            case R.id.item_delete:
                // With nothing checked, this only shows a toast. Otherwise the bean keeps the
                // unchecked ids, the rows are rebuilt, selection mode ends and the total time is
                // recomputed.
                int[] ids = mixShowAdapter.getCheckedShowIds();
                if (ids.length == 0) {
                    CommonUtils.showToast(getString(R.string.x0422));
                    return;
                }
                mixShowBean.setShowIds(mixShowAdapter.getUncheckedShowIds());
                itemList = getItemBeans3();
                mixShowAdapter.setNewData(this.itemList);
                mixShowAdapter.setHideSelect(false);
                setBottomMenuVisible(false);
                refreshConsumeTime();
                break;
            case R.id.item_cancel:
                mixShowAdapter.setHideSelect(false);
                setBottomMenuVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * The delete button appears only in edit mode for a home admin and hides while the bottom menu
     * is up. The list is anchored above whichever bar is showing.
     */
    private void setBottomMenuVisible(boolean isVisible) {
        mLlBottomMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isEditMode && AppHelper.isCurrentHomeAdmin()) {
            mTvDelete.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv.getLayoutParams();
        if (isVisible) {
            // addRule replaces the previous ABOVE anchor, and setLayoutParams applies the change
            // to the list.
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_menu);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_delete);
        }
        rv.setLayoutParams(layoutParams);
    }


    protected void showNameDialog() {
        try {
            // The "+" placeholder is shown as an empty field.
            String name =  "+".equalsIgnoreCase(mixShowBean.getName())? "": mixShowBean.getName();
            TextEditDialog textEditDialog = new TextEditDialog(context, name);
            // The dialog stays open on confirm so invalid input can be corrected; it is dismissed
            // only after both checks pass.
            textEditDialog.setDismissOnConfirm(false);
            textEditDialog.setListener(editText -> {
                if (TextUtils.isEmpty(editText)) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    return;
                }
                // The name is rejected when CommonUtils reports it as longer than 30 bytes in
                // UTF-8.
                if (CommonUtils.exceedsUtf8Bytes(editText, 30)) {
                    CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                    return;
                }
                // 修改名称
                textEditDialog.dismiss();
                itemList.get(0).itemHint = editText;
                mixShowBean.setName(editText);
                mixShowAdapter.notifyItemChanged(0);
            });
            textEditDialog.setEditText(new EditText(context));
            textEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showCyclesDialog() {
        List<DialogItem> list = new ArrayList<>();
        DialogItem itemCycles1 = new DialogItem(MixShowBean.getCyclesString(1));
        DialogItem itemCycles2 = new DialogItem(MixShowBean.getCyclesString(2));
        DialogItem itemCycles5 = new DialogItem(MixShowBean.getCyclesString(5));
        DialogItem itemCycles10 = new DialogItem(MixShowBean.getCyclesString(10));
        DialogItem itemCycles255 = new DialogItem(getString(R.string.x0394));
        list.add(itemCycles1);
        list.add(itemCycles2);
        list.add(itemCycles5);
        list.add(itemCycles10);
        list.add(itemCycles255);
        BottomListDialog bottomListDialog = new BottomListDialog(this, list, (dialog, position, text) -> {
            // Positions 0 to 3 map to 1, 2, 5 and 10 cycles. Any other position, which here is the
            // fifth item, stores 255.
            if (position == 0) {
                mixShowBean.setCycles(1);
            } else if (position == 1) {
                mixShowBean.setCycles(2);
            } else if (position == 2) {
                mixShowBean.setCycles(5);
            } else if (position == 3) {
                mixShowBean.setCycles(10);
            } else {
                mixShowBean.setCycles(255);
            }
            itemList.get(2).itemHint = mixShowBean.getCyclesString();
            mixShowAdapter.notifyItemChanged(2);
        });
        bottomListDialog.show();
    }

    /**
     * 启动选择图标
     */
    private void startSelectIcon() {
        Intent intent = new Intent(MixShowEditActivity.this, SelectIconActivity.class);
        // The current icon number goes with the request, and the chosen icon comes back under
        // request code 1000.
        intent.putExtra("intentCode", mixShowBean.getIconInt());
        startActivityForResult(intent, 1000);
    }

    /**
     * 开启选择效果界面
     */
    private void startShowSelect() {
        Intent intent = new Intent(MixShowEditActivity.this, ShowSelectActivity.class);
        // The current show ids go with the request, and the selection comes back under request
        // code 1001.
        intent.putExtra("selectedShowIds", mixShowBean.getShowIdsArray());
        intent.putExtra("gid", gid);
        startActivityForResult(intent, 1001);
    }

    /**
     * 刷新总时长
     */
    private void refreshConsumeTime() {
        // The bean derives the total time from its shows for this group, and then row 3 is
        // redrawn.
        mixShowBean.setConsumeTime(mixShowBean.getMixShowTime(gid));
        itemList.get(3).itemHint = mixShowBean.getConsumeTimeString();
        mixShowAdapter.notifyItemChanged(3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK and non-null data, so a cancelled screen leaves the bean
        // unchanged.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing index falls back to 1.
            int index = data.getIntExtra("index", 1);
            mixShowBean.setIcon(index);
            itemList.get(1).itemIcon = mixShowBean.getShowIcon();
            mixShowAdapter.notifyItemChanged(1);
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            int[] int_arlist = data.getIntArrayExtra("selectedShowIds");
            // The chosen ids are passed to addShowIds, then the rows are rebuilt and the total
            // time is recomputed.
            mixShowBean.addShowIds(int_arlist);
            itemList = getItemBeans3();
            mixShowAdapter.setNewData(itemList);
            refreshConsumeTime();
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            int[] int_arlist = data.getIntArrayExtra("selectedShowIds");
            // The sort result replaces the id list, so the rebuilt rows follow the new order, and
            // selection mode ends.
            mixShowBean.setShowIds(int_arlist);
            itemList = getItemBeans3();
            mixShowAdapter.setNewData(itemList);
            mixShowAdapter.setHideSelect(false);
            setBottomMenuVisible(false);
        }
    }
}
