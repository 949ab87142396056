// Stand-in for MPAndroidChart, which no registry serves: only what the app calls.
package com.github.mikephil.charting.components;

/**
 * Held only: the stand-in chart draws no axes.
 */
public class XAxis {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private XAxisPosition position = XAxisPosition.TOP;

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
