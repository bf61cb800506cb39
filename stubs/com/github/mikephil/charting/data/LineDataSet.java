// A small working replacement for the charting library, which no registry serves: a line's
// entries, its colour and width. The chart draws a plain line, so it takes the other styling and
// does not use it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { CUBIC_BEZIER }

    private final List<Entry> entries;
    private int color;
    private float lineWidth = 1f;

    /**
     * The label is not kept here; the library stores it as the set's label.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void addEntry(Entry e) {
        entries.add(e);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setColors(int[] colors) {
        // Only colors[0] is kept, and an empty array throws; the library keeps every colour in the
        // array.
        color = colors[0];
    }

    public void setCircleRadius(float radius) { }

    public void setFillColor(int color) { }

    public void setDrawValues(boolean enabled) { }

    public void setDrawFilled(boolean enabled) { }

    public void setDrawCircles(boolean enabled) { }

    public void setDrawCircleHole(boolean enabled) { }

    public void setMode(Mode mode) { }

    public void setAxisDependency(YAxis.AxisDependency dependency) { }
}
