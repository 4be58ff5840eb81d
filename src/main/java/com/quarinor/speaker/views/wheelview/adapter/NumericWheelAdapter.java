/*
 * Maps zero-based wheel positions to consecutive integers starting at minValue and formats each
 * for display.
 */
package com.quarinor.speaker.views.wheelview.adapter;

/**
 * The whole numbers from minValue to maxValue, both included; position 0 is minValue.
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    /**
     * @param format a String.format pattern for one int, e.g. "%02d"; null shows the plain number.
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        // Both ends count, so 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    public int getItem(int index) {
        return minValue + index;
    }

    public String getItemText(int index) {
        int value = getItem(index);
        // Example: format %02d shows 7 as 07.
        return format == null ? String.valueOf(value) : String.format(format, value);
    }
}
