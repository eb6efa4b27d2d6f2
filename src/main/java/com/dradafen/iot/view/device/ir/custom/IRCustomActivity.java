/*
 * Screen for a custom infrared remote: in mode 0 it shows the keys of a remote already cached
 * under virtualId, and in mode 1 it builds a new remote one key at a time. Adding a key runs
 * showKeyNameDialog, then startLearning sends "ir_add_start" to the main device and opens
 * IRCustomHelpActivity. onActivityResult turns that screen's OK result into an IRButton on
 * virtualDevice and a KeyItem in the grid adapter. The keyName field carries the typed name across
 * this round trip, so it must be set before learning starts. The title menu saves the collected
 * buttons as a new remote through the SDK's IR plugin, and tapping a learned key replays its code
 * with "ir_ctl".
 */
package com.dradafen.iot.view.device.ir.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.GridOffsetDecoration;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.event.StateEvent;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.IRButton;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IRCustomActivity extends BaseActionActivity {

    TextView tbTitle;
    TextView tbMenu;
    RecyclerView rv;
    LinearLayout llEmpty;
    ImageView tbShare;
    ImageView tbBlink;
    /**
     * True only in mode 1, where a back press asks for confirmation instead of leaving directly.
     */
    boolean isEditing;
    VirtualDevice virtualDevice;
    IRCustomAdapter adapter;
    /**
     * 0 opens the cached remote given by virtualId and 1 creates a new one; any other value leaves
     * virtualDevice and the key list null.
     */
    int mode;
    String remoteName;
    /**
     * Id of the device that learns and sends IR codes; it also serves as the request code for the
     * learning screen.
     */
    int mainDeviceId;
    int virtualId;
    /**
     * Name typed for the key being learned; onActivityResult reads it when the learned code comes
     * back.
     */
    String keyName;

    /**
     * Handles bt_add and tb_back, which IRCustomActivity_ViewBinding wires here; it returns early
     * when ButtonFastUtil reports a repeated click on the same view id.
     */
    public void onClick(View v) {
        if (ButtonFastUtil.isFastDoubleClick2(v.getId())) return;
        switch (v.getId()) {
            case R.id.bt_add:
                showKeyNameDialog();
                break;
            case R.id.tb_back:
                onBackPressed();
                break;
        }
    }

    private void startLearning() {
        // The help screen opens only after the device accepts learning mode, so a failed start
        // shows the network error and nothing is learned.
        DeviceSwitchHelper.getInstance().controlWithCallback(mainDeviceId, "ir_add_start", "0", new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                Intent intent = new Intent(mContext, IRCustomHelpActivity.class);
                intent.putExtra("intentCode", mainDeviceId);
                // onActivityResult does not check the request code, so any OK result counts as a
                // learned key.
                startActivityForResult(intent,mainDeviceId );
            }

            @Override
            public void onError(String errorCode, String error) {
                AppHelper.processNetworkError2(errorCode, error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These extras are written by IRCustomHelpActivity.finishWithResult when learning
        // succeeds: the learned code becomes a key of the remote under the name given before.
        if (resultCode == Activity.RESULT_OK) {
            // IRCustomHelpActivity always attaches an intent with RESULT_OK, so data is present on
            // this branch.
            int type = data.getIntExtra("IRCodeType", 0);
            String command = data.getStringExtra("IRCodeString");
            IRButton irButton = new IRButton();
            irButton.setButtonName(keyName);
            irButton.setType(type);
            irButton.setPulse(command);
            // A new or loaded remote may have no button list yet; creating it lets the learned
            // button be stored and later saved with the remote.
            if (virtualDevice.getCustomizeInfoList() == null) {
                virtualDevice.setCustomizeInfoList(new ArrayList<>());
            }
            virtualDevice.getCustomizeInfoList().add(irButton);
            IRCustomAdapter.KeyItem keyItem = new IRCustomAdapter.KeyItem();
            keyItem.name = keyName;
            keyItem.code = command;
            // The empty view hides once a key arrives, and addKeyItem also appends a nameless
            // placeholder after that key.
            llEmpty.setVisibility(View.GONE);
            adapter.addKeyItem(keyItem);
        }
    }


    private void confirmExit() {
        // Warns that the paired keys' IR codes will not take effect after leaving; only the
        // dialog's confirm action finishes the activity.
        new DeleteConfirmDialog(mContext, "返回后已配对按键的红外码无法生效，\n 确认要返回操作吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // While a new remote is being built, back goes through confirmation so learned but unsaved
        // keys are not dropped without warning.
        if (isEditing) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    private void showKeyNameDialog() {
        TextEditDialog dialog = new TextEditDialog(mContext, "按键名称", "");
        dialog.setListener(new TextEditDialog.InputListener() {
            @Override
            public void onInput(String text) {
                // The name is stored before learning starts because onActivityResult pairs the
                // learned code with it.
                keyName = text;
                startLearning();

            }
        });
        dialog.setEditText(new EditText(mContext));
        dialog.show();
    }

    private void showRemoteNameDialog() {
        TextEditDialog dialog = new TextEditDialog(mContext, "遥控器名称", "");
        dialog.setListener(new TextEditDialog.InputListener() {
            @Override
            public void onInput(String text) {
                // Fills in what a new remote needs: the typed name, the parent device id and fixed
                // values for the type, hid and room. It then hands the remote, including any
                // learned buttons, to the SDK, and SaveResultCallback reports the outcome.
                remoteName = text;
                virtualDevice.setDeviceName(remoteName);
                virtualDevice.setDeviceType(0 + "");
                virtualDevice.setMainDeviceId(mainDeviceId);
                virtualDevice.setHid(0);
                virtualDevice.setRoomId(0);
                virtualDevice.setType(4);
                //保存遥控器
                SYSdk.getIRDevicePlugin().addIRRemoteControl(virtualDevice, new SaveResultCallback(IRCustomActivity.this));
            }
        });
        dialog.setEditText(new EditText(mContext));
        dialog.show();
    }

    /**
     * 接收从其他地方传来的事件
     *
     * @param event 来自其他地方事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StateEvent event) {

        switch (event.getWhat()) {
            case 80001:
                IRButton irButton = new IRButton();
                irButton.setButtonName(keyName);
                irButton.setPulse(event.getText());//脉冲


                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Sets the layout and binds the view fields that initViews then uses.
        setContentView(R.layout.activity_ir_custom);
        ButterKnife.bind(this);
        enableTitleBar();
    }


    @Override
    protected void initListeners() {
        // The title menu is the save action in mode 1; mode 0 hides it.
        tbMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoteNameDialog();
            }
        });

        // A nameless placeholder starts a new key, a named key with no code shows an invalid-code
        // toast, and any other key has its code sent.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IRCustomAdapter.KeyItem key = (IRCustomAdapter.KeyItem) IRCustomActivity.this.adapter.getData().get(position);
                if (key.name == null) {
                    showKeyNameDialog();
                    return;
                }
                if (key.code == null) {
                    //提示无效指令
                    CommonUtils.showToast("无效红外码");
                } else {
                    // Replays the stored code through the main device; the result is not reported,
                    // and the title icon flashes right away whatever the outcome.
                    DeviceSwitchHelper.getInstance().controlWithCallback(mainDeviceId, "ir_ctl", (String) key.code, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            
                        }
                    });
                    AppHelper.flashInfraredIcon(tbBlink);
                }

            }
        });


    }

    /**
     * Creates adapter, which initListeners needs, so this setup has to run before the listeners
     * are attached.
     */
    @Override
    protected void initViews() {
        registerEventBus();
        // Mode, main device id and remote id come from the intent getters of BaseActionActivity.
        mode = getIntentCode();
        mainDeviceId = getControlType();
        virtualId = getIntentCode1();

        List<IRCustomAdapter.KeyItem> keyItems = null;
        int editMode = 0;
        switch (mode) {
            case 0:
                // An existing remote is read from the SDK cache; if it is absent, keyItems stays
                // null and the empty view shows.
                virtualDevice = SYSdk.getCacheInstance().getVirtualForId(virtualId);
                if (virtualDevice != null) {
                    tbTitle.setText(virtualDevice.getDeviceName());
                    tbShare.setImageResource(R.mipmap.ic_more_menu_grey);
                    tbShare.setVisibility(View.VISIBLE);
                    tbMenu.setVisibility(View.GONE);
                    keyItems = new ArrayList<>();
                    if (virtualDevice.getCustomizeInfoList() != null) {
                        for (IRButton irButton : virtualDevice.getCustomizeInfoList()) {
                            IRCustomAdapter.KeyItem keyItem = new IRCustomAdapter.KeyItem();
                            keyItem.name = irButton.getButtonName();
                            keyItem.code = irButton.getPulse();
                            keyItems.add(keyItem);
                        }
                    }
                }

                break;
            case 1:
                tbTitle.setText("自定义");
                tbMenu.setText("保存");
                // A new remote starts with an empty button string and no keys, in edit mode so
                // named items get a delete button.
                virtualDevice = new VirtualDevice();
                virtualDevice.setButtonList("");
                keyItems = new ArrayList<>();
                llEmpty.setVisibility(View.VISIBLE);
                editMode = 1;
                isEditing = true;
                break;
        }
        adapter = new IRCustomAdapter(keyItems);
        adapter.setEditMode(editMode);

        // Three columns with an offset of 20 between cells, matching the span count of the layout
        // manager.
        GridOffsetDecoration mGridOffsetDecoration = new GridOffsetDecoration(3, 20, false);
        rv.setLayoutManager(new CustomGridLayoutManager(mContext, 3));
        rv.addItemDecoration(mGridOffsetDecoration);
        rv.setAdapter(adapter);
        // no list when the cached remote is missing or the mode is unknown
        llEmpty.setVisibility(keyItems != null && keyItems.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
