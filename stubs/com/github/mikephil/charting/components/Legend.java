package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: the key of the chart's data sets. The project sets its
 * form and switches it off; this stand-in draws no legend.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE,
        LINE
    }

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }
}
