// Stands in for the shadow view helper library's ShadowProperty (com.wangjie, not served on Maven
// Central): colour, offset, blur radius and sides of a view's drop shadow, set in a chain.
package com.wangjie.shadowviewhelper;

public class ShadowProperty {
    public static final int LEFT = 0x1;
    public static final int TOP = 0x2;
    public static final int RIGHT = 0x4;
    public static final int BOTTOM = 0x8;
    public static final int ALL = 0x10;

    private int shadowColor;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;
    private int shadowSide = ALL;

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public ShadowProperty setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }

    public ShadowProperty setShadowSide(int shadowSide) {
        this.shadowSide = shadowSide;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    /**
     * No setter in this stub sets shadowDx, so this always returns 0; the library's ShadowProperty
     * also has setShadowDx.
     */
    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    /** Whether the shadow shows on the given side (LEFT, TOP, RIGHT or BOTTOM). */
    boolean hasSide(int side) {
        return (shadowSide & ALL) != 0 || (shadowSide & side) != 0;
    }
}
