/*
 * RestException subtype with no fields; constructors pass a message, a message plus cause, or a
 * message with URL, status and response body.
 */
package br.com.mc2.filmow.domain.exception;

import okhttp3.ResponseBody;

public class NetworkException extends RestException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, String url, int status, ResponseBody response) {
        super(message, url, status, response);
    }

    public NetworkException(String message, Exception exception) {
        super(message, exception);
    }

}
