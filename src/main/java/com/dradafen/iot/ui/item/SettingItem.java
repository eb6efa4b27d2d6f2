/*
 * A settings row with a title, a hint, an icon, a next arrow and three red tip badges, configured
 * from SettingItem XML attributes. The constructor inflates item_setting, looks up all the child
 * views, reads the title, hint, icon, row type and title-width flag, then picks one of four
 * backgrounds by type. Later setters change text, images, margins and visibility. Every int width
 * or margin passed to them is in dp and is converted to pixels through DensityUtils. setMessageTip
 * sizes the count badge and fills in its text.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import com.lorretra.applib.utils.DensityUtils;
import com.meshsmart.iot.R;

/**
 * <p>设置组件<p/>
 */
public class SettingItem extends RelativeLayout {

    TextView hintView;
    ImageView iconView;
    View rootView;
    TextView titleView;
    /**
     * Holds the last icon resource set, so getImageres returns this stored value rather than
     * asking the ImageView.
     */
    int imageRes;
    ImageView nextIconView;
    TextView redTipView,smallTipView,rightSmallTipView;


    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = inflate(context, R.layout.item_setting, this);
        titleView = (TextView) rootView.findViewById(R.id.item_title);
        hintView = (TextView) rootView.findViewById(R.id.item_hint);
        iconView = (ImageView) rootView.findViewById(R.id.item_icon);
        nextIconView = (ImageView) rootView.findViewById(R.id.item_next);
        redTipView = (TextView) rootView.findViewById(R.id.item_red_tip);
        smallTipView = (TextView) rootView.findViewById(R.id.item_red_small_tip);
        rightSmallTipView = (TextView) rootView.findViewById(R.id.item_red_small_tip_right);

        TypedArray a = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.SettingItem);

        String title = a.getString(3);
        String hint = a.getString(1);
        imageRes = a.getResourceId(2, 0);
        // The type defaults to 1 when the attribute is unset. Values outside 0–3 set no background
        // here, so the layout's own background stays.
        int type = a.getInteger(0, 1);
        // A titleLine of 1 caps the title width at 260dp. The default of 0 applies no cap in this
        // constructor.
        int titleLine = a.getInteger(4, 0);


        if(type == 0){
            rootView.setBackgroundResource(R.mipmap.bg_item_top);
        }else if(type == 1){
            rootView.setBackgroundResource(R.mipmap.bg_item_center);
        }else if(type == 2){
            rootView.setBackgroundResource(R.mipmap.bg_item_bottom);
        }else if(type == 3){
            rootView.setBackgroundResource(R.mipmap.bg_item_single);
        }

        if (titleLine == 1) titleView.setMaxWidth(DensityUtils.dpToPx(getContext(), 260));

        titleView.setText(title);

        hintView.setText(hint);

        // When no icon attribute is given, imageRes is 0 at this point.
        iconView.setImageResource(imageRes);

        a.recycle();

    }

    public int getImageres() {
        return imageRes;
    }

    public String getItemHint() {
        return hintView.getText().toString();
    }

    public TextView getItemHintTextView() {
        return hintView;
    }

    public void setBackgroundResouce(int res){
        if(rootView != null){
            rootView.setBackgroundResource(res);
        }
    }

    public void setIconWidth(int with){
        if(iconView != null){
            // The cast requires the icon's parent in item_setting to be a RelativeLayout. Width
            // and height get the same dp value, so the icon stays square.
            RelativeLayout.LayoutParams params = (LayoutParams) iconView.getLayoutParams();
            params.width = DensityUtils.dpToPx(getContext(),with);
            params.height = DensityUtils.dpToPx(getContext(),with);
            iconView.setLayoutParams(params);
        }
    }

    public void setImageVisiblity(boolean visiblity) {
        iconView.setVisibility(visiblity ? VISIBLE : GONE);
    }

    public void setImageres(int imageRes) {
        this.imageRes = imageRes;
        iconView.setImageResource(imageRes);
    }

    public void setItemHint(String hint) {
        hintView.setText(hint);
    }

    /**
     * dif is in dp and changes only the hint's right margin. The other margins keep their layout
     * values.
     */
    public void setItemHintMargin(int dif) {
        RelativeLayout.LayoutParams params = (LayoutParams) hintView.getLayoutParams();
        params.rightMargin = DensityUtils.dpToPx(getContext(),dif);
        hintView.setLayoutParams(params);
    }

    public void setItemNextGone(boolean gone) {
        if (nextIconView != null) {
            nextIconView.setVisibility(gone ? View.VISIBLE : View.GONE);
        }
    }

    public void setItemNextIcon(int Icon) {
        if (nextIconView != null) {
            nextIconView.setImageResource(Icon);
        }
    }

    public void setItemNextMargin(int dif) {
        RelativeLayout.LayoutParams params = (LayoutParams) nextIconView.getLayoutParams();
        params.rightMargin = DensityUtils.dpToPx(getContext(),dif);
        nextIconView.setLayoutParams(params);
    }

    public void setItemNextVisible(boolean visible) {
        if (nextIconView != null) {
            // Hiding uses INVISIBLE here, so the arrow keeps its space and the row's layout does
            // not shift.
            nextIconView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setItemTitle(Spanned title) {
        titleView.setText(title);
    }


    public void setItemTitle(String title) {
        titleView.setText(title);
    }

    public void setMarginTop(int dif){
        try {
            LinearLayout.LayoutParams params;
            // The cast succeeds only when this item sits directly in a LinearLayout. Otherwise the
            // ClassCastException is caught and printed, and the margin stays unchanged. Params
            // that are still null fail the same way.
            params = (LinearLayout.LayoutParams) getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(getContext(),dif);
            setLayoutParams(params);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setMaxWidthOfTitle(int width){
        if(titleView != null){
            titleView.setMaxWidth(DensityUtils.dpToPx(getContext(),width));
        }
    }

    public void setMessageTip(int number) {
        // Example: 5 shows "5" in an 18dp circle, 42 shows "42" on a 27dp rectangle, and 150 uses
        // the 27dp "more" background with empty text. A value of 0 or below hides the badge, but
        // its size, background and text are still updated.
        setTipVisiable(number > 0);
        RelativeLayout.LayoutParams params;
        params = (LayoutParams) redTipView.getLayoutParams();
        params.width = DensityUtils.dpToPx(getContext(),number > 9 ? 27 : 18);
        redTipView.setBackgroundResource(number > 99 ? R.mipmap.ic_msg_rect_more : number > 9 ? R.mipmap.ic_msg_rect : R.mipmap.ic_msg_circle);
        redTipView.setText(number > 99 ? "" : AppHelper.concat(number,""));
        redTipView.setLayoutParams(params);
    }

    /**
     * 显示右侧小红点
     */
    public void setRightSmallTipVisible(boolean visiable){
        // findViewById gives null when the layout lacks this id. The null check then makes the
        // setter do nothing instead of throwing.
        if(rightSmallTipView!=null){
            rightSmallTipView.setVisibility(visiable ? View.VISIBLE:View.GONE);
        }
    }

    public void setSmallTipVisible(boolean visible){
        if(smallTipView!=null){
            smallTipView.setVisibility(visible ? View.VISIBLE:View.GONE);
        }
    }

    public void setTipVisiable(boolean visible) {
        if(redTipView!=null){
            redTipView.setVisibility(visible ? View.VISIBLE:View.GONE);
        }
    }
}
