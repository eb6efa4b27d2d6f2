package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.controller.AbstractDraweeController;

/**
 * Stand-in for Fresco's SimpleDraweeView: an ImageView that loads the image at a uri (network,
 * file or resource; GIFs animate) with Glide.
 */
public class SimpleDraweeView extends AppCompatImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        Glide.with(this).load(uri).into(this);
    }

    /**
     * Only the controller's uri is used; its autoPlayAnimations flag is ignored, unlike Fresco,
     * where false keeps animations from starting.
     */
    public void setController(AbstractDraweeController controller) {
        setImageURI(controller == null ? null : controller.getUri());
    }
}
