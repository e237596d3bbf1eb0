// Stand-in for MPAndroidChart's BarChart: a View that draws its BarData as plain bars, with axis labels, limit lines and no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class BarChart extends View {
    /**
     * Every bar here is 0.8 x-units wide whatever the data holds, unlike MPAndroidChart, where the
     * BarData sets the bar width (0.85 by default).
     */
    private static final float BAR_WIDTH = 0.8f;
    private static final int DEFAULT_BAR_COLOR = Color.rgb(64, 128, 192);
    private static final int LINE_COLOR = Color.GRAY;

    private BarData data;
    private String noDataText = "No chart data available.";
    private boolean scaleEnabled = true;
    private boolean drawGridBackground = false;
    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;
    private float extraBottomOffset = 0f;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ValueFormatter numberFormatter = new ValueFormatter();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Empties the chart: the no-data text shows again. */
    public void clear() {
        data = null;
        invalidate();
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** The stand-in has no zoom, so there is nothing to reset but the drawing. */
    public void fitScreen() {
        invalidate();
    }

    /** Pinch zoom; the stand-in has no gestures, so this is only kept. */
    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** In dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (BarDataSet set : data.getDataSets()) {
            if (set.getValues() != null && !set.getValues().isEmpty()) return true;
        }
        return false;
    }

    /**
     * No legend is drawn and no touch is handled here, unlike MPAndroidChart, which shows the
     * legend and highlights a tapped bar by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;

        if (!hasEntries()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                setText(xAxis.getTextSize() * dp, xAxis.getTypeface(), xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }

        // The range of the data, in both directions.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float[] leftRange = range(axisLeft, minY, maxY);
        float[] rightRange = range(axisRight, minY, maxY);

        // The plot area, leaving room for the axis labels.
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + Math.max(axisLeft.getTextSize(), axisRight.getTextSize()) * dp * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - extraBottomOffset * dp;
        if (xAxis.isDrawLabelsEnabled()) bottom -= (xAxis.getTextSize() + 4f) * dp;
        if (axisLeft.isDrawLabelsEnabled()) left += labelsWidth(axisLeft, leftRange, dp) + 4f * dp;
        if (axisRight.isDrawLabelsEnabled()) right -= labelsWidth(axisRight, rightRange, dp) + 4f * dp;
        if (right <= left || bottom <= top) return;

        float fromX = minX - 0.5f;
        float xScale = (right - left) / (maxX - minX + 1f);

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // Bars, against the left axis, coloured in turn from their set's colours.
        float base = y(Math.max(leftRange[0], Math.min(0f, leftRange[1])), leftRange, top, bottom);
        for (BarDataSet set : data.getDataSets()) {
            List<BarEntry> values = set.getValues();
            List<Integer> colors = set.getColors();
            for (int i = 0; i < values.size(); i++) {
                BarEntry e = values.get(i);
                float x0 = left + (e.getX() - BAR_WIDTH / 2 - fromX) * xScale;
                float x1 = left + (e.getX() + BAR_WIDTH / 2 - fromX) * xScale;
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x0, top, x1, bottom, paint);
                }
                float yTop = y(e.getY(), leftRange, top, bottom);
                paint.setColor(colors == null || colors.isEmpty() ? DEFAULT_BAR_COLOR : colors.get(i % colors.size()));
                canvas.drawRect(x0, Math.min(base, yTop), x1, Math.max(base, yTop), paint);
                if (set.isDrawValuesEnabled()) {
                    // Values take the x axis's text size and black here, unlike MPAndroidChart,
                    // which uses the data set's own value text size and colour.
                    setText(xAxis.getTextSize() * dp, null, Color.BLACK);
                    paint.setTextAlign(Paint.Align.CENTER);
                    float textY = drawValueAboveBar ? yTop - 2f * dp : yTop + paint.getTextSize();
                    canvas.drawText(numberFormatter.getFormattedValue(e.getY()), (x0 + x1) / 2, textY, paint);
                }
            }
        }

        // The x axis: line, grid lines and a label under each bar.
        paint.setColor(LINE_COLOR);
        paint.setStrokeWidth(dp);
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, bottom, right, bottom, paint);
        // One label and grid line per entry, so sets sharing an x draw them twice; MPAndroidChart
        // instead spaces x labels by label count and granularity.
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                float x = left + (e.getX() - fromX) * xScale;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(LINE_COLOR);
                    canvas.drawLine(x, top, x, bottom, paint);
                }
                if (xAxis.isDrawLabelsEnabled()) {
                    setText(xAxis.getTextSize() * dp, xAxis.getTypeface(), xAxis.getTextColor());
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX()), x,
                            bottom + (xAxis.getTextSize() + 2f) * dp, paint);
                }
            }
        }

        drawYAxis(canvas, axisLeft, leftRange, left, right, top, bottom, left, Paint.Align.RIGHT, dp);
        drawYAxis(canvas, axisRight, rightRange, left, right, top, bottom, right, Paint.Align.LEFT, dp);

        String text = description.getText();
        if (text != null && !text.isEmpty()) {
            setText(xAxis.getTextSize() * dp, null, Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - 2f * dp, paint);
        }
    }

    /** An axis's range: the one set on it, or else the data's, from 0 at most. */
    private float[] range(YAxis axis, float minY, float maxY) {
        // The span is the data's own range with 0 kept in, or the fixed bounds, with no extra top
        // space and no rounding to even steps as MPAndroidChart adds.
        float min = Float.isNaN(axis.getAxisMinimum()) ? minY : axis.getAxisMinimum();
        float max = Float.isNaN(axis.getAxisMaximum()) ? maxY : axis.getAxisMaximum();
        if (max <= min) max = min + 1f;
        return new float[] {min, max};
    }

    private static float y(float value, float[] range, float top, float bottom) {
        return bottom - (value - range[0]) / (range[1] - range[0]) * (bottom - top);
    }

    private float labelValue(YAxis axis, float[] range, int i) {
        int count = axis.getLabelCount();
        // Labels are spread evenly between the range's ends, not at the rounded intervals
        // MPAndroidChart computes.
        return count < 2 ? range[0] : range[0] + i * (range[1] - range[0]) / (count - 1);
    }

    private float labelsWidth(YAxis axis, float[] range, float dp) {
        setText(axis.getTextSize() * dp, axis.getTypeface(), axis.getTextColor());
        float width = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            width = Math.max(width, paint.measureText(numberFormatter.getFormattedValue(labelValue(axis, range, i))));
        }
        return width;
    }

    /** A y axis on the side at edge: line, grid lines, zero line, labels outside the edge and limit lines. */
    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float left, float right,
                           float top, float bottom, float edge, Paint.Align align, float dp) {
        paint.setStrokeWidth(dp);
        paint.setColor(LINE_COLOR);
        if (axis.isDrawAxisLineEnabled()) canvas.drawLine(edge, top, edge, bottom, paint);
        if (axis.isDrawZeroLineEnabled() && range[0] <= 0f && range[1] >= 0f) {
            float y0 = y(0f, range, top, bottom);
            canvas.drawLine(left, y0, right, y0, paint);
        }
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = labelValue(axis, range, i);
            float y = y(value, range, top, bottom);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(LINE_COLOR);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                setText(axis.getTextSize() * dp, axis.getTypeface(), axis.getTextColor());
                paint.setTextAlign(align);
                float x = align == Paint.Align.LEFT ? edge + 4f * dp : edge - 4f * dp;
                canvas.drawText(numberFormatter.getFormattedValue(value), x, y + paint.getTextSize() / 3, paint);
            }
        }
        for (LimitLine line : axis.getLimitLines()) {
            float y = y(line.getLimit(), range, top, bottom);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth() * dp);
            canvas.drawLine(left, y, right, y, paint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                // LEFT_TOP: above the line, at its left end.
                setText(axis.getTextSize() * dp, line.getTypeface(), line.getTextColor());
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(line.getLabel(), left + 4f * dp, y - line.getLineWidth() * dp - 2f * dp, paint);
            }
        }
    }

    private void setText(float size, Typeface typeface, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size);
        paint.setTypeface(typeface);
        paint.setColor(color);
    }
}
