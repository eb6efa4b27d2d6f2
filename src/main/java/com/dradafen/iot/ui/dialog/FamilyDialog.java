/*
 * Shows the list of homes in a dialog anchored to the top of the screen. Item taps and taps on the
 * rl_family_mgr view are passed to listeners the caller sets; both are read at tap time, so they
 * can be set before or after showing. Once built, the dialog is registered on the default EventBus
 * and unregisters when cancelled. While registered, an EventMessage whose what is 10006 makes it
 * replace its list with AppHelper.buildHomeBeanList().
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.home.adapter.FamilyAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyDialog extends BaseDialog {

    private Context context;
    private List<HomeBean> families;
    private RecyclerView recyclerView;
    private FamilyAdapter adapter;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private View parentView;
    private View familyMgrView;
    private View.OnClickListener familyMgrListener;

    /**
     * Gravity is set before the dialog is shown, so the window opens at the top; a null window is
     * skipped.
     */
    public FamilyDialog(Context context, List<HomeBean> families) {
        super(context);
        this.context = context;
        Window window = getWindow();
        if (window != null) window.setGravity(Gravity.TOP);
        this.families = families;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_top);
        recyclerView = (RecyclerView) this.findViewById(R.id.rv);
        parentView = findViewById(R.id.parent);
        familyMgrView = findViewById(R.id.rl_family_mgr);
        // families is handed to the adapter here; a later 10006 event replaces it with a newly
        // built list.
        adapter = new FamilyAdapter(  R.layout.item_home, families);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Forwards to itemClickListener at tap time, so setOnItemClickListener works even after
        // onCreate.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) itemClickListener.onItemClick(adapter, view, position);
            }
        });
        // Tapping the outer view cancels the dialog, which runs the OnCancelListener set below.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        familyMgrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (familyMgrListener != null) familyMgrListener.onClick(v);
            }
        });
        // Registration errors are printed and ignored, leaving the dialog without live list
        // updates.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unregistering is tied to cancel, which the outer-view tap triggers; errors here are
        // printed and ignored.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    EventBus.getDefault().unregister(FamilyDialog.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the main thread, so the adapter can be updated here directly; any other what value
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage ev) {
        switch (ev.what) {
            case 10006:
                families = AppHelper.buildHomeBeanList();
                adapter.setNewData(families);
                break;
        }
    }

    /**
     * Sets the listener for the rl_family_mgr view only, not for list items.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        familyMgrListener = listener;
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
