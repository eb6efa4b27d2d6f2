/*
 * Edits a line of text in a full-width dialog whose field is held to maxBytes UTF-8 bytes and
 * refuses emoji. Each constructor calls configureWindow and stores the starting content plus an
 * optional title or listener. onCreate puts in any field given through setEditText, installs the
 * byte filter and wires the buttons. The show listener focuses the field and raises the keyboard.
 * OK hands the text to the InputListener and cancels unless dismissOnConfirm is false. The static
 * placeInput also serves EditValueDialog and NumericEditDialog.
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
import android.view.View;
import android.view.ViewGroup;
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

public class TextEditDialog extends AppCompatDialog {
    EditText nameInput;
    private TextView titleView;
    private String title = null;
    private String content;
    private boolean dismissOnConfirm = true;
    private InputListener listener;
    /**
     * The default is 45 bytes, which fits 45 ASCII characters or 15 three-byte characters such as
     * CJK. The filter reads this field on every edit, so setMaxBytes takes effect even after show.
     */
    private int maxBytes = 45;
    /**
     * Starts at 0, so the first limit toast always shows; each later one needs more than 4000 ms
     * since the last.
     */
    private long lastToastTime;
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An emoji anywhere in the inserted chunk drops all of it.
            if (EmojiByteLengthFilter.EMOJI_PATTERN.matcher(source).find()) {
                Toast.makeText(App.getInstance(), R.string.x0288, Toast.LENGTH_SHORT).show();
                return "";
            }
            // An empty source means a deletion, which always passes.
            if (source.length() == 0) {
                return source;
            }
            try {
                // Each pass cuts one character off the end of the inserted text until the merged
                // value fits. Example at 45 bytes: dest holds 14 three-byte characters (42 bytes)
                // and pasting two more makes 48, so one is cut; 45 is not above 45, so one is
                // inserted.
                while (true) {
                    AppHelper.isCustomVersion();
                    // canInput is true when the text after this edit would exceed maxBytes in
                    // UTF-8.
                    boolean canInput = (new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end)).toString().getBytes(StandardCharsets.UTF_8).length > maxBytes);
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
     * The title is applied in onCreate; null keeps the layout's own title.
     */
    public TextEditDialog(Context context, String title, String content) {
        super(context);
        configureWindow();
        this.content = content;
        this.title = title;
    }

    public TextEditDialog(Context context, String content) {
        super(context);
        configureWindow();
        this.content = content;
    }

    public TextEditDialog(Context context, String content, InputListener listener) {
        super(context);
        configureWindow();
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_edit);

        try {
            nameInput = placeInput(nameInput, (EditText) this.findViewById(R.id.et_name));
            // The starting content is set before the filter is attached, so it is neither cut nor
            // checked for emoji.
            nameInput.setText(content);
            // 名称 输入框限制
            nameInput.setFilters(new InputFilter[]{lengthFilter});
            titleView = this.findViewById(R.id.alert_title);
            if (title != null) {
                titleView.setText(title);
            }
            this.findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            this.findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // listener has no null check; it must come from the constructor or a setter
                    // before OK is tapped.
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

    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    /**
     * Called from every constructor, before onCreate. A transparent background and zero decor
     * padding let the layout draw itself at full screen width. Clearing FLAG_ALT_FOCUSABLE_IM and
     * asking for always-visible soft input let the keyboard open with the dialog.
     */
    protected void configureWindow() {
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Works at any time: before onCreate the text is stored for onCreate to apply, and after it
     * the title view is updated at once.
     */
    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setDismissOnConfirm(boolean dismissOnConfirm) {
        this.dismissOnConfirm = dismissOnConfirm;
    }

    /**
     * Same as setDismissOnConfirm.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        setDismissOnConfirm(autoDismiss);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener.
     */
    public void setConfirmListener(InputListener listener) {
        setListener(listener);
    }

    /**
     * Same as setListener.
     */
    public void setOnConfirmListener(InputListener listener) {
        setListener(listener);
    }

    /**
     * Same as setMaxBytes.
     */
    public void setMaxLength(int maxLength) {
        setMaxBytes(maxLength);
    }

    public void setCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    /**
     * The field to type in. Call before show(): onCreate puts it in place of the layout's et_name
     * (same id and layout parameters).
     */
    public void setEditText(EditText editText) {
        this.nameInput = editText;
    }

    /**
     * Same as setEditText.
     */
    public void setInputView(EditText editText) {
        setEditText(editText);
    }

    /**
     * Puts the given field in place of the layout's one and returns the field to use. Without a
     * given field (or without a layout field) nothing is swapped.
     */
    static EditText placeInput(EditText given, EditText layoutInput) {
        // Returns layoutInput when nothing needs swapping, that is when given is null or is
        // already the layout's field; returns given when the layout has no et_name.
        if (given == null || layoutInput == null || given == layoutInput) {
            return layoutInput != null ? layoutInput : given;
        }
        // The given field takes the removed field's index, id and layout parameters, so the layout
        // keeps its look and findViewById(R.id.et_name) finds it. layoutInput must sit in a
        // ViewGroup, and given must have no parent yet, or addView throws.
        ViewGroup parent = (ViewGroup) layoutInput.getParent();
        int index = parent.indexOfChild(layoutInput);
        parent.removeViewAt(index);
        given.setId(layoutInput.getId());
        parent.addView(given, index, layoutInput.getLayoutParams());
        return given;
    }

    public interface InputListener {
        void onInput(String value);
    }
}
