/*
 * Shows the shared list of automation models in a three-column grid, where a long press starts
 * dragging an item to reorder it. The adapter is built over the models held by HomeAutoHelper.
 * Confirming writes the adapter's current order back, syncs it, posts an event on the default
 * EventBus and closes the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.HomeAutoHelper;
import com.dradafen.iot.ui.touch.DragSortCallback;
import com.dradafen.iot.ui.touch.GestureItemTouchListener;
import com.dradafen.iot.view.adpter.AutoHomeAdapter;

import org.greenrobot.eventbus.EventBus;

public class AlertAutoCenterDialog extends BaseDialog {

    TextView mItemTitle;
    RecyclerView mRvAuto;
    View mLine;
    TextView mAlertOk;
    RelativeLayout mRlParent;
    RelativeLayout mRlContent;

    AutoHomeAdapter adapter;
    Handler handler = new Handler();

    public AlertAutoCenterDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_auto_center);
        // Binding must follow setContentView, since the views it assigns to the fields come from
        // that layout.
        ButterKnife.bind(this);

        AppHelper.isFeatureV();

        adapter = new AutoHomeAdapter(R.layout.item_dialog_auto, 1, HomeAutoHelper.getInstance().getModels());
        mRvAuto.setLayoutManager(new GridLayoutManager(getContext(), 3));
        DragSortCallback dragSortCallback = new DragSortCallback(adapter, false, false);
        dragSortCallback.setDragEnabled(true);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(dragSortCallback);
        touchHelper.attachToRecyclerView(mRvAuto);
        mRvAuto.addOnItemTouchListener(new GestureItemTouchListener(mRvAuto) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The long-pressed holder is handed to the touch helper, which then moves it under
                // the finger; the button text switches to the confirm label once a drag has begun.
                touchHelper.startDrag(vh);
                mAlertOk.setText(R.string.common_btn_sure);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {

            }
        });
        mRvAuto.setAdapter(adapter);
        mRlParent.setOnClickListener(new DismissClickListener4(this));
        mRlContent.setOnClickListener(new NoOpClickListener(this));
        adapter.setOnItemChildClickListener(new AutoCenterItemClickListener(this));

    }


    public void onViewClicked() {
        // The adapter's data reflects any drags, so this stores the reordered list before syncing.
        HomeAutoHelper.getInstance().setModels(adapter.getData());
        HomeAutoHelper.getInstance().sync2();

        EventBus.getDefault().post(CommonUtil.createColorHolder(22033));
        dismiss();
    }
}
