package com.quarinor.speaker.bean;

/**
 * A captcha the login may be asked to show; LoginView only passes it on.
 */
public class Captcha {
}
