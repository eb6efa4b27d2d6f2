/*
 * Shows mode choices in a three-column grid, with the given mode passed to SwanLampModeAdapter.
 * Taps are reported through SwanModeItemListener, which keeps the dialog open.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.SwanLampModeAdapter;

public class SwanLampModeDialog extends BaseDialog {


    /**
     * Created in onCreate rather than the constructor, so it stays null until the dialog is first
     * created; SwanModeItemListener reads it.
     */
    protected SwanLampModeAdapter adapter;
    protected OnModeSelectListener listener;
    protected Context context;
    protected int mode;

    public SwanLampModeDialog(Context context, int mode, OnModeSelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_swan_mode);
        RecyclerView alert_list = findViewById(R.id.alert_list);
        adapter = new SwanLampModeAdapter(mode);
        alert_list.setLayoutManager(new GridLayoutManager(context, 3));
        alert_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new SwanModeItemListener(this));
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    /**
     * position is the tapped grid index; text is null for taps reported by SwanModeItemListener.
     */
    public interface OnModeSelectListener {
        /**
         * 当选择某个项目
         *
         * @param dialog   弹窗对象
         * @param position 项目索引
         * @param text     文本
         */
        void onModeSelected(SwanLampModeDialog dialog, int position, String text);
    }
}
