/*
 * Gson adapter that maps MovieStatusSee to its exact constant name and back, with an empty string
 * standing for null.
 */
package br.com.mc2.filmow.support.serializers;

import br.com.mc2.filmow.domain.enums.MovieStatusSee;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MovieStatusSeeSerializer implements JsonDeserializer<MovieStatusSee>, JsonSerializer<MovieStatusSee> {
    @Override
    public MovieStatusSee deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String asString = json.getAsString();
        // No case change is made here, so the text must match a constant name exactly or valueOf
        // throws IllegalArgumentException; empty text gives null.
        return asString == null || asString.isEmpty() ? null : MovieStatusSee.valueOf(asString);
    }

    @Override
    public JsonElement serialize(MovieStatusSee src, Type typeOfSrc, JsonSerializationContext context) {
        // Null is written as an empty string, which deserialize reads back as null.
        return src == null ? new JsonPrimitive("") : new JsonPrimitive(src.name());
    }
}
