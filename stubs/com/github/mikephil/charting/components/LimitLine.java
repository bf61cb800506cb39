// A small working replacement for the charting library, which no registry serves: a level drawn
// across the chart as a solid line, its label at its left above it.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class LimitLine {
    public enum LimitLabelPosition { LEFT_TOP }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor;
    private int textColor;
    private float textSize = 13f;
    private Typeface typeface;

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

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Draws the line across the canvas at y, widths and sizes given in dp. */
    public void draw(Canvas canvas, float y, float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth * density);
        canvas.drawLine(0, y, canvas.getWidth(), y, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize * density);
        paint.setTypeface(typeface);
        canvas.drawText(label, 4 * density, y - 4 * density, paint);
    }

    /**
     * Ignored here, so the line is always solid; the library draws it dashed with these lengths.
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { }

    public void setLabelPosition(LimitLabelPosition position) { }
}
