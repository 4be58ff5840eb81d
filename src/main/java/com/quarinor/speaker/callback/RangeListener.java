package com.quarinor.speaker.callback;

public interface RangeListener {
    /**
     * Delivers the request code and the result code of an activity result.
     */
    void onRangeChanged(final int requestCode, final int resultCode);
}
