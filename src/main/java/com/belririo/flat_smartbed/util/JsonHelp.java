/*
 * Converts objects to JSON and back through one shared Gson instance.
 */
package com.belririo.flat_smartbed.util;

import com.google.gson.Gson;

/**
 * Gson in both directions.
 */
public class JsonHelp {
    /**
     * A single Gson instance serves every call; Gson instances can be shared across threads.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T json2Bean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
