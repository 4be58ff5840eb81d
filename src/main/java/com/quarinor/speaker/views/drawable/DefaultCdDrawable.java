/*
 * Adds no behaviour of its own; the round crop and all drawing come unchanged from
 * DrawablePlaceholder.
 */
package com.quarinor.speaker.views.drawable;

import android.content.res.Resources;

/**
 * The round default cover (a CD) shown while a cover or icon loads.
 */
public class DefaultCdDrawable extends DrawablePlaceholder {

    public DefaultCdDrawable(Resources res, int resId) {
        super(res, resId);
    }
}
