package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart's LineChart: holds its LineData and draws it plainly on a Canvas:
 * each data set as a line through its entries (straight or horizontally smoothed), with circles
 * and the filled area under it when set, the x axis and the left/right y axes with their labels,
 * grid lines and axis lines, and the text for no data. A tap highlights the nearest entry, tells
 * the OnChartValueSelectedListener and draws the marker there. It draws at once (animateX plays no
 * animation) and does not drag or zoom. Only the members this project calls.
 */
public class LineChart extends View implements LineDataProvider {

    private static final int DEFAULT_HEIGHT_DP = 200;

    private LineData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private MarkerView mMarker;
    private OnChartValueSelectedListener mSelectionListener;

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;
    /**
     * An empty default shows nothing here, while MPAndroidChart's default no-data text is "No
     * chart data available.".
     */
    private String mNoDataText = "";

    private Entry mHighlightedEntry;
    private ILineDataSet mHighlightedSet;
    private float mDownX, mDownY;

    private final float mDensity;
    private final int mTouchSlop;
    private final RectF mContentRect = new RectF();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNoDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(1f);
        mLabelPaint.setColor(Color.BLACK);
        mLabelPaint.setTextSize(10f * mDensity);
        mNoDataPaint.setColor(Color.rgb(247, 189, 51));
        mNoDataPaint.setTextAlign(Paint.Align.CENTER);
        mNoDataPaint.setTextSize(12f * mDensity);
    }

    // ---- setup ----

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /** Kept for the callers; this stand-in neither drags nor zooms. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** This stand-in draws the whole chart at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** Shown while the chart has no entries; empty text shows nothing. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataPaint.setColor(color);
    }

    // ---- data ----

    public void setData(LineData data) {
        mData = data;
        mHighlightedEntry = null;
        mHighlightedSet = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    /** Recomputes the ranges after the data changed and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    // ---- drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = (int) (DEFAULT_HEIGHT_DP * mDensity);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mNoDataPaint);
            }
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // The y axes span exactly the data range, plus or minus 1 when that range is empty.
        // MPAndroidChart's YAxis also adds 10 percent of the range above and below by default.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        calculateContentRect();

        if (mDrawGridBackground) {
            mFillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContentRect, mFillPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
        if (mDrawBorders) {
            mGridPaint.setColor(Color.BLACK);
            canvas.drawRect(mContentRect, mGridPaint);
        }
        drawHighlight(canvas);
    }

    private void calculateContentRect() {
        float side = 8f * mDensity;
        float labelRoom = 36f * mDensity;
        float textRoom = 16f * mDensity;
        boolean xLabels = mXAxis.isEnabled();
        mContentRect.set(
                getPaddingLeft() + (mAxisLeft.isEnabled() ? labelRoom : side),
                getPaddingTop() + side + (xLabels && mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? textRoom : 0),
                getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? labelRoom : side),
                getHeight() - getPaddingBottom() - side - (xLabels && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? textRoom : 0));
    }

    private float toPixelX(float x) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return mContentRect.left + (x - mXAxis.getAxisMinimum()) / range * mContentRect.width();
    }

    private float toPixelY(float y) {
        float range = mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum();
        return mContentRect.bottom - (y - mAxisLeft.getAxisMinimum()) / range * mContentRect.height();
    }

    /** The value of the i-th of the axis's labels, evenly spread from its minimum to its maximum. */
    private static float labelValue(AxisBase axis, int i) {
        // The labels are always spread evenly between the axis ends here, whether or not force was
        // set. Without force, MPAndroidChart rounds the label step to a readable interval.
        int count = axis.getLabelCount();
        return axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / (count - 1);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mGridPaint.setColor(axis.getGridColor());
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? mContentRect.left - 4f * mDensity : mContentRect.right + 4f * mDensity;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = labelValue(axis, i);
            float range = axis.getAxisMaximum() - axis.getAxisMinimum();
            float y = mContentRect.bottom - (value - axis.getAxisMinimum()) / range * mContentRect.height();
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mGridPaint);
            }
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value), labelX, y + mLabelPaint.getTextSize() / 3f, mLabelPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? mContentRect.left : mContentRect.right;
            mGridPaint.setColor(Color.GRAY);
            canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mGridPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mGridPaint.setColor(mXAxis.getGridColor());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = bottom ? mContentRect.bottom + mLabelPaint.getTextSize() + 2f * mDensity : mContentRect.top - 4f * mDensity;
        for (int i = 0; i < mXAxis.getLabelCount(); i++) {
            float value = labelValue(mXAxis, i);
            float x = toPixelX(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mGridPaint);
            }
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(value), x, labelY, mLabelPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? mContentRect.bottom : mContentRect.top;
            mGridPaint.setColor(Color.GRAY);
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mGridPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        Path line = new Path();
        float firstX = 0, lastX = 0, prevX = 0, prevY = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY());
            if (i == 0) {
                line.moveTo(x, y);
                firstX = x;
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = prevX + (x - prevX) / 2f;
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
            lastX = x;
        }

        if (set.isDrawFilledEnabled()) {
            IFillFormatter formatter = set.getFillFormatter();
            // Without a formatter this stub fills down to the bottom of the left axis.
            // MPAndroidChart's LineDataSet always has a DefaultFillFormatter, which fills to zero
            // when the set's values cross zero. For example, with y from -5 to 10, MPAndroidChart
            // fills to 0, while this stub fills to -5.
            float fillValue = formatter != null ? formatter.getFillLinePosition(set, this) : mAxisLeft.getAxisMinimum();
            float fillY = toPixelY(fillValue);
            Path fill = new Path(line);
            fill.lineTo(lastX, fillY);
            fill.lineTo(firstX, fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saveId = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContentRect.left, (int) mContentRect.top, (int) mContentRect.right, (int) mContentRect.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saveId);
            } else {
                mFillPaint.setColor(set.getFillColor());
                mFillPaint.setAlpha(85);
                canvas.drawPath(fill, mFillPaint);
            }
        }

        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(set.getLineWidth() * mDensity);
        canvas.drawPath(line, mLinePaint);

        if (set.isDrawCirclesEnabled()) {
            float radius = set.getCircleRadius() * mDensity;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY());
                mFillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mFillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mFillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, mFillPaint);
                }
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlightedEntry == null) {
            return;
        }
        float x = toPixelX(mHighlightedEntry.getX());
        float y = toPixelY(mHighlightedEntry.getY());
        if (mHighlightedSet instanceof LineDataSet) {
            LineDataSet set = (LineDataSet) mHighlightedSet;
            mLinePaint.setColor(set.getHighLightColor());
            mLinePaint.setStrokeWidth(set.getHighlightLineWidth() * mDensity);
            // Only the vertical highlight line is drawn. MPAndroidChart draws the horizontal
            // highlight line through the entry as well by default.
            canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mLinePaint);
        }
        if (mMarker != null) {
            mMarker.draw(canvas, x, y);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // A second tap near the same entry selects it again here. In MPAndroidChart,
                    // tapping the already highlighted entry clears the highlight and calls
                    // onNothingSelected.
                    highlightNearest(event.getX());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the entry nearest to the tapped x, or nothing when the chart has no entries. */
    private void highlightNearest(float touchX) {
        Entry nearest = null;
        ILineDataSet nearestSet = null;
        int nearestSetIndex = -1;
        float bestDistance = Float.MAX_VALUE;
        if (mData != null && mData.getEntryCount() > 0 && !mContentRect.isEmpty()) {
            for (int s = 0; s < mData.getDataSets().size(); s++) {
                ILineDataSet set = mData.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float distance = Math.abs(toPixelX(e.getX()) - touchX);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        nearest = e;
                        nearestSet = set;
                        nearestSetIndex = s;
                    }
                }
            }
        }
        if (nearest == null) {
            mHighlightedEntry = null;
            mHighlightedSet = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlightedEntry = nearest;
            mHighlightedSet = nearestSet;
            Highlight highlight = new Highlight(nearest.getX(), nearest.getY(), nearestSetIndex);
            if (mMarker != null) {
                mMarker.refreshContent(nearest, highlight);
            }
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(nearest, highlight);
            }
        }
        invalidate();
    }
}
