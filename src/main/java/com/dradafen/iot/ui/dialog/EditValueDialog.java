/*
 * Edits a short text value in a full-width dialog whose field keeps the text within maxBytes UTF-8
 * bytes and refuses emoji. The constructor prepares the window for the soft keyboard. onCreate
 * puts in any field given through setEditText, installs the byte filter and wires the buttons. The
 * show listener then focuses the field and raises the keyboard. OK hands the field's text to the
 * InputListener and cancels the dialog unless setDismissOnConfirm(false) was called.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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

import java.nio.charset.StandardCharsets;

public class EditValueDialog extends AppCompatDialog {
    TextView okView;
    EditText nameInput;
    private TextView titleView;
    private String title = null;
    private String content;
    private boolean dismissOnConfirm = true;
    private InputListener listener;
    /**
     * The limit counts UTF-8 bytes, not characters: 10 allows ten ASCII letters but only three
     * 3-byte characters such as CJK.
     */
    private int maxBytes = 10;
    /**
     * Starts at 0, so the first over-limit toast always shows; each later one needs more than 4000
     * ms since the last.
     */
    private long lastToastTime;
    int minValue = 0;
    int maxValue = 65535;
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An emoji anywhere in the inserted chunk drops the whole chunk, not just the emoji.
            if (EmojiByteLengthFilter.EMOJI_PATTERN.matcher(source).find()) {
                Toast.makeText(App.getInstance(), R.string.x0288, Toast.LENGTH_SHORT).show();
                return "";
            }
            // An empty source is a deletion, so removing text always passes.
            if (source.length() == 0) {
                return source;
            }
            try {
                // Each pass cuts one character off the end of the inserted text until the merged
                // value fits. Example at 10 bytes: dest holds eight ASCII bytes and typing "xyz"
                // makes 11, so end drops from 3 to 2; "xy" makes 10, which is not above 10, so
                // "xy" is inserted.
                while (true) {
                    // canInput is true when the text as it would read after this edit is longer
                    // than maxBytes in UTF-8.
                    boolean canInput = (new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end)).toString().getBytes(StandardCharsets.UTF_8).length > maxBytes);
                    LogUtils.debug("InputFilter", "filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
                    if (canInput) {
                        end--;
                        source = source.subSequence(start, end);
                        if ((System.currentTimeMillis() - lastToastTime) > 4000) {
                            CommonUtils.showToast(R.string.x0478);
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
     * The window is set up here, before onCreate. A transparent background and no decor padding
     * leave only the layout's own look at full width. Clearing FLAG_ALT_FOCUSABLE_IM and asking
     * for always-visible soft input let the keyboard open with the dialog.
     */
    public EditValueDialog(Context context, String content) {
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
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_lum_edit);

        // All of onCreate runs in one try block: if a view is missing, the error is printed and
        // the rest of the wiring is skipped.
        try {
            // Uses the field from setEditText, if one was given, in place of et_name.
            nameInput = TextEditDialog.placeInput(nameInput, (EditText) this.findViewById(R.id.et_name));
            // The starting content is set before the filter is attached, so it is neither cut to
            // maxBytes nor checked for emoji.
            nameInput.setText(content);
            // 名称 输入框限制
            nameInput.setFilters(new InputFilter[]{lengthFilter});
            titleView = this.findViewById(R.id.alert_title);
            if (title != null) {
                titleView.setText(title);
            }

            // The watcher is added after the starting text is set, so that setText does not reach
            // it.
            nameInput.addTextChangedListener(new RangeTextWatcher(this));

            this.findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            okView = this.findViewById(R.id.alert_ok);
            // When the starting content is null or empty, OK starts greyed and disabled.
            if (TextUtils.isEmpty(content)) {
                okView.setTextColor(getContext().getResources().getColor(R.color.text_cccccc));
                okView.setEnabled(false);
            }
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener has no null check here, so setListener must be called before OK can
                    // be tapped.
                    listener.onInput(nameInput.getText().toString());
                    if (dismissOnConfirm)
                        cancel();
                }
            });
            /**
             *  弹出输入法
             */
            this.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface p1) {
                    if (nameInput != null) {
                        nameInput.setFocusable(true);
                        nameInput.setFocusableInTouchMode(true);
                        nameInput.requestFocus();
                        // The caret goes to the end so typing continues after the existing text.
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

    public void setDismissOnConfirm(boolean dismissOnConfirm) {
        this.dismissOnConfirm = dismissOnConfirm;
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * The field to type in. Call before show(): onCreate puts it in place of the layout's et_name.
     */
    public void setEditText(EditText editText) {
        this.nameInput = editText;
    }

    public interface InputListener {
        void onInput(String value);
    }
}
