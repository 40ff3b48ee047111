package br.com.mc2.filmow.support.utils;

import com.google.gson.Gson;

/**
 * Writes objects as JSON text, for keeping them in preferences.
 */
public class JsonUtil {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
