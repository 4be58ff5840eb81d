/*
 * Carries a device command as a version, a capability, an operation and a parameter of any type.
 * It is filled only through its Builder and read through getters. SessionRegister reads incoming
 * commands with a JsonObject parameter and routes each by its capability.
 */
package com.altemex.lib.msgcenter.bean;

/**
 * A command to or from a device over the message centre: which capability (session) it is for,
 * the operation and its parameter.
 */
public class AltemexDeviceCommand<E> {
    private String version;
    /**
     * SessionRegister uses this value as the session name that picks the handler.
     */
    private String capability;
    private String operation;
    private E parameter;

    public String getCapability() {
        return capability;
    }

    public String getOperation() {
        return operation;
    }

    public E getParameter() {
        return parameter;
    }

    /**
     * Each setter writes straight into one command and returns the builder, so calls can be
     * chained in any order.
     */
    public static class Builder<E> {
        private final AltemexDeviceCommand<E> command = new AltemexDeviceCommand<>();

        public Builder<E> setVersion(String version) {
            command.version = version;
            return this;
        }

        public Builder<E> setCapability(String capability) {
            command.capability = capability;
            return this;
        }

        public Builder<E> setOperation(String operation) {
            command.operation = operation;
            return this;
        }

        public Builder<E> setParameter(E parameter) {
            command.parameter = parameter;
            return this;
        }

        /**
         * Returns the same instance every time. A setter called after build changes the command
         * already built, so use a new Builder for each command.
         */
        public AltemexDeviceCommand<E> build() {
            return command;
        }
    }
}
