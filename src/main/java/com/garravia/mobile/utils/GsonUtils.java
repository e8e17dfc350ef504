/*
 * Converts objects to and from JSON with Gson, writing java.util.Date as a millisecond timestamp
 * and reading it back from one. Every method builds a fresh Gson, so no state is shared between
 * calls; the toJson methods register only the serializer and the fromJson methods only the
 * deserializer.
 */
package com.garravia.mobile.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Description Gson转换工具类
 */

public class GsonUtils {

    /**
     * List，Object转换成Json
     */
    public static String toJson(Object src) {
        // Date values are written by the registered adapter as numbers, so a Date 1500 ms after
        // the epoch becomes 1500.
        GsonBuilder builder = new GsonBuilder();
        // Register an adapter to manage the date types as long values
        builder.registerTypeAdapter(Date.class, new UtilDateSerializer());
        builder.setDateFormat("yyyyMMddhhmmss");
        Gson gson = builder.create();

        return gson.toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        GsonBuilder builder = new GsonBuilder();
        // Register an adapter to manage the date types as long values
        builder.registerTypeAdapter(Date.class, new UtilDateSerializer());
        builder.setDateFormat("yyyyMMddhhmmss");
        Gson gson = builder.create();
        return gson.toJson(src, typeOfSrc);
    }


    /**
     * Returns Object, so the caller must cast the result to the type described by typeOfT.
     */
    public static Object fromJson(String json, Type typeOfT) {
        GsonBuilder builder = new GsonBuilder();
        // Register an adapter to manage the date types as long values
        builder.registerTypeAdapter(Date.class, new UtilDateDeserializer());
        builder.setDateFormat("yyyyMMddhhmmss");

        Gson gson = builder.create();
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        GsonBuilder builder = new GsonBuilder();
        // Register an adapter to manage the date types as long values
        builder.registerTypeAdapter(Date.class, new UtilDateDeserializer());
        builder.setDateFormat("yyyyMMddhhmmss");

        Gson gson = builder.create();
        return gson.fromJson(json, classOfT);
    }

    // 日期序列化为毫秒时间戳
    static class UtilDateSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Stores epoch milliseconds, so neither time zone nor the format string affects the
            // output.
            return new JsonPrimitive(Long.valueOf(src.getTime()));
        }
    }

    // 毫秒时间戳反序列化为日期
    static class UtilDateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // The element must be a JSON primitive holding a number such as 1500; anything else
            // makes Gson throw instead of returning a Date.
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }
    }
}
