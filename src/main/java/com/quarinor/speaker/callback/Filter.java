/*
 * Predicate on a value of type T; true means it passes.
 */
package com.quarinor.speaker.callback;

public interface Filter<T> {
    boolean apply(T t);
}
