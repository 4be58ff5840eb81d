/*
 * Defines ten public string constants naming ring sounds; every value is a lowercase word or
 * snake_case pair with no file extension.
 */
package com.altemex.lib.self.bean;

/**
 * des: 铃声类
 */

public class RingFileName {

    /**
     * The values are plain names; nothing here maps them to audio resources or checks that one
     * exists.
     */
    public static final String RING_BLING_STAR = "bling_star";
    public static final String RING_ELEGANT_MELODY = "elegant_melody";
    public static final String RING_ICE_THAW = "ice_thaw";
    public static final String RING_BLUE_SEA = "blue_sea";
    public static final String RING_CHEERFUL_MOOD = "cheerful_mood";
    public static final String RING_MUSICAL_JUMPS = "musical_jumps";
    public static final String RING_HAPPINESS = "happiness";
    public static final String RING_EXOTIC = "exotic";
    public static final String RING_SKY_CLOUD = "sky_cloud";
    public static final String RING_PIANO = "piano";



}
