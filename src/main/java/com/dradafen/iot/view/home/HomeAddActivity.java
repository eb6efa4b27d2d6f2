/*
 * Collects a new home's name, location, wallpaper index and set of selected rooms, then submits
 * them in one addHome call on the SDK's home instance when the toolbar menu is tapped. The room
 * grid is built in initViews and toggled by the child-click listener from initListeners;
 * initListeners dereferences mRoomAdapter, so initViews must have run before it. The location
 * row's hint is the shared state for location: the edit dialog and event 22008 both write it, and
 * saving reads it back. The wallpaper index starts at 1 and is replaced by whatever
 * HomeWallPagerActivity returns.
 */
package com.dradafen.iot.view.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.RoomNameBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.location.LocationManager2;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.RoomSelectAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.home.IHome;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeAddActivity extends BaseActionActivity {

    /**
     * These views are assigned by HomeAddActivity_ViewBinding when ButterKnife.bind runs in
     * initData2, and stay null until then.
     */
    RecyclerView rv;
    ImageView mItemCheckLocation;
    SettingItem mSiHomeLocation;
    EditText mEtHomeName;
    SettingItem mSiHomeWallPager;

    /**
     * Sent to the wallpaper picker as "wallPagerIndex" and saved as its decimal string, so the
     * default 1 is saved as "1" when the picker is never opened.
     */
    private int mWallPagerIndex = 1;
    RoomSelectAdapter mRoomAdapter;

    /**
     * Receives every click that the view binding routes here and dispatches on the clicked view's
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_checkLocation:
                LocationManager2.getInstance().startLocation();
                break;
            case R.id.si_home_location:
                showLocationDialog();
                break;
            case R.id.si_home_wall_pager:
                Intent intentWall = new Intent(this, HomeWallPagerActivity.class);
                intentWall.putExtra("isAddHome",true);
                intentWall.putExtra("wallPagerIndex", mWallPagerIndex);
                startActivityForResult(intentWall, 1000);
                break;
            case R.id.tb_back:
                finish();
                break;
            case R.id.tb_menu:
                String name = mEtHomeName.getText().toString();
                // Whitespace-only input such as "   " trims to empty and is rejected here, before
                // the length check runs.
                if (TextUtils.isEmpty(name)||TextUtils.isEmpty(name.trim())) {
                    CommonUtils.showToast(R.string.add_family_page_input_name);
                    return;
                }
                // String.length counts UTF-16 units, so a 31-unit name is rejected even if it
                // shows fewer visible characters.
                if (TextUtils.isEmpty(name) || name.length() > 30) {
                    CommonUtils.showToast(R.string.global_tip_text_range);
                    return;
                }
                String locationHint = mSiHomeLocation.getItemHint();
                // A hint equal to "(null)" in any letter case is sent as an empty string.
                String location = "(null)".equalsIgnoreCase(locationHint) ? "" : locationHint;

                showProgress(R.string.share_device_page_adding);
                IHome homeInstance = SYSdk.getHomeInstance();
                String timezoneId = LanguageUtils.getTimezoneId();
                String wallPaper = String.valueOf(mWallPagerIndex);

                // Only rooms whose selected flag is set are converted; with none selected an empty
                // list is sent.
                List<RoomModel> roomList = new ArrayList<>();
                for (RoomNameBean nameBean : mRoomAdapter.getData()) {
                    if (nameBean.isSelected()) {
                        roomList.add(nameBean.toRoomModel());
                    }
                }
                // The second argument is the typed location, or an empty string while the row
                // reads "(null)".
                homeInstance.addHome(name,location,timezoneId,wallPaper,roomList,new HomeAddCallback(this,name));
                break;
        }
    }

    /**
     * Confirm does not close the dialog by itself, so invalid input leaves it open with a toast;
     * only text of 1 to 30 characters closes it and becomes the location hint.
     */
    private void showLocationDialog() {
        TextEditDialog dialog = new TextEditDialog(this.context, this.getString(R.string.activity_home_change_location), mSiHomeLocation.getItemHint());
        dialog.setDismissOnConfirm(false);
        dialog.setListener((s) -> {
            if (TextUtils.isEmpty(s) || s.length() > 30) {
                CommonUtils.showToast(R.string.global_tip_text_range);
            } else {
                dialog.dismiss();
                this.mSiHomeLocation.setItemHint(s);
            }

        });
        dialog.setContentView(new EditText(context));
        dialog.show();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_add);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.home_page_add_home),getString(R.string.common_btn_save));
        enableTitleBar();
        registerEventBus();
    }

    /**
     * The request code is not checked, so any RESULT_OK carrying data sets the index, and a
     * missing "index" extra falls back to 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            mWallPagerIndex = data.getIntExtra("index", 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent) {
        // Only event 22008 is handled. With flag set, its message is the city; otherwise a failure
        // text replaces the hint.
        if (messageEvent.what == 22008) {
            if (messageEvent.flag) {
                String location = messageEvent.message;
                try {
                    mSiHomeLocation.setItemHint(location);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mSiHomeLocation.setItemHint(getString(R.string.location_failure));
            }
        }
    }

    /**
     * Only taps on the item_content child toggle a room; other child ids fall through the switch
     * and are ignored.
     */
    @Override
    protected void initListeners() {
        mRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_content:
                        RoomNameBean itemChild = (RoomNameBean) adapter.getItem(position);
                        if (itemChild != null) {
                            // Flips the room's selection and redraws just that cell, which is the
                            // flag the save path filters on.
                            itemChild.setSelected(!itemChild.isSelected());
                            adapter.notifyItemChanged(position);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The room grid uses three columns, and the name field gets the emoji byte-length filter
        // on top of the 30-character check made on save.
        mSiHomeWallPager.setItemNextMargin(15);
        mSiHomeLocation.setItemNextIcon(R.mipmap.ic_check_location);
        mSiHomeLocation.setItemNextVisible(false);
        mRoomAdapter = new RoomSelectAdapter(R.layout.item_home_room, RoomNameBean.getItemBeans());
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(mRoomAdapter);
        mEtHomeName.setFilters(new InputFilter[]{new EmojiByteLengthFilter()});
        AppHelper.initAddHomeDefaults();
    }
}
