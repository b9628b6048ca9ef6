package com.synono.game.sdk.ad.config;

import android.content.Context;

import com.synono.game.sdk.base.utils.DeviceInfoUtils;

/**
 * Position and size of an ad view, all in pixels. x is the left offset and y the offset from the
 * bottom of the screen. A width of 0 or less takes the screen's width, and a height of 0 or less
 * the banner ratio 6.4:1 of that width.
 */
public class ADSize {
    public float x;
    public float y;
    public int width;
    public int height;

    public ADSize(Context context, float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width > 0 ? width : DeviceInfoUtils.getScreenWidth(context);
        this.height = height > 0 ? height : Math.round(this.width / 6.4f);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
