/*
 * Converts objects to and from JSON through a single Gson instance, created once and shared by
 * both methods.
 */
package com.fenrelix.project.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
