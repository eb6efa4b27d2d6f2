/*
 * Serves as a base AlertDialog whose only constructor is protected and passes null as the context.
 */
package com.lorretra.applib.view.dialog;

import androidx.appcompat.app.AlertDialog;

/**
 * 对话框基类
 */

public class BaseDialog2 extends AlertDialog {

    protected BaseDialog2() {
        super(null);
    }
}
