/*
 * Gson adapter for java.util.Date. Reading tries several text layouts in turn, while writing
 * always uses one layout with minute precision. Both directions use the device's default time
 * zone.
 */
package br.com.mc2.filmow.support.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * Tried in this order, and the first layout that parses wins; the month-name layouts depend on
     * the default locale.
     */
    private static final String[] DATE_FORMATS = new String[] {
            "MMM dd, yyyy HH:mm:ss",
            "MMM dd, yyyy",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
            "dd/MM/yyyy'T'HH:mm:ss",
            "MM/dd/yyyy"
    };

    @Override
    public Date deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        for (String format : DATE_FORMATS) {
            // A new SimpleDateFormat for each attempt keeps instances unshared between threads,
            // since that class is not thread-safe. When no layout parses the text, null is
            // returned instead of an exception.
            try {
                return new SimpleDateFormat(format, Locale.getDefault()).parse(jsonElement.getAsString());
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        if(src == null){
            return new JsonNull();
        }else{
            // Seconds are dropped; for example, a time of 14:05:37 is written as the
            // year-month-day, a T, then 14:05.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            String date = df.format(src);
            return new JsonPrimitive(date);
        }
    }
}
