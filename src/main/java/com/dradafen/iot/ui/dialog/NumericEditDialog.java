/*
 * Asks for a number in a full-width dialog whose title and hint depend on type. The constructor
 * takes the starting value, the type and the OnSettingListener, and it prepares the window for the
 * soft keyboard. onCreate puts in any field given through setEditText, sets a number input type,
 * picks the texts and wires the buttons. The show listener then focuses the field and raises the
 * keyboard. OK passes the raw text to the listener and cancels unless dismissOnConfirm is false.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.helper.AppHelper;

import java.nio.charset.StandardCharsets;

/**
 * 数字输入
 */
public class NumericEditDialog extends AppCompatDialog {
    /**
     * Number entry dialog whose hint and title depend on type. The typed string goes to
     * OnSettingListener.
     */
    EditText nameInput;
    private TextView titleView;
    private String initialValue = null;
    private boolean dismissOnConfirm = true;
    private OnSettingListener listener;
    private int maxBytes = 45;
    private long lastToastTime;
    /**
     * Picks the texts in onCreate. Type 2 gets its own hint and type 1 its own title. Any other
     * value gets the type-1 hint under the x0682 title.
     */
    private int type;
    /**
     * Uses the same trimming rule as the text dialogs: emoji are refused, deletions pass, and
     * inserted text is cut from its end until the whole value fits in maxBytes UTF-8 bytes.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (EmojiByteLengthFilter.EMOJI_PATTERN.matcher(source).find()) {
                Toast.makeText(App.getInstance(), R.string.x0288, Toast.LENGTH_SHORT).show();
                return "";
            }
            if (source.length() == 0) {
                return source;
            }
            try {
                // Each pass cuts the last character of the inserted text; the limit toast shows at
                // most once per 4000 ms.
                while (true) {
                    boolean canInput = AppHelper.isCustomVersion() ? (new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end)).toString().getBytes(StandardCharsets.UTF_8).length > maxBytes) : (new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end)).toString().getBytes(StandardCharsets.UTF_8).length > maxBytes);
                    LogUtils.debug("InputFilter", "filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
                    if (canInput) {
                        end--;
                        source = source.subSequence(start, end);
                        if ((System.currentTimeMillis() - lastToastTime) > 4000) {
                            CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                            lastToastTime = System.currentTimeMillis();
                        }
                    }
                    if (!canInput) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return source;
        }
    };

    /**
     * The window is prepared here, before onCreate: a transparent background, no decor padding and
     * full width. FLAG_ALT_FOCUSABLE_IM is cleared and soft input is set to always visible so the
     * keyboard opens with the dialog.
     */
    public NumericEditDialog(Context context, String initialValue, int type, OnSettingListener listener) {
        super(context);
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.initialValue = initialValue;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_edit);
        try {
            // Uses the field from setEditText, if one was given, in place of et_name.
            nameInput = TextEditDialog.placeInput(nameInput, (EditText) this.findViewById(R.id.et_name));
            titleView = this.findViewById(R.id.alert_title);
            // The starting value is shown as given; null leaves the field empty.
            nameInput.setText(initialValue);
            // A plain number class with no signed or decimal flag, so the field takes digits only.
            nameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            String type1Hint = String.format(App.getInstance().getString(R.string.x0683), 1, 100);
            // Example: type 2 formats x0684 with 2700 and 6500; every other type gets x0683
            // formatted with 1 and 100.
            String hint = type == 2 ? String.format(App.getInstance().getString(R.string.x0684), 2700, 6500) : type1Hint;
            nameInput.setHint(hint);
            String title = App.getInstance().getString(type == 1 ? R.string.x0681 : R.string.x0682);
            titleView.setText(title);

            this.findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            this.findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text goes out as typed: it may be empty, and nothing here parses it or
                    // checks it against the hinted range.
                    listener.onSettingListener(nameInput.getText().toString());
                    if (dismissOnConfirm) {
                        cancel();
                    }
                }
            });
            /**
             *  弹出输入法
             */
            this.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface p1) {
                    // Runs once the dialog is shown: the field gets focus, the caret moves to the
                    // end, and then the keyboard is requested.
                    if (nameInput != null) {
                        nameInput.setFocusable(true);
                        nameInput.setFocusableInTouchMode(true);
                        nameInput.requestFocus();
                        nameInput.setSelection(nameInput.getText().length());
                        InputMethodManager imm = (InputMethodManager) nameInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(nameInput, 0);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The field to type in. Call before show(): onCreate puts it in place of the layout's et_name.
     */
    public void setEditText(EditText editText) {
        this.nameInput = editText;
    }

    public interface OnSettingListener {
        void onSettingListener(String value);
    }
}
