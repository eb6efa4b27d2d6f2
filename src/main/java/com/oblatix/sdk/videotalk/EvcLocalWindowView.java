package com.oblatix.sdk.videotalk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 本地预览窗口: the view that shows this side's camera during a video call.
 */
public class EvcLocalWindowView extends SurfaceView {

    public EvcLocalWindowView(Context context) {
        super(context);
    }

    public EvcLocalWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
