/*
 * Runs a Retrofit call synchronously on the caller's thread and turns its outcome into either the
 * parsed body or a RestException subclass, giving the proxy methods one error model. execute
 * returns the body for any 2xx status, hands other statuses to getError, and wraps transport
 * IOExceptions in NetworkException.
 */
package br.com.mc2.filmow.domain.proxies;

import br.com.mc2.filmow.domain.exception.GenericException;
import br.com.mc2.filmow.domain.exception.NetworkException;
import br.com.mc2.filmow.domain.exception.RestException;
import br.com.mc2.filmow.domain.exception.UnauthorizedException;
import br.com.mc2.filmow.domain.exception.UnknownException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

final class ProxyUtils {
    private ProxyUtils() {
    }

    protected static <T> T execute(Call<T> call) throws RestException {
        try {
            Response<T> response = call.execute();
            if (response.isSuccessful()) {
                // A successful response may still have a null body, which is returned as it is.
                return response.body();
            } else {
                throw getError(response);
            }
        } catch (IOException e) {
            throw new NetworkException("Network exception", e);
        }
    }

    private static RestException getError(Response response) {
        RestException e;
        // A 401 becomes UnauthorizedException, and a 500 or 301 becomes GenericException, both
        // with the status message. Every other code yields an UnknownException holding the code
        // and the error body.
        switch (response.code()) {
            case 401:
                e = new UnauthorizedException(response.message());
                break;
            case 500:
            case 301:
                e = new GenericException(response.message());
                break;
            default:
                e = new UnknownException(
                        "Unknow Error",
                        "",
                        response.code(),
                        response.errorBody());
                break;
        }
        return e;
    }

}
