/*
 * Registered with Gson, it lets a Long field take quoted or blank values instead of failing the
 * whole parse; serialize writes the value back as a JSON number.
 */
package com.weldano.sunmobile.api.net.gsondefault;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Long: "", "null" or any non-numeric text parse as 0, a numeric string as its number.
 */
public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // 42 and "42" both read as "42"; an object value throws UnsupportedOperationException,
        // which the try below does not cover.
        String value = json.getAsString();
        if ("".equals(value) || "null".equals(value)) {
            return 0L;
        }
        try {
            // A string "9000000000" fits in a long and is returned as 9000000000, where the
            // Integer adapter would give 0.
            return json.getAsLong();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
