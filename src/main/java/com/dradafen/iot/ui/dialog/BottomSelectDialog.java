/*
 * Shows a bottom list of DialogItem rows plus an optional extra button, and reports either the
 * tapped row or a press of that button. Its protected listener and adapter are read by
 * same-package helpers: BottomItemClickListener handles rows, ConfirmItemClickListener handles the
 * item_bt button by calling onCancelled, and DismissClickListener2 handles the cancel view.
 * onCreate also caps the list height at six rows.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.view.adpter.AlertBottomCommonAdapter;

import java.util.List;

import app.helper.AppHelper;

public class BottomSelectDialog extends BaseDialog {

    protected OnBottomSelectListener listener;
    protected Context context;
    protected AlertBottomCommonAdapter adapter;
    /**
     * Label for the extra item_bt button; a null value hides the button.
     */
    protected String text;

    public BottomSelectDialog(Context context, List<DialogItem> dialogItems, String text, OnBottomSelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.text = text;
        adapter = new AlertBottomCommonAdapter(dialogItems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list2);
        RecyclerView recyclerView = findViewById(R.id.alert_list);
        TextView tv_recommend = findViewById(R.id.item_bt);
        if (text != null) {
            tv_recommend.setText(text);
        } else {
            tv_recommend.setVisibility(View.GONE);
        }
        AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BottomItemClickListener(this));
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // With up to five items the list wraps its content. From six items on it is fixed at six
        // rows of 65dp each, so with ten items six are visible and the rest scroll.
        if (adapter.getData().size() < 6) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = DensityUtils.dpToPx(App.getInstance(), 65) * 6;
        }
        recyclerView.setLayoutParams(layoutParams);
        adapter.notifyDataSetChanged();
        findViewById(R.id.item_cancel).setOnClickListener(new DismissClickListener2(this));
        // A tap on item_bt reaches onCancelled, not onItemSelected, and then dismisses the dialog.
        findViewById(R.id.item_bt).setOnClickListener(new ConfirmItemClickListener(this));
    }

    public interface OnBottomSelectListener {
        /**
         * 当选择某个项目
         *
         * @param dialog   弹窗对象
         * @param position 项目索引
         * @param item     对应的项目对象
         */
        void onItemSelected(BottomSelectDialog dialog, int position, DialogItem item);

        /**
         * Called when the item_bt button is tapped, before the dialog is dismissed.
         */
        void onCancelled(BottomSelectDialog bottomSelectDialog);
    }
}
