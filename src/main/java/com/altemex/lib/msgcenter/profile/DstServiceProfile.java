/*
 * Holds a service event from the cloud. SessionRegister uses the name to pick the handler, and it
 * sends the event only when accelerate is present.
 */
package com.altemex.lib.msgcenter.profile;

/**
 * A service event from the cloud: the service (session) it is for, the event name in
 * accelerate.valuse, and its parameter.
 */
public class DstServiceProfile<T> {
    private String name;
    private Accelerate accelerate;
    private T parameter;

    public String getName() {
        return name;
    }

    public Accelerate getAccelerate() {
        return accelerate;
    }

    public T getParameter() {
        return parameter;
    }

    /**
     * A wrapper around the event name; a null Accelerate means the message carries no service
     * event.
     */
    public static class Accelerate {
        private String valuse;

        public String getValuse() {
            return valuse;
        }
    }
}
