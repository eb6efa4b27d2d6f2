/*
 * Draws one device's temperature, humidity and luminance history as three line charts. Each chart
 * is paired with a TabStatisticsView whose index 0, 1 or 2 selects getDataForDay, getDataForWeek
 * or getDataForMonth. initData2 styles the charts, requests the history through SYSdk with a
 * HistoryCallback, and meanwhile draws any copy cached under getCacheKey(). Every draw goes
 * through setChartData, reached from checkOnlineState for all three charts or from onTabChanged2
 * for one. Both do nothing while history is null. Point x values are epoch seconds that
 * TimeAxisFormatter turns back into labels.
 */
package com.dradafen.iot.view.device.screen;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.manifest.sensor.HumiditySensorManifest;
import com.dradafen.iot.ui.TabStatisticsView;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.SmartScreenHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SmartScreenStatisticsActivity extends BaseControlActivity implements OnChartValueSelectedListener, TabStatisticsView.OnTabChangedListener {


    /**
     * These view fields are filled by the ButterKnife bind in initData2 and are null before that
     * and after unbind.
     */
    TabStatisticsView mTabTemperature;
    LineChart mLineChartTemperature;
    TabStatisticsView mTabHumidity;
    LineChart mLineChartHumidity;
    TabStatisticsView mTabLuminance;
    LineChart mLineChartLuminance;
    RelativeLayout mRlLuminance;
    /**
     * Read from the intent in both initExtras and initData2; it is also part of the cache key.
     */
    int deviceId;
    /**
     * Parses "yyyy-MM-dd HH:mm" timestamps in parseEntryTime. It is created in initData2, so no
     * chart can be drawn before that runs.
     */
    private SimpleDateFormat sdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use of it during the base class's creation
        // already sees false.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected void initExtras() {
        deviceId = getIntentCode();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_statistics);
        ButterKnife.bind(this);

        this.setTitle2(getString(R.string.x0069));
        enableTitleBar();
        enableRefresh = false;
        deviceId = getIntentCode();

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        dateFormat = new SimpleDateFormat("MM-dd", Locale.ENGLISH);

        // Each tab keeps its chart, which onTabChanged2 reads back so it can redraw just that
        // chart.
        mTabTemperature.setLineChart(mLineChartTemperature);
        mTabHumidity.setLineChart(mLineChartHumidity);
        mTabLuminance.setLineChart(mLineChartLuminance);

        configureChart(mLineChartTemperature);
        configureChart(mLineChartHumidity);
        configureChart(mLineChartLuminance);

        mTabTemperature.setOnTabChangedListener(this);
        mTabHumidity.setOnTabChangedListener(this);
        mTabLuminance.setOnTabChangedListener(this);


        // When this request succeeds, HistoryCallback sets history, caches it and redraws all
        // charts.
        SYSdk.getAuthDeviceInstance().getSmartScreenHistory(deviceId, 0, new HistoryCallback(this));


        // For a HumiditySensorManifest the luminance block is hidden, though checkOnlineState
        // still fills its chart.
        if (controlModel.getDeviceManifest()!=null && controlModel.getDeviceManifest() instanceof HumiditySensorManifest) {
            mRlLuminance.setVisibility(View.GONE);
        }

        // show the cached history until the request returns
        try{
            // Any exception from the cache read, including a failed cast, is printed, and the
            // screen then waits for the request.
            history = (SmartScreenHistory) CommonUtils.getCache(getCacheKey(),SmartScreenHistory.class);
            if(history!=null){
                checkOnlineState();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    SmartScreenHistory history;
    /**
     * Simple class name plus device id, e.g. deviceId 42 gives "SmartScreenHistory42", so each
     * device has its own cache entry, shared with HistoryCallback.
     */
    final String getCacheKey() {
        return SmartScreenHistory.class.getSimpleName()+deviceId;
    }

    /**
     * Applies the shared styling to one chart. The generic -50..200 left-axis range is replaced
     * near the end by a range chosen by view id: temperature -10..55, humidity 0..100, anything
     * else 0..20000. setChartData later overwrites this range from the data.
     */
    private void configureChart(LineChart lineChart) {

        lineChart.setBackgroundColor(Color.WHITE);

        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.setDrawGridBackground(false);
        MarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);  // Set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawBorders(false);
        lineChart.setPinchZoom(true);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(8, true);

        YAxis leftAxis = lineChart.getAxisLeft();

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(-50f);
        leftAxis.setLabelCount(6);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(getResources().getColor(R.color.divide_line));

        LimitLine ll = new LimitLine(9f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        LimitLine ll1 = new LimitLine(150f, "Upper Limit");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        LimitLine ll2 = new LimitLine(-30f, "Lower Limit");
        ll2.setLineWidth(4f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setTextSize(10f);

        lineChart.animateX(1500);

        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        l.setEnabled(false);

        if (lineChart.getId() == R.id.lineChartTemperature) {
            lineChart.getAxisLeft().setAxisMaximum(55f);
            lineChart.getAxisLeft().setAxisMinimum(-10f);

        } else if (lineChart.getId() == R.id.lineChartHumidity) {
            lineChart.getAxisLeft().setAxisMaximum(100f);
            lineChart.getAxisLeft().setAxisMinimum(0f);
        } else {
            lineChart.getAxisLeft().setAxisMaximum(20000f);
            lineChart.getAxisLeft().setAxisMinimum(0f);
        }

        // Scaling ends up disabled by this later call, while dragging stays on.
        lineChart.setScaleEnabled(false);

        lineChart.setNoDataText(getString(R.string.x0345));
        lineChart.setNoDataTextColor(getResources().getColor(R.color.colorAccent));


    }

    /**
     * Matches the chart by identity, so any chart other than temperature or humidity gets the
     * luminance reading. The string is parsed later by CommonUtils.parseFloat.
     */
    private String valueFor(SmartScreenHistory.History oo, LineChart lineChart) {
        if (lineChart == mLineChartTemperature) {
            return oo.getTemperature();
        } else if (lineChart == mLineChartHumidity) {
            return oo.getHumidity();
        } else {
            return oo.getLuminance();
        }
    }

    /**
     * Turns an entry's time text into epoch seconds. When the text does not parse, it falls back
     * to the current time, so the point is plotted at now rather than dropped. Seconds fit in an
     * int where milliseconds would not.
     */
    private int parseEntryTime(List<SmartScreenHistory.History> histories, int index) {
        int time = (int) (System.currentTimeMillis() / 1000);
        try {
            Date date = sdf.parse(histories.get(index).getTime());
            time = (int) (date.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * X-label formats built in initData2: HH:mm for index 0, MM-dd for every other index.
     */
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;

    /**
     * Redraws all three charts from the current history, each at the period its tab shows.
     * HistoryCallback calls it after new data, and initData2 calls it after a cache hit.
     */
    void checkOnlineState()  {
        if(history!=null) {
            setChartData(mLineChartTemperature, history.getData(), mTabTemperature.getIndex());
            setChartData(mLineChartHumidity, history.getData(), mTabHumidity.getIndex());
            setChartData(mLineChartLuminance, history.getData(), mTabLuminance.getIndex());
        }
    }

    /**
     * Rebuilds one chart's dataset for the chosen period and sets the y range from the values. The
     * axis formatter is switched first, before any early return.
     */
    private void setChartData(LineChart lineChart, SmartScreenHistory.DataBean historyList, int currentIndex) {


        ValueFormatter xAxisFormatter = new TimeAxisFormatter(currentIndex == 0 ? timeFormat : dateFormat);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(xAxisFormatter);

        float defaultMax, defaultMin;

        // The same per-chart ranges as in configureChart, used only when the data give no usable
        // range.
        if (lineChart == mLineChartTemperature) {
            defaultMax = 55;
        } else if (lineChart == mLineChartHumidity) {
            defaultMax = 100;
        } else {
            defaultMax = 20000;
        }

        if (lineChart == mLineChartTemperature) {
            defaultMin = -10;
        } else {
            defaultMin = 0;
        }

        float max, min;

        ArrayList<Entry> values = new ArrayList<>();

        List<SmartScreenHistory.History> arr = new ArrayList<>();

        if (currentIndex == 0) {
            arr = historyList.getDataForDay();
            // A null list returns here with the new label format already set but the old data and
            // range left in place. An empty list falls through and gets the default range.
            if (arr == null) {
                return;
            }

            // Starting at max 0 and min 25 means the axis always reaches at least 0 upward and 25
            // downward. Readings 18 and 22 give 18..22; readings 30 and 40 give 25..40; readings
            // -5 and -2 give -5..0.
            max = 0;
            min = 25;

            for (int i = 0; i < arr.size(); i++) {

                int time = parseEntryTime(arr, i);

                float value = CommonUtils.parseFloat(valueFor(arr.get(i), lineChart));
                if (value > max) {
                    max = value;
                }
                if (value < min) {
                    min = value;
                }
                values.add(new Entry(time, value));
            }

        } else if (currentIndex == 1) {
            arr = historyList.getDataForWeek();
            if (arr == null) {
                return;
            }
            max = 0;
            min = 25;
            for (int i = 0; i < arr.size(); i++) {
                int time = parseEntryTime(arr, i);

                float value = CommonUtils.parseFloat(valueFor(arr.get(i), lineChart));
                if (value > max) {
                    max = value;
                }
                if (value < min) {
                    min = value;
                }
                values.add(new Entry(time, value));
            }
        } else if (currentIndex == 2) {
            arr = historyList.getDataForMonth();
            if (arr == null) {
                return;
            }
            max = 0;
            min = 25;
            for (int i = 0; i < arr.size(); i++) {
                int time = parseEntryTime(arr, i);

                float value = CommonUtils.parseFloat(valueFor(arr.get(i), lineChart));
                if (value > max) {
                    max = value;
                }
                if (value < min) {
                    min = value;
                }
                values.add(new Entry(time, value));
            }
        } else {
            // Any index other than 0, 1 or 2 draws an empty set at the default range.
            values = new ArrayList<>();
            max = 0;
            min = 25;
        }

        // fall back to the chart's default range when no range was found
        if (values.isEmpty() || (max == 0 && min == 0)) {
            // Max and min are both 0 only when every reading is exactly 0. For example, all-zero
            // humidity is shown on 0..100 instead of a zero-height axis.
            max = defaultMax;
            min = defaultMin;
        }

        // The axis spans exactly the computed range, so the highest and lowest points touch the
        // plot edges.
        lineChart.getAxisLeft().setAxisMaximum(max);
        lineChart.getAxisLeft().setAxisMinimum(min);

        LogUtils.debug(tag, "setData() called with: chart = [" + lineChart + "], max = [" + max + "], min = [" + min + "]");

        LineDataSet lineDataSet = new LineDataSet(values, "");

        lineDataSet.setLabel("");
        lineDataSet.setDrawIcons(false);
        lineDataSet.setColor(getResources().getColor(R.color.colorAccent));
        lineDataSet.setCircleColor(Color.BLACK);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));

        lineDataSet.setFormSize(15f);
        lineDataSet.setValueTextSize(9f);
        lineDataSet.setHighlightLineWidth(1f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighLightColor(App.getInstance().getResources().getColor(R.color.colorAccent));
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawFilled(true);
        // The fill goes down to the axis minimum set just above, so the shaded area reaches the
        // bottom of the plot even when that minimum is negative.
        lineDataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });

        if (Build.VERSION.SDK_INT >= 18) {
            // uses fill drawable
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));
        } else {
            // no fill drawable
            lineDataSet.setFillColor(Color.BLACK);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet); // add the data sets
        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        lineDataSet.notifyDataSetChanged();

        // The data is set and then both the data and the chart are notified, so the chart
        // recomputes its extents from the new entries before the postInvalidate redraw.
        lineChart.setData(data);
        ((LineData) lineChart.getData()).notifyDataChanged();


        lineChart.notifyDataSetChanged();
        lineChart.setNoDataText("");

        lineChart.postInvalidate();
    }

    /**
     * These device and group state hooks are empty, so this screen changes only through history
     * updates and tab switches.
     */
    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("Entry selected", e.toString());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Redraws only the chart of the tab that changed, at the new index. Nothing happens until some
     * history exists, and any exception is printed rather than thrown.
     */
    @Override
    public void onTabChanged2(TabStatisticsView TabStatisticsView, int newIndex) {

        LogUtils.debug(tag, "onTabChanged() called with: view = [" + TabStatisticsView + "], index = [" + newIndex + "]");


        if (history != null) {
            try {
                setChartData(TabStatisticsView.getLineChart(), history.getData(), newIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
