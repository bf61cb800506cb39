// A small working replacement for the charting library, which no registry serves: a View that
// draws its data sets as plain lines with each entry's icon, and the axes' limit lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase xAxis = new ComponentBase();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private float visibleXRange = Float.MAX_VALUE;
    private float viewLeftX = -Float.MAX_VALUE;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Only redraws here; the library also recomputes axis ranges and the legend from the data,
     * work this onDraw redoes on every draw.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
        invalidate();
    }

    /** Scrolls the view's left edge to x, as far as the data reaches; y and axis are not used. */
    public void moveViewTo(float x, float y, YAxis.AxisDependency axis) {
        viewLeftX = x;
        invalidate();
    }

    /**
     * Does nothing here; the library uses it to let the chart be dragged past its x bounds by this
     * offset.
     */
    public void setDragOffsetX(float offset) { }

    /**
     * Ignored here; the library fills a grid background behind the data when this is true.
     */
    public void setDrawGridBackground(boolean enabled) { }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data the view stays blank here, where the library draws its no-data text.
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        List<Entry> entries = new ArrayList<>();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            for (int i = 0; i < data.getDataSetByIndex(s).getEntryCount(); i++) {
                entries.add(data.getDataSetByIndex(s).getEntryForIndex(i));
            }
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry e : entries) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
        }
        // At most the last visibleXRange x units show, from the left edge the view was moved to.
        minX = Math.max(minX, Math.min(viewLeftX, maxX - visibleXRange));
        for (Entry e : entries) {
            if (e.getX() >= minX) {
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        List<LimitLine> limits = new ArrayList<>(axisLeft.getLimitLines());
        limits.addAll(axisRight.getLimitLines());
        for (LimitLine limit : limits) {
            minY = Math.min(minY, limit.getLimit());
            maxY = Math.max(maxY, limit.getLimit());
        }
        float density = getResources().getDisplayMetrics().density;
        float pad = 16 * density, bottom = getHeight() - pad;
        float xScale = (getWidth() - 2 * pad) / Math.max(maxX - minX, 1f);
        float yScale = (getHeight() - 2 * pad) / Math.max(maxY - minY, 0.01f);

        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            Path path = new Path();
            boolean first = true;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() >= minX) {
                    float x = pad + (e.getX() - minX) * xScale, y = bottom - (e.getY() - minY) * yScale;
                    if (first) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                    first = false;
                }
            }
            canvas.drawPath(path, paint);
        }
        for (Entry e : entries) {
            Drawable icon = e.getIcon();
            if (icon != null && e.getX() >= minX) {
                int x = (int) (pad + (e.getX() - minX) * xScale), y = (int) (bottom - (e.getY() - minY) * yScale);
                int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                icon.setBounds(x - w, y - h, x + w, y + h);
                icon.draw(canvas);
            }
        }
        for (LimitLine limit : limits) {
            limit.draw(canvas, bottom - (limit.getLimit() - minY) * yScale, density);
        }
    }
}
