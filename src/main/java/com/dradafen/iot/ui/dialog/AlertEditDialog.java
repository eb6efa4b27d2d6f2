/*
 * Single-line text-entry dialog that hands the typed text to a confirm listener. Each constructor
 * styles the window. onCreate fills the field with the initial text and attaches a filter that
 * rejects characters matching EmojiByteLengthFilter.EMOJI_PATTERN and caps input at a UTF-8 byte
 * budget. The show listener then focuses the field and raises the soft keyboard. OK passes the
 * current text to the listener and closes the dialog unless auto-dismiss was turned off; Cancel
 * just closes it.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.CommonUtils;
import com.lorretra.applib.utils.AppLogUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.helper.DeviceHelper;

import java.nio.charset.StandardCharsets;

public class AlertEditDialog extends androidx.appcompat.app.AlertDialog {

    private String initialText;
    /**
     * Time of the last over-length toast, so that toast appears at most once every four seconds.
     */
    private long lastToastTime;
    EditText editText;
    private OnConfirmListener callback;
    /**
     * Null keeps the layout's own title text.
     */
    private String title = null;
    private TextView titleView;
    /**
     * When false, OK reports the text but leaves the dialog open.
     */
    private boolean autoDismiss = true;

    public AlertEditDialog(Context context,String text, OnConfirmListener callback) {
        super(context);
        // The window is styled before show(), so the keyboard flags are in place when the dialog
        // first appears.
        applyWindowStyle();
        this.initialText =  text;
        this.callback = callback;
    }public AlertEditDialog(Context context,String text) {
        super(context);
        applyWindowStyle();
        this.initialText =  text;
    }


    public AlertEditDialog(Context context,String title,String text) {
        super(context);
        applyWindowStyle();
        this.initialText =  text;
        this.title =  title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        try {
            editText = (EditText) findViewById(R.id.et_name);
            // The text is set before the filter is attached, so an initial text longer than the
            // byte budget is not trimmed.
            editText.setText(this.initialText);
            editText.setFilters(new InputFilter[]{lengthFilter});
            titleView=(TextView) findViewById(R.id.alert_title);
            if (this.title!=null) {
                titleView.setText(this.title);
            }
            findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener must have been supplied through the first constructor,
                    // setConfirmListener or setEditListener before OK is pressed.
                    callback.onConfirm(editText.getText().toString());
                    if (autoDismiss)
                        cancel();
                }
            });
            // Focusing waits for onShow so the window and field are on screen before the keyboard
            // is requested for the field.
            this.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    focusAndShowKeyboard();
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
     * Does nothing until onCreate has found the field. Otherwise it moves the cursor to the end of
     * the text and asks the input method to show its keyboard for the field.
     */
    public void focusAndShowKeyboard() {
        if (editText!=null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputManager != null)
                //调用这个方法时，需要传递一个View的对象。
                inputManager.showSoftInput(editText, 0);
        }
        
    }

    /**
     * UTF-8 byte budget for the whole field: 45 ASCII characters, or 15 characters that take three
     * bytes each.
     */
    private int maxBytes = 45;
    // rejects forbidden characters and trims input whose UTF-8 length would exceed maxBytes
    private InputFilter lengthFilter = new InputFilter() {
        // Builds the text the field would hold after the edit and, while that is over budget,
        // drops the last character of the insertion and tries again. For example, with 44 bytes
        // already in the field, typing one three-byte character gives 47 bytes, so the insertion
        // is cut to empty. Pasting "abc" into 43 bytes gives 46, so it is cut to "ab", which makes
        // exactly 45.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A match anywhere in the inserted text rejects the whole insertion, not just the
            // matching part.
            if (EmojiByteLengthFilter.EMOJI_PATTERN.matcher(source).find()) {
                Toast.makeText(App.getInstance(), R.string.x0288, Toast.LENGTH_SHORT).show();
                return "";
            }
            // Deletions arrive as an empty source and are always allowed.
            if (source.length() == 0) {
                return source;
            }
            try {
                boolean exceed = false;
                do {
                    String futureDestStr = new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end)).toString();
                    exceed = (futureDestStr.getBytes(StandardCharsets.UTF_8)).length > maxBytes;
                    AppLogUtil.log("InputFilter", "filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
                    if (exceed) {
                        // Rebases the shortened text to start at 0, so the next round reads
                        // source[start, end) over the new, shorter sequence.
                        source = source.subSequence(start, --end);
                        end -= start;
                        start = 0;
                        // Throttles the toast so that holding a key at the limit does not queue
                        // one toast per keystroke.
                        if (System.currentTimeMillis() - lastToastTime > 4 * 1000) {
                            CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                            lastToastTime = System.currentTimeMillis();
                        }
                    }
                } while (exceed);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the trimmed source, or the unchanged source if nothing was cut; the
            // framework inserts whatever is returned in place of the typed text.
            return source;

        }
    };

    /**
     * Gives the window full width, content height, a transparent background and no decor padding.
     * Clearing FLAG_ALT_FOCUSABLE_IM lets the field in this AlertDialog receive the soft keyboard.
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window gains focus.
     */
    protected void applyWindowStyle() {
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
     * Stores the title for onCreate and, if the view already exists, updates it at once.
     */
    public void setDialogTitle(String title) {
        this.title = title;
        if (this.titleView!=null) {
            this.titleView.setText(title);
        }
    }
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public interface OnConfirmListener {
        void onConfirm(String result);
    }

    public void setConfirmListener(OnConfirmListener callback) {
        this.callback = callback;
    }

    /**
     * Same as setAutoDismiss.
     */
    public void setClickOkCancel(boolean clickOkCancel) {
        setAutoDismiss(clickOkCancel);
    }

    public interface onEditListener {
        void onText(String text);
    }

    /**
     * Same as setConfirmListener, for an onEditListener.
     */
    public void setEditListener(final onEditListener listener) {
        // Wraps the edit listener as a confirm listener, so only the most recent of the two
        // setters is kept; null clears it.
        setConfirmListener(listener == null ? null : new OnConfirmListener() {
            @Override
            public void onConfirm(String result) {
                listener.onText(result);
            }
        });
    }
}
