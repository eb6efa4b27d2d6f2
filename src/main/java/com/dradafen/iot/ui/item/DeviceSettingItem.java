/*
 * A configurable settings row: the constructor inflates item_device_setting into this
 * RelativeLayout and reads the DeviceSettingItem styled attributes to choose the texts, which
 * sub-views show, the outer background and the corner rounding. The setters then change the row at
 * run time. The content text and the icon share one slot, so each content setter hides the icon
 * and setItemIcon hides the content. The toggled flag and the toggle image change together only
 * through setToggleIcon and setToggleIconDisable, and isToggled reports that flag rather than
 * anything read from the view.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.DensityUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;

public class DeviceSettingItem extends RelativeLayout {
    /**
     * Last value passed to setToggleIcon or setToggleIconDisable; false until one of them is
     * called.
     */
    private boolean toggled;
    TextView title;
    TextView content;
    TextView line;
    ImageView icon;
    ImageView next;
    ImageView select;
    ImageView toggle;
    TextView status;
    TextView redTipRight;
    TextView hint;
    /**
     * Image shown for the on state by setToggleIcon; taken from the styled attribute at index 11,
     * or ic_open when that is unset.
     */
    private int toggleOnIcon;
    private RelativeLayout itemLayout;

    public DeviceSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a non-null root, inflate attaches the layout to this item and returns this item, so
        // view below is this row itself.
        View view = inflate(context, R.layout.item_device_setting, this);
        title = view.findViewById(R.id.item_title);
        hint = view.findViewById(R.id.item_hint);
        content = view.findViewById(R.id.item_content);
        line = view.findViewById(R.id.item_line);
        icon = view.findViewById(R.id.item_icon);
        next = view.findViewById(R.id.item_next);
        select = view.findViewById(R.id.item_select);
        toggle = view.findViewById(R.id.item_toggle);
        redTipRight = view.findViewById(R.id.item_red_small_tip_right);
        status = view.findViewById(R.id.item_status);
        itemLayout = view.findViewById(R.id.rl_item);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.DeviceSettingItem);
        String itemTitle = typedArray.getString(10);
        String itemContent = typedArray.getString(2);
        String itemHint = typedArray.getString(4);
        boolean itemLine = typedArray.getBoolean(6, true);
        boolean itemNext = typedArray.getBoolean(7, true);
        boolean itemSelect = typedArray.getBoolean(9, false);
        boolean itemContentVisible = typedArray.getBoolean(3, true);
        boolean itemToggle = typedArray.getBoolean(12, false);
        boolean itemStatus = typedArray.getBoolean(8, false);
        int itemBgType = typedArray.getInteger(0, -1);
        int itemIcon = typedArray.getResourceId(5, 0);
        int shape = typedArray.getInteger(1, 0);
        toggleOnIcon = typedArray.getResourceId(11, R.mipmap.ic_open);
        // The hint shows only when the attribute holds non-empty text; null and "" both hide it
        // with GONE, so it takes no space.
        if (TextUtils.isEmpty(itemHint)) {
            hint.setVisibility(GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            hint.setText(itemHint);
        }

        // Background types 0 to 3 put a mipmap background on the outer row and clear rl_item's own
        // background so it does not cover it; the default -1, or any other value, leaves both
        // backgrounds as inflated. findViewById on itemLayout returns itemLayout itself, since it
        // carries the rl_item id.
        if (itemBgType == 0) {
            view.setBackgroundResource(R.mipmap.bg_item_top);
            itemLayout.findViewById(R.id.rl_item).setBackground(null);
        } else if (itemBgType == 1) {
            view.setBackgroundResource(R.mipmap.bg_item_center);
            itemLayout.findViewById(R.id.rl_item).setBackground(null);
        } else if (itemBgType == 2) {
            view.setBackgroundResource(R.mipmap.bg_item_bottom);
            itemLayout.findViewById(R.id.rl_item).setBackground(null);
        } else if (itemBgType == 3) {
            view.setBackgroundResource(R.mipmap.bg_item_single);
            itemLayout.findViewById(R.id.rl_item).setBackground(null);
            // Only the single-row background moves the toggle inward, to an 18 dp right margin.
            RelativeLayout.LayoutParams params = (LayoutParams) toggle.getLayoutParams();
            params.rightMargin = DensityUtils.dpToPx(getContext(), 18);
            toggle.setLayoutParams(params);
        }
        int setTitleSize = typedArray.getInteger(13, 0);
        // Only the value 1 caps the title width, at 260 dp; any other value leaves the title as
        // laid out.
        if (setTitleSize == 1) {
            title.setMaxWidth(DensityUtils.dpToPx(getContext(), 260));
        }
        // Runs after the background-type branch, so a non-zero radius replaces the cleared rl_item
        // background with a white rounded rectangle. The raw integer is used as the corner radius
        // in pixels: 12 gives 12 px corners, not 12 dp.
        if (shape != 0) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.WHITE);
            gradientDrawable.setCornerRadius(shape);
            itemLayout.findViewById(R.id.rl_item).setBackground(gradientDrawable);
        }
        title.setText(itemTitle);
        content.setText(itemContent);
        line.setVisibility(itemLine ? VISIBLE : GONE);
        next.setVisibility(itemNext ? VISIBLE : GONE);
        select.setVisibility(itemSelect ? VISIBLE : GONE);
        // Hidden content uses INVISIBLE rather than GONE, so it keeps its space in the layout.
        content.setVisibility(itemContentVisible ? VISIBLE : INVISIBLE);
        toggle.setVisibility(itemToggle ? VISIBLE : GONE);
        status.setVisibility(itemStatus ? VISIBLE : GONE);
        RelativeLayout.LayoutParams params = (LayoutParams) content.getLayoutParams();
        // The content sits 13 dp from the right edge when the next arrow shows and 17 dp when it
        // does not.
        params.rightMargin = itemNext ? DensityUtils.dpToPx(getContext(), 13) : DensityUtils.dpToPx(getContext(), 17);
        content.setLayoutParams(params);
        // A non-zero icon resource replaces the content text, because setItemIcon makes the
        // content INVISIBLE and so overrides the visibility set above.
        if (itemIcon != 0) {
            setItemIcon(itemIcon);
        }
        // Must come after the last read, since the TypedArray cannot be used once recycled.
        typedArray.recycle();
    }

    /**
     * Like setItemContent(String), but also sets the text color; color is a color value, not a
     * resource id.
     */
    public void setItemContentColor(String content, int color) {
        this.content.setVisibility(VISIBLE);
        icon.setVisibility(GONE);
        this.content.setText(content);
        this.content.setTextColor(color);
    }

    public void clearToggleIcon() {
        // Resource id 0 clears the image; toggled is left unchanged.
        toggle.setImageResource(0);
    }

    /**
     * Returns the displayed content text, except that text equal to the global_enter_name_tip
     * string, ignoring case, returns "", so that text does not count as content; setItemTipVisible
     * relies on this.
     */
    public String getContent() {
        String ret = content.getText().toString();
        if (App.getInstance().getString(R.string.global_enter_name_tip).equalsIgnoreCase(ret)) {
            ret = "";
        }
        return ret;
    }

    public TextView getContentTextView() {
        return content;
    }

    public TextView getItemLine() {
        return line;
    }

    public void setItemContent(String content) {
        this.content.setVisibility(VISIBLE);
        icon.setVisibility(GONE);
        this.content.setText(content);
    }

    /**
     * width is in dp and applies to both the content and the hint.
     */
    public void setItemContentMaxWidth(int width) {
        content.setMaxWidth(DensityUtils.dpToPx(getContext(), width));
        hint.setMaxWidth(DensityUtils.dpToPx(getContext(), width));
    }

    public void setItemContent(Spanned spanned) {
        this.content.setVisibility(VISIBLE);
        icon.setVisibility(GONE);
        this.content.setText(spanned);
    }

    /**
     * Resolves the string resource and goes through setItemContent(String), so the icon is hidden
     * as well.
     */
    public void setItemContent(int res) {
        setItemContent(getContext().getString(res));
    }

    /**
     * The text is always set, but this method only ever turns the hint on; an empty hint leaves
     * the current visibility as it is.
     */
    public void setItemHint(String hint) {
        this.hint.setText(hint);
        if (!TextUtils.isEmpty(hint)) {
            this.hint.setVisibility(VISIBLE);
        }

    }

    public void setItemIcon(int iconRes) {
        content.setVisibility(INVISIBLE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(iconRes);
    }

    public void setItemIconRightMargin(int rightMargin) {
        RelativeLayout.LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.rightMargin = DensityUtils.dpToPx(getContext(), rightMargin);
        icon.setLayoutParams(params);
    }

    /**
     * true shows the arrow and false removes it with GONE; setItemNextVisible differs only in
     * using INVISIBLE, which keeps the arrow's space.
     */
    public void setItemNextGone(boolean visible) {
        next.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setItemNextVisible(boolean visible) {
        next.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 0 selects the x0506 string and any other value the x0532 string; only the status text
     * changes, not its visibility.
     */
    public void setItemOpenStatus(int open) {
        status.setText(open == 0 ? App.getInstance().getString(R.string.x0506) :
                App.getInstance().getString(R.string.x0532));
    }

    public void setItemSelect(boolean visible) {
        select.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Does nothing when the layout has no red tip view. When showing the tip, it drops ALIGN_TOP
     * if there is no content and centres the tip vertically in both cases; hiding the tip leaves
     * its layout rules untouched.
     */
    public void setItemTipVisible(boolean visible) {
        if (redTipRight != null) {
            redTipRight.setVisibility(visible ? VISIBLE : GONE);
            if (visible) {
                boolean hasContent = !TextUtils.isEmpty(getContent());
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) redTipRight.getLayoutParams();
                if (hasContent) {
                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                } else {
                    layoutParams.removeRule(RelativeLayout.ALIGN_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                redTipRight.setLayoutParams(layoutParams);
            }
        }
    }

    public void setItemTitle(int titleRes) {
        title.setText(titleRes);
    }

    /**
     * Only registers the listener; a tap does not flip toggled or the image, so the caller must
     * call setToggleIcon to show the new state.
     */
    public void setToggleClickedListener(OnClickListener listener) {
        toggle.setOnClickListener(listener);
    }

    /**
     * Records the state and shows toggleOnIcon or ic_close; setToggleIconDisable uses the same off
     * image but ic_open_disable for on.
     */
    public void setToggleIcon(boolean on) {
        this.toggled = on;
        toggle.setImageResource(on ? toggleOnIcon : R.mipmap.ic_close);
    }

    public void setToggleIconDisable(boolean on) {
        this.toggled = on;
        toggle.setImageResource(on ? R.mipmap.ic_open_disable : R.mipmap.ic_close);
    }

    /**
     * Disabled rows get a light grey #ededed rl_item background instead of white. This replaces
     * any rounded drawable set in the constructor, and enabling again sets plain white, not the
     * rounded shape.
     */
    public void setViewEnable(boolean enabled) {
        itemLayout.setBackgroundColor(enabled ? Color.WHITE : Color.parseColor("#ededed"));
        setEnabled(enabled);
    }

    public void setItemTitle(String title) {
        this.title.setText(title);
    }

    public boolean isToggled() {
        return toggled;
    }
}
