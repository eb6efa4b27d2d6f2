/*
 * Top-anchored dialog that lists homes, with a family-management entry and a view with id parent
 * whose click closes it. Item clicks and management clicks go to listeners set through the two
 * setters, which are read at click time. While registered with EventBus, a DeviceEvent with code
 * 10006 reloads the list from DeviceHelper.getHomeList() on the main thread. Registration happens
 * in onCreate and onStart and is dropped in onStop and onCancel. onStart and onStop check
 * isRegistered first.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.home.adapter.FamilyAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertMsgTopDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private View parentView;
    private View familyMgrView;
    private FamilyAdapter familyAdapter;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private View.OnClickListener familyMgrListener;
    private Context context;
    private List<HomeBean> homes;

    public AlertMsgTopDialog(Context context,  List<HomeBean> homes) {
        super(context);
        this.context = context;
        // Gravity is set in the constructor, before the first show, so the dialog opens at the top
        // of the screen.
        Window window = getWindow();
        if (window!=null) window.setGravity(Gravity.TOP);
        this.homes=homes;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_top);
        this.recyclerView =   (RecyclerView) findViewById(R.id.rv);
        this.parentView =  findViewById(R.id.parent);
        this.familyMgrView =  findViewById(R.id.rl_family_mgr);
        // The adapter starts with the list passed to the constructor; event refreshes replace it
        // later.
        familyAdapter = new FamilyAdapter(R.layout.item_home, homes);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.setAdapter(familyAdapter);
        // Forwards to itemClickListener at click time, so that listener may be set before or after
        // show.
        familyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
        // Clicking the view with id parent dismisses the dialog.
        this.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.familyMgrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(familyMgrListener != null) {
                    familyMgrListener.onClick(v);
                }
            }
        });
        try {
            // Registers without a check because onCreate runs once, before the first onStart,
            // whose isRegistered check then skips a second registration. A failure here is only
            // printed.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unregistering happens in onStop, which runs whenever the dialog is dismissed or
        // cancelled (back key, outside touch or cancel()).
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    EventBus.getDefault().unregister(AlertMsgTopDialog.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Re-registers on each later show, since onStop unregistered; the check avoids registering
     * twice on the first show.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters only if still registered, so an earlier unregister in onCancel does not matter
     * here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Delivered on the main thread, so the adapter can be updated directly. Codes other than 10006
     * are ignored, and homes is reassigned so the field matches the adapter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {
        switch (event.getWhat()) {
            case 10006: {
                homes= DeviceHelper.getHomeList();
                familyAdapter.setNewData(homes);
                break;
            }
        }
    }
    /**
     * Sets the family-management listener, not a listener for the whole dialog.
     */
    public void setOnClickListener(View.OnClickListener  onClickListener) {
        this.familyMgrListener=onClickListener;
    }
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener  onClickListener) {
        this.itemClickListener=onClickListener;
    }

}
