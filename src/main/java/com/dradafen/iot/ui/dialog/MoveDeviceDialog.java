/*
 * Lists ItemBean rows vertically and lets the user pick one. A tap on a row's item_view child
 * reports the row's position to OnDeviceMoveListener and then cancels the dialog. The cancel text
 * cancels without reporting. Touches outside the window do not close it, so these two actions are
 * the ways out.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.RoomManagerAdapter;

import java.util.List;

public class MoveDeviceDialog extends BaseDialog {

    private Context context;
    private List<ItemBean> devices;

    private RecyclerView roomList;
    private TextView cancelButton;

    private OnDeviceMoveListener listener;

    public MoveDeviceDialog(Context context, List<ItemBean> devices, OnDeviceMoveListener listener) {
        super(context);
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_move_device);
        roomList = findViewById(R.id.rv_room);
        cancelButton = findViewById(R.id.tv_cancel);
        final BaseQuickAdapter<ItemBean, BaseViewHolder> roomAdapter = new RoomManagerAdapter(R.layout.item_move_device, devices);
        roomList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        roomList.setAdapter(roomAdapter);
        // The choice is driven by child clicks rather than whole-row clicks, and clicks on any
        // child view other than item_view are ignored.
        roomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_view) {
                    // The listener runs before cancel(), so it gets the position while the dialog
                    // is still showing; a null listener just closes the dialog.
                    if (listener != null) listener.onItemClick(position);
                    cancel();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    /**
     * Receives the adapter position of the picked row, which is an index into the list given to
     * the constructor.
     */
    public interface OnDeviceMoveListener{

        void onItemClick(int position);
    }
}
