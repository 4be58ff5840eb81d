/*
 * A Serializable marker type for intent data, with NullIntent as an empty implementation.
 */
package com.altemex.lib.msgcenter.push.bean;

import java.io.Serializable;

/**
 * 意图信息
 */
public interface Intent extends Serializable {

    class NullIntent implements Intent {

    }

}
