/*
 * Edits one mixed DIY scene: an ordered list of DIY scene ids, each with a play count at the same
 * index, held in mixDIYBean's mode params. getItemBeans2 builds the rows. Name, icon and
 * included-scenes headers sit at positions 0 to 2, and one row per scene id follows from position
 * 3. Picker activities for icon, scene selection and sort return through onActivityResult, which
 * writes into mixDIYBean and refreshes the rows. A long press on a scene row switches to a
 * checkbox mode with a bottom menu for select all, delete, sort and cancel. Saving sends the bean
 * to the device or group and, for an existing scene, caches it so a reopened editor restores the
 * edits.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.ZoneEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.iot.view.device.show.SelectIconActivity;
import com.dradafen.iot.view.device.show.adapter.MixShowAdapter;
import com.dradafen.iot.view.device.show.dialog.OptionPickerDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupMixDIY;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MixDIYEditActivity extends BaseControlActivity {

  Button mTvDelete;
  TextView mItemSelectAll;
  ImageView mTbBack;
  TextView mTbMenu;
  RecyclerView rv;
  View mLlBottomMenu;
  /**
   * Scene being edited; rows, save payloads and the cache are all derived from it, and the editing
   * actions write into its mode params.
   */
  MixDIYBean mixDIYBean;
  MixShowAdapter showAdapter;
  /**
   * Available DIY scenes; getItemBeans2 matches ids against their mode, and the list is forwarded
   * to the select and sort screens.
   */
  ArrayList<DIYSceneBean> diySceneBeans;
  /**
   * Control type from the intent, default 1, used to pick each scene's display title and forwarded
   * to the child screens.
   */
  int controlType2;
  /**
   * Set to true by showLoadingDialog for a nonzero mode and never set back to false;
   * setBottomMenuVisible reads it to decide whether to toggle the delete button.
   */
  private boolean isExistingScene;
  @Override
  protected void initData2(Bundle savedInstanceState) {
    setContentView(R.layout.activity_mix_diy_show_edit);
    ButterKnife.bind(this);
    needToRefreshCountDown = false;
    mixDIYBean = (MixDIYBean) getIntent().getSerializableExtra("MixDIYBean");
    controlType2 = getIntent().getIntExtra("controlType", 1);
    diySceneBeans = (ArrayList<DIYSceneBean>) getIntent().getSerializableExtra("DIYSceneBeans");
    // The gid comes from the base class's modelId rather than from the incoming bean.
    mixDIYBean.setGid(modelId);
    LogUtils.d(tag, app.helper.AppHelper.newBuilder("initView() called with: mixShowBean = [").append(mixDIYBean).append("]").toString());
    // showLoadingDialog has to run first because it sets isExistingScene, which the check below
    // reads, and it uses mTvDelete, which is bound just above.
    showLoadingDialog();
    if (isExistingScene) {
      // Only an existing scene (nonzero mode) is requested through getDIYScene; a new scene keeps
      // the bean from the intent.
      controlModel.getDIYScene(mixDIYBean.getMode(), 2, new MixDIYLoadCallback(this));
    }
  }

  /**
   * Classifies the scene by mode and sets the title and delete button; no dialog is shown. Mode 0
   * is a new scene with the save menu and no delete. For a nonzero mode, admins get save and
   * delete, and other members get a plain title with delete hidden.
   */
  private void showLoadingDialog() {
    if (mixDIYBean.getMode() != 0) {
      //已存在的 混合场景
      isExistingScene = true;
      mTvDelete.setVisibility(View.VISIBLE);
      if (AppHelper.isCurrentHomeAdmin()) {
        setTitleWithMenu(getString(R.string.x0384), getString(R.string.common_btn_save));
      } else {
        setTitle2(getString(R.string.x0421));
        //普通成员直接隐藏删除按钮
        mTvDelete.setVisibility(View.GONE);
      }
    } else {
      //新创建的 混合场景
      setTitleWithMenu(getString(R.string.x0383), getString(R.string.common_btn_save));
      mTvDelete.setVisibility(View.GONE);
    }
  }

  @Override
  protected void initListeners() {
    // 名字 选择图标
    showAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      switch (view.getId()) {
        case R.id.ssi_name:
          // The header rows do nothing in checkbox mode.
          if (showAdapter.getHideSelect()) return;
          // Row 0 is the name row and opens the text edit dialog; row 1 is the icon row and opens
          // SelectIconActivity.
          if (position == 0) {
            checkOnlineState();
          } else if (position == 1) {
            showOfflineDialog();
          }
          break;
        case R.id.show_icon:
          // Icon taps are ignored while the bottom menu is up, that is, in checkbox mode.
          if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
            return;
          }
          if (position == 1) {//iconIndex
            showOfflineDialog();
          } else if (position == 2) {//选择包含的场景
            openDiySelect();
          }
          break;
        case R.id.item_view:
          // Only scene rows (itemType 5) toggle, and only in checkbox mode; the title then shows
          // the checked count.
          ItemBean bean = (ItemBean) showAdapter.getData().get(position);
          if (bean.itemType != 5) return;

          boolean hideSelect = showAdapter.getHideSelect();
          if (!hideSelect) return;

          boolean selected = showAdapter.toggleItem(position);
          if (selected) {
            mItemSelectAll.setText(R.string.main_page_unselect_all);
          } else {
            mItemSelectAll.setText(R.string.main_page_select_all);
          }
          int selectedCount = showAdapter.getCheckedCount();
          setTitle2(String.format(App.getInstance().getString(R.string.x0163), selectedCount));
          break;
        case R.id.item_setting:
          ItemBean itemBean = (ItemBean) showAdapter.getData().get(position);
          if (itemBean.itemType != 5) return;
          try {
            String selectedHour = String.valueOf(itemBean.idLong);
            new OptionPickerDialog(MixDIYEditActivity.this, CommonUtils.labelsFromOne(20), selectedHour, getString(R.string.x0611), getString(R.string.study_lamp_setting_times), (num, index) -> {
              // The picker index is zero-based, so index 0 stores a count of 1 and index 4 stores
              // 5.
              long parseNum = index + 1;
              try {
                itemBean.idLong = parseNum;
                // Scene rows start after the three header rows, so row 3 maps to play_counts[0].
                // Both the row and the bean are updated so that a later rebuild keeps the count.
                mixDIYBean.getModeParms().getPlay_counts()[position - 3] = (int) parseNum;
                showAdapter.notifyItemChanged(position);
              } catch (Exception e) {
                e.printStackTrace();
              }
              LogUtils.d(tag, app.helper.AppHelper.concat("getNum() called with: num = [", num, "], index = [", index, "]"));
            }).show();
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
      }
    });
    showAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
      switch (view.getId()) {
        case R.id.item_view:
          // Rows 0 to 2 are headers and never start checkbox mode; a scene row rebuilds the list
          // without headers, hides back and save, and shows 0 selected.
          if (position <= 2) return false;
          if (showAdapter.getHideSelect()) return false;
          // The header-less list is passed in directly and not stored in itemBeans, so itemBeans
          // keeps its header rows and the fixed indexes 0 and 1 used by the name and icon updates
          // stay valid.
          showAdapter.setNewData(getItemBeans2(true));
          showAdapter.setHideSelect(true);
          mTbBack.setVisibility(View.GONE);
          mTbMenu.setVisibility(View.GONE);
          setTitle2(String.format(App.getInstance().getString(R.string.x0163), 0));
          setBottomMenuVisible(true);
          mLlBottomMenu.bringToFront();
          return true;

      }
      return false;
    });
  }

  /**
   * Handles the bottom-menu buttons (sort, select all, cancel and delete), which are only visible
   * in checkbox mode.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.item_sort:
        openDiySort();
        break;
      case R.id.item_select_all://全选，部分选择
        boolean selected = showAdapter.toggleSelectAll();
        if (selected) {
          mItemSelectAll.setText(R.string.main_page_unselect_all);
        } else {
          mItemSelectAll.setText(R.string.main_page_select_all);
        }
        int selectedCount = showAdapter.getCheckedCount();
        setTitle2(String.format(App.getInstance().getString(R.string.x0163), selectedCount));
        break;
      case R.id.item_cancel:
        showAdapter.setHideSelect(false);
        //取消，删除 点击后，刷新数据
        itemBeans = getItemBeans2(false);
        showAdapter.setNewData(itemBeans);
        showAdapter.setHideSelect(false);
        mTbBack.setVisibility(View.VISIBLE);
        mTbMenu.setVisibility(View.VISIBLE);
        setBottomMenuVisible(false);
        showLoadingDialog();
        break;
      case R.id.item_delete:
        //删除
        int[] checkedShowIds = showAdapter.getCheckedShowIds();
        if (checkedShowIds.length == 0) {
          CommonUtils.showToast(getString(R.string.timing_select_mode));
        } else {
          int[] ids1 = showAdapter.getUncheckedShowIds();
          // playCountsFor must run before DIY_modes is replaced, because it reads the old ids to
          // carry each kept scene's count over.
          int[] counts1 = playCountsFor(ids1);
          mixDIYBean.getModeParms().setDIY_modes(ids1);
          mixDIYBean.getModeParms().setPlay_counts(counts1);
          //刷新数据
          itemBeans = getItemBeans2(false);
          showAdapter.setNewData(itemBeans);
          showAdapter.setHideSelect(false);
          mTbBack.setVisibility(View.VISIBLE);
          mTbMenu.setVisibility(View.VISIBLE);
          setBottomMenuVisible(false);
          showLoadingDialog();
        }
        break;
    }
  }

  @Override
  protected void initViews() {
    // After a successful save, edits to an existing scene are cached under class name, modelId and
    // mode, and a cached bean replaces the one from the intent. New scenes use mode 0, which is
    // never written to the cache.
    MixDIYBean temp = (MixDIYBean) CommonUtils.getCache(MixDIYEditActivity.class.getSimpleName() + "_" + modelId + "_" + mixDIYBean.getMode(), MixDIYBean.class);
    if (temp != null) {
      //已存在的显色效果重启了 可恢复修改内容
      mixDIYBean = temp;
    }
    itemBeans = getItemBeans2(false);
    showAdapter = new MixShowAdapter(itemBeans);
    showAdapter.setShowMode(2);
    rv.setLayoutManager(new LinearLayoutManager(MixDIYEditActivity.this, RecyclerView.VERTICAL, false));
    rv.setAdapter(showAdapter);
  }

  /**
   * Deletes the whole scene after confirmation. A group is deleted by the bean's gmid through the
   * SDK; a device gets setDIYScene with the map from cancelLoadingDialog.
   */
  public void onViewClicked() {
    new AlertMsgCenterDialog(context, getString(R.string.x0404), view -> {
      showProgress(R.string.global_tip_delete_ing);
      if (!controlModel.isDevice()) {
        GroupMixDIY groupMixDIY = new GroupMixDIY();
        groupMixDIY.setGmId(mixDIYBean.getGmid());
        SYSdk.getGroupInstance().deleteGroupMixDIYScene(groupMixDIY, new MixDIYSaveCallback(this));
      } else {
        controlModel.setDIYScene(false, cancelLoadingDialog(), new MixDIYSubmitCallback(this));
      }
    }).show();
  }

  /**
   * Saves the scene. It is refused with a toast while the name is still the "+" placeholder or no
   * scene ids remain, and ignored silently while the bottom menu is up.
   */
  public void onViewClicked1() {
    if ("+".equalsIgnoreCase(mixDIYBean.getModeParms().getName())) {
      //名字不能为空
      CommonUtils.showToast(R.string.global_enter_name_tip);
      return;
    }
    boolean menuIsVisible = mLlBottomMenu.getVisibility() == View.VISIBLE;
    if (menuIsVisible) return;//底部menu必须隐藏
    int[] checkedIds = showAdapter.getAllShowIds();
    if(checkedIds.length == 0){
      CommonUtils.showToast(getString(R.string.x0613));
      return;
    }
    //保存按钮
    showProgress(R.string.global_tip_saving);
    boolean isLocalDevice = controlModel.isDevice();
    //独立设备保存
    ArrayList<DIYSceneBean> tempDIYSceneBeans = isLocalDevice ? new ArrayList<>() : diySceneBeans;
    controlModel.setDIYScene(false, AppHelper.buildMixDiyParams(mixDIYBean, showAdapter.getAllShowIds(), showAdapter.getAllShowIdLongs(), isLocalDevice, tempDIYSceneBeans), new ResultCallBack() {
      @Override
      public void onError(String code, String message) {
        // For a group the progress is left up here; the updateGroupMixDIYScene callback below
        // dismisses it.
        if (isLocalDevice) {
          dismissProgress();
        }
        CommonUtils.showToast(R.string.global_tip_execute_failure);
      }

      @Override
      public void onSuccess(Object result) {
        //终端保存
        if (mixDIYBean.getMode() != 0) {
          CommonUtils.putCache(MixDIYEditActivity.class.getSimpleName() + "_" + modelId + "_" + mixDIYBean.getMode(), mixDIYBean);
        }
        if (isLocalDevice) {
          dismissProgress();
          finish();
        }
        CommonUtils.showToast(R.string.common_0001);
      }
    });
    // A group also goes through the SDK update, alongside the setDIYScene call above. The current
    // ids and counts are written into the bean first, and success posts ZoneEvent(1) and closes
    // the screen.
    if (!controlModel.isDevice()) {
      //远程保存
      mixDIYBean.getModeParms().setDIY_modes(showAdapter.getAllShowIds());
      mixDIYBean.getModeParms().setPlay_counts(showAdapter.getAllShowIdLongs());
      GroupMixDIY groupMixDIY = mixDIYBean.toGroupMixDIY();
      SYSdk.getGroupInstance().updateGroupMixDIYScene(groupMixDIY, new ResultCallBack() {
        @Override
        public void onError(String code, String message) {
          dismissProgress();
          AppHelper.processNetworkError2(code, message);
        }

        @Override
        public void onSuccess(Object result) {
          dismissProgress();
          EventBus.getDefault().post(new ZoneEvent(1));
          finish();
        }
      });
    }

  }

  /**
   * Opens the scene picker with the ids already included; its result comes back as request 1001.
   */
  private void openDiySelect() {
    Intent intent = new Intent(MixDIYEditActivity.this, MixDIYSelectActivity.class);
    intent.putExtra("selectedIds", mixDIYBean.getModeParms().getDIY_modes());
    intent.putExtra("DIYSceneBeans", diySceneBeans);
    intent.putExtra("controlType", controlType2);
    intent.putExtra("gid", modelId);
    startActivityForResult(intent, 1001);
  }

  /**
   * Opens the sort screen with the current ids; the reordered ids come back as request 1002.
   */
  private void openDiySort() {
    Intent intent = new Intent(MixDIYEditActivity.this, MixDIYSortActivity.class);
    intent.putExtra("selectedIds", mixDIYBean.getModeParms().getDIY_modes());
    intent.putExtra("DIYSceneBeans", diySceneBeans);
    intent.putExtra("controlType", controlType2);
    intent.putExtra("gid", modelId);
    startActivityForResult(intent, 1002);
  }

  /**
   * Rows as last built with headers; the name and icon updates rely on positions 0 and 1 being
   * those header rows.
   */
  List<ItemBean> itemBeans = new ArrayList<>();

  /**
   * Builds list rows from mixDIYBean. With reset false it starts with the three header rows; with
   * reset true, used for checkbox mode, only scene rows are built, so they start at position 0.
   * play_counts must be at least as long as DIY_modes, since the two are indexed together.
   */
  List<ItemBean> getItemBeans2(boolean reset) {
    List<ItemBean> items = new ArrayList();
    ItemBean bean;
    if (!reset) {
      //新增名字 和 icon 效果
      bean = new ItemBean(getString(R.string.x0374), 1);//名称
      // A name of "+" marks an unnamed scene, so the enter-name hint is shown instead.
      if ("+".equalsIgnoreCase(mixDIYBean.getModeParms().getName())) {
        bean.itemHint = getString(R.string.global_enter_name_tip);
      } else {
        bean.itemHint = mixDIYBean.getModeParms().getName();
      }
      ItemBean bean2 = new ItemBean(getString(R.string.x0378), 3);//图标
      bean2.itemIcon = mixDIYBean.getModeParms().getShowIcon();

      ItemBean bean3 = new ItemBean(getString(R.string.x0610), 4);//包含的场景
      items.add(bean);
      items.add(bean2);
      items.add(bean3);
    }

    int[] ids = mixDIYBean.getModeParms().getDIY_modes();
    LogUtils.d(tag, app.helper.AppHelper.newBuilder("getItemBeans() called ids=").append(Arrays.toString(ids)).toString());
    for (int i = 0; i < mixDIYBean.getModeParms().getDIY_modes().length; i++) {
      ItemBean item = new ItemBean();
      Integer SubMode = ids[i];
      DIYSceneBean model = null;
      // The first scene with a matching mode wins. An id with no match gets a row backed by a new
      // empty DIYSceneBean, and the row id then comes from that bean rather than from DIY_modes.
      for (int m = 0; m < diySceneBeans.size(); m++) {
        if (diySceneBeans.get(m).getMode() == SubMode) {
          model = diySceneBeans.get(m);
          break;
        }
      }
      if (model == null) {
        model = new DIYSceneBean();
      }
      //播放次数
      item.idLong = mixDIYBean.getModeParms().getPlay_counts()[i];
      //显示数据
      item.itemTitle = model.getStringByType(controlType2);
      item.itemIcon = model.getIconDrawable();
      //参数数据
      item.model = model;
      item.id = model.getMode();
      item.sortNum = i;
      item.itemType = 5;
      items.add(item);
    }
    return items;
  }

  /**
   * Returns the play counts for the given ids, each taken from the first unused matching id in
   * the current DIY_modes.
   */
  private int[] playCountsFor(int[] newIds) {
    // For old ids [7,3,7] with counts [2,5,4] and new ids [7,7,9], the first 7 takes 2 and the
    // second skips the used slot and takes 4. The 9 has no match and keeps the default 1, giving
    // [2,4,1]; the used flags stop duplicate ids from all taking the first count.
    int[] oldIds = mixDIYBean.getModeParms().getDIY_modes();
    int[] oldCounts = mixDIYBean.getModeParms().getPlay_counts();
    boolean[] used = new boolean[oldIds.length];
    int[] counts = new int[newIds.length];
    for (int i = 0; i < newIds.length; i++) {
      counts[i] = 1;
      for (int j = 0; j < oldIds.length; j++) {
        if (!used[j] && oldIds[j] == newIds[i]) {
          used[j] = true;
          counts[i] = oldCounts[j];
          break;
        }
      }
    }
    return counts;
  }

  @Override
  protected void refreshGroupState() {

  }

  /**
   * Builds the device delete request as {"mixDIYMode": {"save": 2, "mode": scene mode}}.
   */
  public Map<String, Object> cancelLoadingDialog() {
    Map<String, Object> map = new HashMap<>();
    Map<String, Object> stateMap = new HashMap<>();
    stateMap.put("save", 2);
    stateMap.put("mode", mixDIYBean.getMode());
    map.put("mixDIYMode", stateMap);
    return map;
  }

  @Override
  protected void onDeviceOnline() {

  }

  @Override
  protected void onDeviceOffline() {

  }

  @Override
  protected void refreshDeviceState() {

  }

  /**
   * Opens SelectIconActivity with the current icon; the chosen index comes back as request 1000.
   */
  private void showOfflineDialog() {
    Intent intent = new Intent(this, SelectIconActivity.class);
    intent.putExtra("intentCode", mixDIYBean.getModeParms().getIconInt());
    intent.putExtra("type", 1);
    startActivityForResult(intent, 1000);
  }

  /**
   * Opens the name dialog, prefilled with the current name or left empty for the "+" placeholder.
   * An empty name, a single space, or a name that exceedsUtf8Bytes flags against 24 gets a toast,
   * and dismiss is not called. An accepted name updates row 0, the bean and that row's view.
   */
  protected void checkOnlineState() {
    try {
      String name = "";
      if ("+".equalsIgnoreCase(mixDIYBean.getModeParms().getName())) {

      } else {
        name = mixDIYBean.getModeParms().getName();
      }
      TextEditDialog dialog = new TextEditDialog(context, name);
      dialog.setCancelOutside(false);
      dialog.setOnConfirmListener((msg) -> {
        if (TextUtils.isEmpty(msg) || " ".equals(msg)) {
          CommonUtils.showToast(R.string.global_enter_name_tip);
        } else {
          //检测 内容大小
          if (CommonUtils.exceedsUtf8Bytes(msg, 24)) {
            CommonUtils.showToast(R.string.global_exceed_max_len_tips);
          } else {
            dialog.dismiss();
            itemBeans.get(0).itemHint = msg;
            mixDIYBean.getModeParms().setName(msg);
            showAdapter.notifyItemChanged(0);
          }
        }

      });
      dialog.setEditText(new EditText(context));
      dialog.setMaxLength(24);
      dialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // init param
    getIntList().add(1);
    super.onCreate(savedInstanceState);
    setStatusBarDark(true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
      // A result without an index extra falls back to icon 1.
      int resultIntCode = data.getIntExtra("index", 1);
      //存储数据
      mixDIYBean.getModeParms().setIcon(resultIntCode);
      itemBeans.get(1).itemIcon = mixDIYBean.getModeParms().getShowIcon();
      showAdapter.notifyItemChanged(1);
    } else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
      //选场景返回
      int[] selectIds = data.getIntArrayExtra("selectedIds");
      // Picked ids are added to the bean through addDiyIds, then every row is rebuilt.
      mixDIYBean.getModeParms().addDiyIds(selectIds);
      itemBeans = getItemBeans2(false);
      showAdapter.setNewData(itemBeans);
    } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
      //排序返回
      int[] sortSceneIds = data.getIntArrayExtra("selectedIds");
      // Counts are mapped before DIY_modes is replaced, as for delete. Sort is opened from the
      // bottom menu, so the screen also leaves checkbox mode here.
      int[] sortCounts = playCountsFor(sortSceneIds);
      mixDIYBean.getModeParms().setDIY_modes(sortSceneIds);
      mixDIYBean.getModeParms().setPlay_counts(sortCounts);
      itemBeans = getItemBeans2(false);
      showAdapter.setNewData(itemBeans);
      showAdapter.setHideSelect(false);
      mTbBack.setVisibility(View.VISIBLE);
      mTbMenu.setVisibility(View.VISIBLE);
      setBottomMenuVisible(false);
      showLoadingDialog();
    }
  }

  /**
   * For an existing scene the delete button takes the opposite state to the menu, and the list is
   * anchored above whichever of the two is meant to show; addRule replaces the previous ABOVE
   * anchor.
   */
  private void setBottomMenuVisible(boolean visible) {
    mLlBottomMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    if (isExistingScene) {
      mTvDelete.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
    RelativeLayout.LayoutParams rv_show_free_lp = (RelativeLayout.LayoutParams) rv.getLayoutParams();
    if (visible) {
      rv_show_free_lp.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_menu);
    } else {
      rv_show_free_lp.addRule(RelativeLayout.ABOVE, R.id.tv_delete);
    }
    rv.setLayoutParams(rv_show_free_lp);
  }
}
