/*
 * Gson serializer that writes each Boolean as the JSON string "true" or "false" instead of a JSON
 * boolean literal.
 */
package br.com.mc2.filmow.support.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanSerializer implements JsonSerializer<Boolean> {
	@Override
	public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src ? "true" : "false");
	}
}
