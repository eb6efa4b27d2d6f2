/*
 * SimpleDialog subclass whose protected constructor passes null to the superclass.
 */
package com.dradafen.iot.ui.dialog;

import com.lorretra.applib.view.dialog.SimpleDialog;

public class RobotVerifyDialog extends SimpleDialog {
    protected RobotVerifyDialog() {
        super( null);
    }
}
