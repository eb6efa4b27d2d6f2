/*
 * A SuperEditText that keeps all of the parent's behaviour but inflates
 * view_super_password_edit_text. That layout must hold the tagged EditText and every id the parent
 * constructor looks up.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.meshsmart.iot.R;

public class SuperPasswordEditText extends SuperEditText {
    public SuperPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateLayout(Context context) {
        rootView = inflate(context, R.layout.view_super_password_edit_text, this);
    }
}
