/*
 * Input filter that rejects any insertion containing characters in EMOJI_PATTERN's ranges and
 * trims other insertions so the field's text stays within maxBytes UTF-8 bytes, 45 by default.
 * Rejection drops the whole insertion with a toast. An overrun shaves one character at a time off
 * the end of the insertion, and lastToastTime limits the warning toast to one every four seconds
 * per filter instance.
 */
package com.dradafen.iot.common;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiByteLengthFilter implements InputFilter {

    private long lastToastTime;
    private int maxBytes = 45;
    //匹配emoji的正则表达式
    public static Pattern EMOJI_PATTERN = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);


    public EmojiByteLengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public EmojiByteLengthFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // This check runs before the empty check, and returning an empty string discards the whole
        // inserted text.
        Matcher emojiMatcher = EMOJI_PATTERN.matcher(source);
        if (emojiMatcher.find()) {
            Toast.makeText(App.getInstance(),R.string.x0288 ,Toast.LENGTH_SHORT).show();
            return "";
        }

        if (source.length() == 0) {
            return source;
        }
        boolean keep = true;
        try {
            // Each pass rebuilds the resulting text and measures its UTF-8 bytes, where a Chinese
            // character counts as 3, so 15 fit in 45 bytes. On overflow the insertion loses its
            // last character and is rebased so that start is 0.
            do {
                CharSequence sub = source.subSequence(start, end);
                String adjustStr = new SpannableStringBuilder(dest).replace(dstart, dend, sub).toString();
                keep = adjustStr.getBytes(StandardCharsets.UTF_8).length <= maxBytes;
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
