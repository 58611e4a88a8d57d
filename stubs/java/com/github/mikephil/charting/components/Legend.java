// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (MPAndroidChart is not served here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * MPAndroidChart also has NONE, EMPTY, DEFAULT and CIRCLE forms.
     */
    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }
}
