// Stand-in for MPAndroidChart, which no registry serves: only what the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Held only: the stand-in chart draws no axes.
 */
public class YAxis {

    private int axisLineColor = Color.GRAY;
    private boolean enabled = true;

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
