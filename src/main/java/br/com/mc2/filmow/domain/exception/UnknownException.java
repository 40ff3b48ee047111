/*
 * RestException subtype adding nothing; constructors hand a message, a message plus cause, or a
 * message with URL, status and response body to the parent.
 */
package br.com.mc2.filmow.domain.exception;

import okhttp3.ResponseBody;

public class UnknownException extends RestException {

    public UnknownException(String message) {
        super(message);
    }

    public UnknownException(String message, String url, int status, ResponseBody response) {
        super(message, url, status, response);
    }

    public UnknownException(String message, Exception exception) {
        super(message, exception);
    }
}
