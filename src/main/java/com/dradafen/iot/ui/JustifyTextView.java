/*
 * onDraw replaces TextView's own text drawing. It reuses the line breaks and baselines from
 * getLayout and changes only where characters go horizontally, handing each full line to
 * drawJustified. When no layout exists yet, the plain TextView drawing is used.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that stretches every full line to both edges by spreading the spare width over the
 * gaps between its characters. The last line of a paragraph stays left-aligned.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // super.onDraw is skipped, so the paint's colour and drawable state are set here by hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int viewWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float lineY = getTotalPaddingTop();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.subSequence(lineStart, lineEnd).toString();
            float baseline = lineY + layout.getLineBaseline(i);
            boolean paragraphEnd = line.endsWith("\n") || i == layout.getLineCount() - 1;
            // Trailing spaces of a wrapped line are cut so they are not stretched, and a
            // paragraph's final newline is cut so it is not drawn.
            String drawn = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line.replaceAll(" +$", "");
            // A line of 0 or 1 characters has no gap to widen, and this check keeps drawJustified
            // from dividing by zero.
            if (paragraphEnd || drawn.length() < 2) {
                canvas.drawText(drawn, getCompoundPaddingLeft(), baseline, paint);
            } else {
                drawJustified(canvas, drawn, baseline, viewWidth, paint);
            }
        }
    }

    private void drawJustified(Canvas canvas, String line, float baseline, int viewWidth, TextPaint paint) {
        float lineWidth = StaticLayout.getDesiredWidth(line, paint);
        // Example: a view width of 300, a line width of 260 and 5 characters give 40 / 4 = 10 px
        // after each of the first four characters, so the last one ends near the right edge.
        float gap = (viewWidth - lineWidth) / (line.length() - 1);
        float x = getCompoundPaddingLeft();
        for (int i = 0; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, paint);
            canvas.drawText(c, x, baseline, paint);
            x += cw + gap;
        }
    }
}
