/*
 * RestException subtype built only from a message, URL, HTTP status and OkHttp response body.
 */
package br.com.mc2.filmow.domain.exception;

import okhttp3.ResponseBody;

public class FavoriteRestException extends RestException {
    public FavoriteRestException(String detailMessage, String url, int statusCode, ResponseBody response) {
        super(detailMessage, url, statusCode, response);
    }
}
