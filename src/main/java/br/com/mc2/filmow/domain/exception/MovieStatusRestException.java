/*
 * RestException subtype whose single constructor forwards message, URL, HTTP status and response
 * body.
 */
package br.com.mc2.filmow.domain.exception;

import okhttp3.ResponseBody;

public class MovieStatusRestException extends RestException {

    public MovieStatusRestException(String message, String url, int status, ResponseBody response) {
        super(message, url, status, response);
    }
}
