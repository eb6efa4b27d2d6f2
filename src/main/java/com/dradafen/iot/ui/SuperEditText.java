/*
 * A compound text field, inflated into this RelativeLayout, whose extra buttons depend on the
 * inputType attribute read in the constructor. The view is itself the TextWatcher of the inner
 * EditText and the click listener of its buttons. afterTextChanged shows or hides the help buttons
 * as the text becomes empty or non-empty. onClick dispatches by view id to clear the text, toggle
 * password masking or forward to the code listener. Every text callback is also relayed to an
 * optional OnTextEditListener. The two subclasses override inflateLayout to use other layouts.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;

/**
 * 模式 1 : 密码显示切换按钮
 * 模式 2 : code 按钮
 * 模式 0、3、4 : 删除按钮
 */
public class SuperEditText extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private int editIcon;
    private String hint;
    private String leftTitle;
    private EditText editText;
    private OnTextEditListener textEditListener;
    private RelativeLayout codeView;
    private TextView codeText;
    private View.OnClickListener codeClickListener;
    private ImageView iconView;
    private TextView lineView;
    private TextView leftTitleView;
    /**
     * True while the password is shown as plain text. It starts false (masked) and is flipped by
     * each toggle.
     */
    private boolean look;
    private int backgroundRes;
    private ImageView helpView;
    private ImageView help2View;
    private int inputType;
    /**
     * Assigned by inflateLayout during construction; every view lookup in the constructor goes
     * through it.
     */
    View rootView;

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflateLayout is called from this constructor, so an override runs before any subclass
        // field initialisers.
        inflateLayout(context);
        // The EditText is found by tag, so every layout used by inflateLayout must tag it
        // super_content.
        editText = rootView.findViewWithTag("super_content");
        // Each instance's inner EditText gets its own generated id.
        int viewId = View.generateViewId();
        LogUtils.debug("SuperEditText", "init() called with: context = [" + context + "], viewId = [" + viewId + "]");
        editText.setId(viewId);

        iconView = rootView.findViewById(R.id.super_icon);
        helpView = rootView.findViewById(R.id.super_help);
        help2View = rootView.findViewById(R.id.super_help2);
        codeView = rootView.findViewById(R.id.super_code_view);
        codeText = rootView.findViewById(R.id.super_code_text);
        lineView = rootView.findViewById(R.id.super_line);
        leftTitleView = rootView.findViewById(R.id.super_left_title);

        // Attributes are read by index from the SuperEditText styleable. inputType and the icon
        // default to 0, and the background defaults to -1, which means none.
        TypedArray array = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.SuperEditText);
        inputType = array.getInt(4, 0);
        editIcon = array.getResourceId(2, 0);
        backgroundRes = array.getResourceId(0, -1);
        hint = array.getString(1);
        leftTitle = array.getString(5);
        array.getDimension(3, DensityUtils.dpToPx(context, 32));

        if (inputType == 0) {
            helpView.setImageResource(R.mipmap.ic_delete);
            editText.addTextChangedListener(this);
            helpView.setOnClickListener(this);
        } else if (inputType == 1) {
            helpView.setVisibility(VISIBLE);
            helpView.setImageResource(R.mipmap.ic_pwd_hide);
            editText.addTextChangedListener(this);
            helpView.setOnClickListener(this);
            // The password branch sets a password input type first and then resets the typeface to
            // the default. It also installs SpaceInputFilter and masks the text. The toggle button
            // is shown from the start and never hidden by text changes.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTypeface(Typeface.DEFAULT);
            editText.setFilters(new InputFilter[]{
                    new SpaceInputFilter()
            });
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (inputType == 2) {
            helpView.setVisibility(GONE);
            codeView.setVisibility(VISIBLE);
            editText.addTextChangedListener(this);
            help2View.setOnClickListener(this);
        } else if (inputType == 3) {
            helpView.setImageResource(R.mipmap.ic_delete);
            // Mode 3 accepts digits only, at most 6 of them.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(6)
            });
            editText.addTextChangedListener(this);
            helpView.setOnClickListener(this);
        } else if (inputType == 4) {
            leftTitleView.setVisibility(View.VISIBLE);
            helpView.setImageResource(R.mipmap.ic_delete);
            editText.addTextChangedListener(this);
            helpView.setOnClickListener(this);
            // Mode 4 starts the text 70 dp in from the start edge, where the left title is shown.
            setEditTextMarginStartDp(70);
            leftTitleView.setText(leftTitle);
        }
        // A custom background replaces the underline view, which is hidden.
        if (backgroundRes != -1) {
            lineView.setVisibility(GONE);
            setBackgroundResource(backgroundRes);
        }
        codeView.setOnClickListener(this);
        iconView.setImageResource(editIcon);
        editText.setHint(hint);
        array.recycle();
    }

    protected void inflateLayout(Context context) {
        rootView = inflate(context, R.layout.view_super_edit_text, this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.textEditListener != null) {
            textEditListener.afterTextChanged(s);
        }
        // Password mode keeps its toggle visible whatever the text. The other modes hide both help
        // buttons when the text is empty and otherwise show their own button. For example, typing
        // the first character in mode 2 shows help2View.
        if (inputType != 1) {
            if (s.length() == 0) {
                helpView.setVisibility(GONE);
                help2View.setVisibility(GONE);
            } else {
                if (inputType == 0 || inputType == 3 || inputType == 4) {
                    helpView.setVisibility(VISIBLE);
                } else if (inputType == 2) {
                    help2View.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Flips the masking the same way as the password branch of onClick, but without notifying the
     * listener. With look false it switches to plain text and the visible icon, and look then
     * becomes true.
     */
    public void togglePasswordVisibility() {
        helpView.setImageResource(look ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
        editText.setTransformationMethod(look ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation changes.
        editText.setSelection(editText.getText().length());
        look = !look;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.textEditListener != null) {
            textEditListener.beforeTextChanged(s, start, count, after);
        }
    }

    public void focusEditText() {
        this.editText.requestFocus();
        this.editText.setSelection(editText.getText().length());
    }

    public EditText getEdContent() {
        return editText;
    }

    public int getEditIcon() {
        return editIcon;
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    public OnTextEditListener getOnTextEditListener() {
        return textEditListener;
    }

    public TextView getTvLine() {
        return lineView;
    }

    @Override
    public void onClick(View v) {
        // One listener serves the code view and both help buttons, so the clicked view's id picks
        // the action.
        switch (v.getId()) {
            case R.id.super_code_view:
                if (codeClickListener != null) {
                    codeClickListener.onClick(v);
                }
                break;
            case R.id.super_help:
                if (inputType == 0 || inputType == 3 || inputType == 4) {
                    // Setting empty text triggers afterTextChanged, which also hides the help
                    // buttons in these modes.
                    editText.setText("");
                    helpView.setVisibility(GONE);
                } else if (inputType == 1) {
                    if (this.textEditListener != null) {
                        // The listener receives look before it is flipped, so false here means the
                        // field is about to show plain text.
                        textEditListener.onPasswordVisibilityChanged(look);
                    }
                    helpView.setImageResource(look ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
                    editText.setTransformationMethod(look ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                    editText.setSelection(editText.getText().length());
                    look = !look;
                }
                break;
            case R.id.super_help2:
                editText.setText("");
                help2View.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.textEditListener != null) {
            textEditListener.onTextChanged(s, start, before, count);
        }
    }

    public void setEditIcon(int editIcon) {
        this.editIcon = editIcon;
        this.iconView.setImageResource(editIcon);
    }

    public void setEditText(String editText) {
        this.editText.setText(editText);
    }

    public void setEditTextHint(String hint) {
        this.editText.setHint(hint);
    }

    public void setEditTextMarginStartDp(int margin) {
        LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
        layoutParams.setMarginStart(DensityUtils.dpToPx(getContext(), margin));
        editText.setLayoutParams(layoutParams);
    }

    public void setEditTextMarginStartPx(int margin) {
        LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
        layoutParams.setMarginStart(margin);
        editText.setLayoutParams(layoutParams);
    }

    public void setEditTextPaddingStartPx(int padding) {
        editText.setPadding(padding, editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
    }

    public void setEnable(boolean enable) {
        editText.setEnabled(enable);
        help2View.setEnabled(enable);
        helpView.setEnabled(enable);
        // Enabling shows helpView even when the text is empty, until the next text change
        // evaluates it again; disabling hides it.
        helpView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setInputFilter(int length) {
        // Replaces all existing filters, including the space filter or the 6-digit limit set in
        // the constructor.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * A password field keeps its password type, so its dots stay and the keyboard does not learn it.
     */
    public void setInputType(int type) {
        if (inputType == 1) return;
        editText.setInputType(type);
    }

    public void setLook(boolean look) {
        // Only the flag changes: the icon and masking stay as they are, and the next toggle starts
        // from this value.
        this.look = look;
    }

    public void setOnCodeClickListener(View.OnClickListener codeClickListener) {
        this.codeClickListener = codeClickListener;
    }

    public void setOnTextEditListener(OnTextEditListener textEditListener) {
        this.textEditListener = textEditListener;
    }

    public void setTvLine(TextView tvLine) {
        // Replaces only the reference returned by getTvLine; the view in the inflated layout is
        // not touched.
        this.lineView = tvLine;
    }

    public void setCodeText(String text, boolean enable) {
        this.codeText.setText(text);
        this.codeView.setEnabled(enable);
    }

    public void setEditTextHint(int string) {
        this.editText.setHint(string);
    }

    public void setInputFilter(InputFilter inputFilter) {
        // Replaces all existing filters with this single one.
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    public boolean isLook() {
        return look;
    }

    /**
     * Each field that installs this filter gets its own instance, so each keeps its own timer. For
     * example, a character at t=0 followed by a space at t=40 ms drops the space and leaves the
     * timer at 0. A space at t=100 ms is kept and becomes the new reference time. The very first
     * input is always kept, because lastInputTime starts at 0.
     */
    public static class SpaceInputFilter implements InputFilter {
        private long lastInputTime;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //两次输入时间间隔在60毫秒之内且输入为空格时，拦截该输入
            if (System.currentTimeMillis() - lastInputTime < 60 && " ".equals(source.toString())) {
                return "";
            } else {
                lastInputTime = System.currentTimeMillis();
            }
            return source;
        }
    }

    /**
     * Receives every TextWatcher callback of the inner EditText. It also receives
     * onPasswordVisibilityChanged from the toggle button in password mode, carrying the state
     * before the flip.
     */
    public interface OnTextEditListener {
        void afterTextChanged(Editable s);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void onPasswordVisibilityChanged(boolean look);
    }
}
