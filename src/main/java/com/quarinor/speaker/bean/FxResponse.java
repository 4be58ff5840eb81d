package com.quarinor.speaker.bean;

/**
 * Answer of the account cloud's update calls (property, password): only its arrival on a 2xx
 * answer is used.
 */
public class FxResponse {
}
