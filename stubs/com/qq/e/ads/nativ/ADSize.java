/* Stand-in for Tencent GDT's ad SDK (com.qq.e): the size asked for a native express template. */
package com.qq.e.ads.nativ;

public class ADSize {

    /** Width: as wide as the container. */
    public static final int FULL_WIDTH = -1;
    /** Height: as tall as the template needs. */
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    /** Width and height in dp, or FULL_WIDTH / AUTO_HEIGHT. */
    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getHeight() {
        return height;
    }
}
