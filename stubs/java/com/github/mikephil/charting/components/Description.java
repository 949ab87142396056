// Stand-in for MPAndroidChart, which no registry serves: only what the app calls.
package com.github.mikephil.charting.components;

/**
 * Held only: the stand-in chart draws no description.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
