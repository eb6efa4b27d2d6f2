package extra.ui.anim.helper;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

/**
 * Sets up a spinning animation in one call.
 */
public class StringBuilderHelper {

    /**
     * Linear timing, so a rotation turns at an even speed; fillAfter keeps the final state after
     * the last repeat.
     */
    public static void setupAnimation(Animation animation, long duration, int repeatCount, boolean fillAfter) {
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        animation.setRepeatCount(repeatCount);
        animation.setFillAfter(fillAfter);
    }
}
