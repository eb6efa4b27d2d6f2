/*
 * Shows the home menu layout with delete and move entries in a window that stays open on outside
 * touches, opens and closes with the dialog window animation, and leaves the screen behind it
 * undimmed.
 */
package com.dradafen.iot.ui.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;

public class MenuDialog extends BaseDialog {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_menu);
        TextView menuDelete = findViewById(R.id.menu_delete);
        TextView menuMove = findViewById(R.id.menu_move);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setDimAmount(0);
    }

    protected MenuDialog() {
        super(null);
    }
}
