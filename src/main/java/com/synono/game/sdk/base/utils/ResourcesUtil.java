/*
 * Looks up resource ids by name at run time in the app's own package, so code can reach layouts,
 * views, strings, colors, drawables, dimens and styles without compiled references. Each typed
 * getter passes a fixed type name to getId.
 */
package com.synono.game.sdk.base.utils;

import android.content.Context;

/**
 * 描述 :按名称查找应用包内的资源<br>
 */
public class ResourcesUtil {

    public static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so a caller has
        // to check for 0 before it uses the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewID(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getDimenId(Context context, String name) {
        return getId(context, name, "dimen");
    }
}
