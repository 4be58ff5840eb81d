/*
 * A plain holder of two strings, name and value, both null until set and read or changed only
 * through its getters and setters.
 */
package com.quarinor.speaker.bean.mqtt;

/**
 * One name/value pair of the factory_reset message published to the speaker.
 */
public class RecoveryPublishBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
