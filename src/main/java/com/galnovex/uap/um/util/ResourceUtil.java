/*
 * Resolves resource ids by name at run time in the app's own package, through
 * Resources.getIdentifier. Each public getter only fixes the resource type and hands the name to
 * one private helper, which logs a debug line when nothing matches.
 */
package com.galnovex.uap.um.util;

import android.content.Context;

import com.tencent.mm.sdk.platformtools.Log;

public class ResourceUtil {

    private static final String TAG = "ResourceUtil";

    /**
     * getIdentifier returns 0 when no resource has that name and type, so callers get 0 back and
     * must check it before use. For example, getLayoutId(context, "main") yields the id of layout
     * main, or 0 if that layout is absent.
     */
    private static int getResourceIdByType(Context context, String name, String type) {
        int rs = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (rs <= 0) {
            Log.d(TAG, "no found - " + name + "[" + type + "]");
        }
        return rs;
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceIdByType(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getResourceIdByType(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceIdByType(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getResourceIdByType(context, name, "style");
    }

    public static int getId(Context context, String name) {
        return getResourceIdByType(context, name, "id");
    }

    public static int getColorId(Context context, String name) {
        return getResourceIdByType(context, name, "color");
    }
    public static int getAnimId(Context context, String name) {
        return getResourceIdByType(context, name, "anim");
    }
    public static int getRaw(Context context, String name) {
        return getResourceIdByType(context, name, "raw");
    }

}
