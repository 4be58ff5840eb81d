/*
 * Has no state, so subscribers match it by its type alone.
 */
package com.quarinor.speaker.event;

public class StartEvent {
}
