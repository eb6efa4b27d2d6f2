/*
 * Shows ItemBean rows through RoomManagerAdapter and reports the position of the tapped row.
 * onCreate builds the adapter from the stored items and routes child clicks on item_view to the
 * listener before cancelling. The cancel view also closes the dialog, while touches outside it are
 * ignored.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.RoomManagerAdapter;

import java.util.List;

import app.helper.AppHelper;

public class RoomMoveDialog extends BaseDialog {
    private Context context;
    private RecyclerView recyclerView;
    private TextView cancelView;
    private List<ItemBean> items;
    private OnRoomSelectListener listener;

    public RoomMoveDialog(Context context, List<ItemBean> items, OnRoomSelectListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_move_device);
        recyclerView = findViewById(R.id.rv_room);
        cancelView = findViewById(R.id.tv_cancel);
        BaseQuickAdapter<ItemBean, BaseViewHolder> adapter = new RoomManagerAdapter(R.layout.item_move_device, items);
        AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, recyclerView);
        recyclerView.setAdapter(adapter);
        // Only clicks on the child with id item_view count; other child clicks leave the dialog
        // open. The listener is optional, and the dialog is cancelled after it returns.
        adapter.setOnItemChildClickListener((clickedAdapter, childView, position) -> {
            if (childView.getId() == R.id.item_view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
                cancel();
            }
        });
        cancelView.setOnClickListener(view -> {
            cancel();
        });
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    /**
     * position is the adapter index of the tapped row.
     */
    public interface OnRoomSelectListener {
        void onItemClick(int position);
    }
}
