/*
 * RestException subtype adding no state; constructors forward a message, a message with cause, or
 * a message with URL, status and response body.
 */
package br.com.mc2.filmow.domain.exception;

import okhttp3.ResponseBody;

public class GenericException extends RestException {
    public GenericException(String message) {
        super(message);
    }

    public GenericException(String message, String url, int status, ResponseBody response) {
        super(message, url, status, response);
    }

    public GenericException(String message, Exception exception) {
        super(message, exception);
    }
}
