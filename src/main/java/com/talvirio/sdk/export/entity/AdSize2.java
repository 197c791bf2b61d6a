/*
 * Mutable width and height pair, both 0 until set.
 */
package com.talvirio.sdk.export.entity;

public class AdSize2 {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** True when no usable width or height is set. */
    public boolean isEmpty() {
        // For example, 320 by 0 counts as empty, and so does any negative side.
        return width <= 0 || height <= 0;
    }
}
