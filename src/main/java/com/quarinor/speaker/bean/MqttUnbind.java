/*
 * Holds one flag of an unbind notice, read and written through a getter and a setter.
 */
package com.quarinor.speaker.bean;

/**
 * Payload of an unbinded notice on $events/broker/<device>/unbinded/...: unbind_by_other is 0 when
 * the unbind follows this phone's own factory reset, 1 when the speaker or another phone did it.
 */
public class MqttUnbind {
    /**
     * An int, so an unset value is 0, which is the own-reset case.
     */
    private int unbind_by_other;

    public int getUnbind_by_other() {
        return unbind_by_other;
    }

    public void setUnbind_by_other(int unbind_by_other) {
        this.unbind_by_other = unbind_by_other;
    }
}
