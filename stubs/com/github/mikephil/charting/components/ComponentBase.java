// A small working replacement for the charting library, which no registry serves: a part of the
// chart (description, legend, axis) whose drawing the chart leaves out, so it keeps no setting.
package com.github.mikephil.charting.components;

public class ComponentBase {
    public void setEnabled(boolean enabled) { }

    public void setDrawLabels(boolean enabled) { }

    public void setDrawGridLines(boolean enabled) { }

    public void setDrawAxisLine(boolean enabled) { }
}
