// Stand-in for MPAndroidChart's BarData: the bar series a BarChart shows.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private boolean highlightEnabled = true;

    public BarData(BarDataSet... dataSets) {
        // The list is fixed-size, so adding to it throws; MPAndroidChart's ChartData keeps a
        // growable list.
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }
}
