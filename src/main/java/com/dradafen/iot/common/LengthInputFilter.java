/*
 * Input filter that trims inserted text so the field never holds more than maxLength UTF-16 chars,
 * shrinking the insertion one char at a time and toasting at most once every four seconds.
 */
package com.dradafen.iot.common;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;

public class LengthInputFilter implements InputFilter {

    private long lastToastTime;
    private int maxLength = 30;

    public LengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.length() == 0) { return source; }
        boolean keep = true;
        try {
            do {
                // With maxLength 10, a field holding 8 chars and a 5-char paste, the loop trims
                // three times and keeps 2 chars; after the first trim, source is rebased so that
                // start is 0.
                CharSequence sub = source.subSequence(start, end);
                CharSequence adjustStr = new SpannableStringBuilder(dest).replace(dstart, dend, sub).toString();
                keep = adjustStr.length() <= maxLength;
                if (!keep) {
                    source = source.subSequence(start, --end);
                    end -= start;
                    start = 0;
                    if (System.currentTimeMillis() - lastToastTime > 1000 * 4) {
                        CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                        lastToastTime = System.currentTimeMillis();
                    }
                }
            } while (!keep);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }
}
