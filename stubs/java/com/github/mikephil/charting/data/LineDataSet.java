// Stand-in for MPAndroidChart, which no registry serves: only what the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * The points of one line, with the colour and width (in dp) it is drawn in. The circle switch is
 * held only: the stand-in chart draws the line alone.
 */
public class LineDataSet {

    private final List<Entry> entries;
    private final String label;
    private float lineWidth = 1f;
    private int color = Color.BLACK;
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }
}
