/*
 * RestException subtype with no extra state; its constructors pass a message, a message plus
 * cause, or a message with URL, status and response body upward.
 */
package br.com.mc2.filmow.domain.exception;

import okhttp3.ResponseBody;

public class UnauthorizedException extends RestException {

    public UnauthorizedException(String message) {
        super(message);
    }

    public UnauthorizedException(String message, String url, int status, ResponseBody response) {
        super(message, url, status, response);
    }

    public UnauthorizedException(String message, Exception exception) {
        super(message, exception);
    }
}
