/*
 * Holds the header and data of a downward answer.
 */
package com.altemex.lib.msgcenter.service;

/**
 * A message the cloud sends down in answer: header and data.
 */
public class CloudResponse<E> {
    private MessageHeader responseHeader;
    private E data;
}
