/*
 * Wraps an outgoing message as a header and a data part of any type, built through its Builder.
 */
package com.altemex.lib.msgcenter.service;

/**
 * A message the app sends up the message centre: header and data.
 */
public class BaseRequest<E> {
    private MessageHeader requestHeader;
    private E data;

    public MessageHeader getRequestHeader() {
        return requestHeader;
    }

    /**
     * Each setter writes into one request and returns the builder for chaining.
     */
    public static class Builder<E> {
        private final BaseRequest<E> request = new BaseRequest<>();

        public Builder<E> setRequestHeader(MessageHeader header) {
            request.requestHeader = header;
            return this;
        }

        public Builder<E> setData(E data) {
            request.data = data;
            return this;
        }

        /**
         * Returns the same instance on every call, so later setter calls change a request that was
         * already built.
         */
        public BaseRequest<E> build() {
            return request;
        }
    }
}
