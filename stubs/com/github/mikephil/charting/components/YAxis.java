// A small working replacement for the charting library, which no registry serves: a price axis,
// holding the limit lines the chart draws across.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends ComponentBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final List<LimitLine> limitLines = new ArrayList<>();

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    /**
     * Ignored here, as the axes draw no labels; the library sets the label colour and the label
     * count.
     */
    public void setTextColor(int color) { }

    public void setLabelCount(int count, boolean force) { }
}
