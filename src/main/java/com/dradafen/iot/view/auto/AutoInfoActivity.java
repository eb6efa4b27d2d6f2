/*
 * Lets the user name an automation and pick one of six icons, then creates it or updates an
 * existing one on the server, depending on whether a nonzero id arrived with the intent. initData2
 * sets the layout and binds views. initViews then builds the icon grid before filling the form.
 * The title-bar menu button checks the name and calls addAuto or updateAuto. Both requests read
 * the user token from shared preferences and, on success, open either MainActivity or the activity
 * class stored under a preference key. curWid is set in initViews and read by the click handler to
 * choose the request.
 */
package com.dradafen.iot.view.auto;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.request.AutoAdd;
import com.dradafen.iot.data.result.AutoInfo;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.adpter.AutoIconAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class AutoInfoActivity extends BaseActionActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;
    @BindView(R.id.tb_title)
    TextView tbTitle;


    AutoIconAdapter iconAdapter;
    /**
     * Id of the automation being edited, read from the intent code; 0 means a new one is being
     * created, and on update this value is also sent as the wisdom id.
     */
    int curWid;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Binding must follow setContentView so ButterKnife can find etName, rvIcon, tbTitle and
        // the tb_menu button in the inflated layout; the menu text set next is the confirm label.
        setContentView(R.layout.activity_new_auto_info);
        ButterKnife.bind(this);
        setTitleAndMenu(this.getString(R.string.auto_page_new_auto), this.getString(R.string.common_btn_sure));
        enableTitleBar();
    }


    @Override
    protected void initViews() {
        // The adapter must exist before either branch below calls setClickPosition on it.
        initListView();

        curWid = getIntentCode();

        // Edit mode: if the manager has no cached entry for curWid, the form is left empty and no
        // icon is preselected.
        if(curWid != 0) {
            AutoInfo info = AutoManager.getInstance().getAuto(curWid);
            if (info != null) {
                String autoName = info.getWisdom().getWisdomName();
                String autoIcon = info.getWisdom().getWisdomIcon();
                String[] iconArray = StringManager.getInstance().getAutoIconStrings();
                // The stored icon string is looked up in the manager's icon string list, and that
                // list index is used directly as the grid position to highlight.
                int index = StringManager.getInstance().getStringIndex(iconArray, autoIcon);

                etName.setText(autoName);
                // Puts the cursor after the last character, e.g. a 6-character name places it at
                // position 6.
                etName.setSelection(autoName.length());
                iconAdapter.setClickPosition(index);
                tbTitle.setText(autoName);
            }
        }else{
            // Create mode: the default name is the hint for the manager's current automation type,
            // and the first icon is preselected.
            int autoType = AutoManager.getInstance().getAutoType();
            String hit = AutoManager.getInstance().getAutoHint(autoType);
            etName.setText(hit);
            etName.setSelection(hit.length());
            iconAdapter.setClickPosition(0);
        }
    }


    /**
     * The grid position of each item is compared against the manager's icon string indices in
     * initViews, so this order must match that list or editing would highlight the wrong icon.
     */
    private void initListView() {
        List<ItemBean> arrayList = new ArrayList<>();
        arrayList.add(new ItemBean(R.mipmap.ic_auto_mode_nromal,getString(R.string.auto_recommend_page_mode_normal)));
        arrayList.add(new ItemBean(R.mipmap.ic_auto_mode_high,getString(R.string.auto_recommend_page_mode_high)));
        arrayList.add(new ItemBean(R.mipmap.ic_auto_mode_up,getString(R.string.auto_recommend_page_mode_up)));
        arrayList.add(new ItemBean(R.mipmap.ic_auto_mode_sleep,getString(R.string.auto_recommend_page_mode_sleep)));
        arrayList.add(new ItemBean(R.mipmap.ic_auto_mode_go,getString(R.string.auto_recommend_page_mode_go_home)));
        arrayList.add(new ItemBean(R.mipmap.ic_auto_mode_back,getString(R.string.auto_recommend_page_mode_leave_home)));

        iconAdapter = new AutoIconAdapter(arrayList);
        // Two columns, so the six items form three rows of two.
        rvIcon.setLayoutManager(new GridLayoutManager(mContext, 2));//设置布局管理器
        rvIcon.setAdapter(iconAdapter);//设置适配器
        ((SimpleItemAnimator) rvIcon.getItemAnimator()).setSupportsChangeAnimations(false);// 取消局部刷新闪烁问题
    }

    @Override
    protected void initListeners() {
        // The selection is kept in the adapter through setClickPosition.
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                iconAdapter.setClickPosition(position);
            }
        });
    }

    @Override
    protected void initExtras() {
        super.initExtras();
    }


    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Ignores a repeated tap on this button within the utility's interval, so a double tap
        // cannot send two requests.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;

        // Hides the keyboard before the toast or progress dialog appears.
        hideWindow();
        String name = etName.getText().toString();

        // Accepts 1 to 30 characters inclusive as counted by String.length; e.g. an empty name or
        // a 31-character name only shows the range toast and sends nothing.
        if(name.length()<1 || name.length() > 30){
            showToast(R.string.global_tip_text_range);
        }else {
            // curWid of 0 means no existing automation, so a new one is created.
            if (curWid == 0) {
                addAuto();
            } else {
                updateAuto();
            }
        }


    }


    /**
     * Sends the edited name with curWid as its wisdom id; the progress dialog is dismissed in the
     * callback on success and on failure alike.
     */
    private void updateAuto() {

        showProgress(getString(R.string.global_tip_modify_auto_ing));

        final String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");

        String name = etName.getText().toString();

        // Uses the type stored for this automation, not the manager's current type that addAuto
        // uses.
        int autoType = AutoManager.getInstance().getAutoType(curWid);

        AutoAdd auto = AutoManager.getInstance().getAutoAdd(name,autoType);

        auto.setWisdomId(curWid);

        RetrofitHelper.getInstance().getService().updateAuto(RequestBodyManager.updateAuto(token,auto)).enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable tr, String errorCode, String msg) {
                dismissProgress();
                if (tr == null) {
                    showToast(R.string.global_tip_modify_success);
                    finish();

                    // A missing or empty value returns to MainActivity; otherwise the string must
                    // be a fully qualified activity class name, and if it cannot be loaded no page
                    // is opened although this screen has already finished.
                    String activityClass = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class","");

                    if (activityClass == null || activityClass.isEmpty()) {
                        openPage(MainActivity.class);
                    }else{
                        try {
                            Class clazz = Class.forName(activityClass);
                            openPage(clazz);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Code 10003 maps to a local string; any other code shows the server message
                    // as is, and a null message shows no toast.
                    if (msg != null) {
                        // 10003: name contains special symbols
                        if("10003".equals(errorCode)){
                            showToast(R.string.global_tip_edit_special_symbol);
                        }else {
                            showToast(msg);
                        }
                    }
                }
            }
        });
    }


    /**
     * Creates the automation with the manager's current type; on success it routes to the stored
     * destination activity, or to MainActivity with the event built for code 22011 posted, and
     * then finishes this screen.
     */
    private void addAuto() {

        showProgress(getString(R.string.global_tip_create_auto_ing));

        final String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        String name = etName.getText().toString();

        int autoType = AutoManager.getInstance().getAutoType();

        AutoAdd auto = AutoManager.getInstance().getAutoAdd(name,autoType);

        RetrofitHelper.getInstance().getService().addAuto(RequestBodyManager.addAuto(token,auto)).enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable tr, String errorCode, String msg) {
                dismissProgress();
                if (tr == null) {
                    showToast(getString(R.string.global_tip_create_success));

                    String activityClass = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class","");

                    // Unlike updateAuto, a stored destination class here receives the manager's
                    // destination device id as its intent code.
                    if (activityClass.isEmpty()) {
                        openPage(MainActivity.class);
                        postEvent(EventMsgObjFactory.createEventMsgObj(22011));
                    }else{
                        try {
                            Class clazz = Class.forName(activityClass);
                            int deviceId = AutoManager.getInstance().getDestDeviceId();

                            openPageWithCode(clazz, deviceId);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs after the next page is opened, and also when the class lookup failed.
                    finish();

                } else {
                    if (msg != null) {
                        showToast(msg);
                    }
                }
            }
        });
    }


    /**
     * Uses the decor view's window token, so the keyboard is hidden without knowing which view has
     * focus.
     */
    private void hideWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
    }

}
