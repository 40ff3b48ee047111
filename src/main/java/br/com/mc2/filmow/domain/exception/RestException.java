package br.com.mc2.filmow.domain.exception;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.ResponseBody;

/**
 * Base of every failure of a server call. Checked, and apart from IOException, so callers handle
 * it on its own. The message is what the user is shown.
 */
public class RestException extends Exception {

    private String url;
    private int statusCode;
    private ResponseBody response;

    public RestException(String detailMessage) {
        super(detailMessage);
    }

    public RestException(String detailMessage, Exception exception) {
        super(detailMessage, exception);
    }

    public RestException(String detailMessage, String url, int statusCode, ResponseBody response) {
        super(serverMessage(response, detailMessage));
        this.url = url;
        this.statusCode = statusCode;
        this.response = response;
    }

    /**
     * The server's own "error" text when the body carries one, so the user sees its refusal.
     */
    private static String serverMessage(ResponseBody response, String detailMessage) {
        try {
            JsonElement error = new JsonParser().parse(response.string()).getAsJsonObject().get("error");
            return error == null || !error.isJsonPrimitive() ? detailMessage : error.getAsString();
        } catch (Exception e) {
            return detailMessage;
        }
    }
}
