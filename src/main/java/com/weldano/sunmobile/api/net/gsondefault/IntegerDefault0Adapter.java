/*
 * Registered with Gson, it lets an Integer field take quoted or blank values instead of failing
 * the whole parse; serialize writes the value back as a JSON number.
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
 * Integer: "", "null" or any non-numeric text parse as 0, a numeric string as its number.
 */
public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // 12 and "12" both read as "12" and yield 12; an object value throws
        // UnsupportedOperationException here, outside the try.
        String value = json.getAsString();
        if ("".equals(value) || "null".equals(value)) {
            return 0;
        }
        try {
            return json.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
