package br.com.mc2.filmow.domain.exception;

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
        super(detailMessage);
        this.url = url;
        this.statusCode = statusCode;
        this.response = response;
    }
}
