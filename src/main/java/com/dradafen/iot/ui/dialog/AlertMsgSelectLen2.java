/*
 * Second alert dialog; its protected constructor also passes null to the base.
 */
package com.dradafen.iot.ui.dialog;

import com.lorretra.applib.view.dialog.BaseAlertDialog;

public class AlertMsgSelectLen2 extends BaseAlertDialog {


    protected AlertMsgSelectLen2() {
        super(null);

    }

}
