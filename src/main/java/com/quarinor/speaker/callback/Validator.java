/*
 * Reports whether something is ready, through a single boolean check.
 */
package com.quarinor.speaker.callback;

public interface Validator {
    boolean isReady();
}
