/*
 * RestException subtype adding no state; its constructors forward a message, a message with cause,
 * or a message with URL, HTTP status and OkHttp response body.
 */
package br.com.mc2.filmow.domain.exception;

import okhttp3.ResponseBody;

public class CommentRestException extends RestException {
    public CommentRestException(String detailMessage) {
        super(detailMessage);
    }

    public CommentRestException(String detailMessage, Exception exception) {
        super(detailMessage, exception);
    }

    public CommentRestException(String detailMessage, String url, int statusCode, ResponseBody response) {
        super(detailMessage, url, statusCode, response);
    }
}
