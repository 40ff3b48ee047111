/*
 * Gson adapter that maps CommentContentType to its lowercase constant name and back.
 */
package br.com.mc2.filmow.support.serializers;

import br.com.mc2.filmow.domain.enums.CommentContentType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CommentContentTypeSerializer implements JsonDeserializer<CommentContentType>, JsonSerializer<CommentContentType> {
    @Override
    public CommentContentType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String asString = json.getAsString();
        // The text is uppercased before valueOf, so any casing of a constant name is accepted.
        // Empty text gives null, and a name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        return asString == null || asString.isEmpty()? null : CommentContentType.valueOf(asString.toUpperCase());
    }

    @Override
    public JsonElement serialize(CommentContentType src, Type typeOfSrc, JsonSerializationContext context) {
        // Null is written as an empty string, which deserialize turns back into null.
        return src == null ? new JsonPrimitive("") : new JsonPrimitive(src.name().toLowerCase());
    }
}
