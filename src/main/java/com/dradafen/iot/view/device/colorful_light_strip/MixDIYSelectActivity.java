/*
 * Lets the user pick DIY scenes to add to a mixed scene. The scenes arrive in the DIYSceneBeans
 * extra; those whose single_mode is 8 or 9 are left out, and the rest become unchecked rows. Row
 * taps toggle a check, and the select-all label follows the checked count. Saving returns the
 * checked ids as selectedIds with RESULT_OK on the launching intent, provided at least one is
 * checked and the total with the ids already included stays within 25.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import app.helper.AppHelper;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.show.adapter.ShowSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class MixDIYSelectActivity extends BaseActionActivity {

  /**
   * Ids already in the mixed scene, used only for the 25 limit.
   */
  int[] selectedIds;
  TextView mTvHint;
  TextView mSelectAllTop;
  RecyclerView mRv;
  List<ItemBean> itemBeans;
  ShowSelectAdapter selectAdapter;
  /**
   * Number of rows after filtering, the count that select all has to reach.
   */
  private int itemCount;

  /**
   * 是否全选
   */
  private boolean allSelected = false;
  int controlType;
  ArrayList<DIYSceneBean> diySceneBeans;

  @Override
  protected void initData2(Bundle savedInstanceState) {
    setContentView(R.layout.activity_show_select);
    ButterKnife.bind(this);
    mTvHint.setText(R.string.x0610);
    //手动选择场景效果
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // init param
    getIntList().add(1);
    super.onCreate(savedInstanceState);
    setTitleWithMenu(getString(R.string.x0390), getString(R.string.common_btn_save));
    setStatusBarDark(true);
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.select_all_top:
        // setAllChecked returns the number of rows affected; when it is 0 a toast is shown and the
        // flag is left unchanged.
        boolean allSelected = !this.allSelected;
        int selectedCount= selectAdapter.setAllChecked(allSelected);
        if (selectedCount == 0) {
          CommonUtils.showToast(R.string.group_no_device_to_select);
          return;
        }
        this.allSelected = allSelected;
        updateSelectAllState();
        break;
      case R.id.tb_menu:
        int checkedCount = selectAdapter.getCheckedCount();
        if (checkedCount == 0) {
          CommonUtils.showToast(R.string.timing_select_mode);
        } else if (checkedCount + selectedIds.length > 25) {
          //最多只能包含25个自定义效果
          CommonUtils.showToast(R.string.x0142);
        }else {
          int[] checkedIds = selectAdapter.getCheckedIds();
          // The launching intent is reused as the result, so its other extras are returned too.
          Intent intent = getIntent();
          intent.putExtra("selectedIds", checkedIds);
          setResult(RESULT_OK, intent);
          finish();
        }

        break;
    }
  }

  @Override
  protected void initListeners() {
    selectAdapter.setOnItemClickListener((adapter, view, position) -> {
      ItemBean topicMsg = (ItemBean) selectAdapter.getData().get(position);
      topicMsg.itemCheck = !topicMsg.itemCheck;
      updateSelectAllState();
      selectAdapter.notifyItemChanged(position);
    });
  }

  private void updateSelectAllState() {
    int checkedCount = selectAdapter.getCheckedCount();
    // An empty list never counts as all selected, so the label stays on select all.
    this.allSelected = checkedCount == itemCount && checkedCount != 0;
    mSelectAllTop.setText(this.allSelected ? R.string.main_page_unselect_all : R.string.main_page_select_all);
    Drawable drawable = getResources().getDrawable(this.allSelected ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    mSelectAllTop.setCompoundDrawables(null, null, drawable, null);
  }

  @Override
  protected void initViews() {
    getIntent().getIntExtra("gid", 0);
    controlType = getIntent().getIntExtra("controlType", 0);
    selectedIds = getIntent().getIntArrayExtra("selectedIds");
    diySceneBeans = (ArrayList<DIYSceneBean>) getIntent().getSerializableExtra("DIYSceneBeans");
    List<ItemBean> item = new ArrayList<>();
    for (int i = 0; i < diySceneBeans.size(); i++) {
      ItemBean itemBean = new ItemBean();
      // 跳过单段模式为 8、9 的场景
      try {
        if (diySceneBeans.get(i).getMode_parms().getSingle_mode() == 8) {
          continue;
        } else if (diySceneBeans.get(i).getMode_parms().getSingle_mode() == 9) {
          continue;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      itemBean.model = diySceneBeans.get(i);
      itemBean.id = diySceneBeans.get(i).getMode();
      itemBean.itemTitle = diySceneBeans.get(i).getStringByType(controlType);
      itemBean.itemIcon = diySceneBeans.get(i).getIconDrawable();
      itemBean.itemCheck = false;
      item.add(itemBean);
    }
    itemBeans = item;
    itemCount = itemBeans.size();
    selectAdapter = new ShowSelectAdapter(itemBeans);
    mRv.setAdapter(selectAdapter);
    AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, mRv);
    ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
    updateSelectAllState();
  }
}
