// Stand-in for MPAndroidChart's LimitLine: a horizontal line at a value of a y axis, with its label.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP }

    private final float limit;
    private final String label;
    private LimitLabelPosition labelPosition = LimitLabelPosition.LEFT_TOP;
    private int lineColor = Color.RED;
    private float lineWidth = 1f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(LimitLabelPosition labelPosition) {
        this.labelPosition = labelPosition;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /** In dp. */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * The width is kept as given, unlike MPAndroidChart, which clamps it to between 0.2 and 12 dp.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
