/*
 * Registered with Gson, it lets a Double field take quoted or blank values instead of failing the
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
 * Double: "", "null" or any non-numeric text parse as 0, a numeric string as its number.
 */
public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString works for both number and string primitives, so 3.5 and "3.5" both reach
        // getAsDouble; an object value makes it throw UnsupportedOperationException, which is not
        // caught.
        String value = json.getAsString();
        if ("".equals(value) || "null".equals(value)) {
            return 0d;
        }
        try {
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
