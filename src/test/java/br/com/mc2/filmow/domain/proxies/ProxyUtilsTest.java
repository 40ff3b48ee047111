/*
 * Provokes each failure kind from Proxy_. No sign-in gives UnauthorizedException, and a 404 gives
 * UnknownException with the code kept. A 500 from a local stub gives GenericException, and a
 * stopped server gives NetworkException.
 */
package br.com.mc2.filmow.domain.proxies;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.domain.exception.GenericException;
import br.com.mc2.filmow.domain.exception.NetworkException;
import br.com.mc2.filmow.domain.exception.RestException;
import br.com.mc2.filmow.domain.exception.UnauthorizedException;
import br.com.mc2.filmow.domain.exception.UnknownException;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** How ProxyUtils turns failed Proxy_ calls into the exceptions the controllers show. */
public class ProxyUtilsTest extends AppUnderTest {

    /**
     * Returns the RestException a call throws. Any other exception propagates, and a call that
     * returns normally fails the test.
     */
    private static RestException failure(Callable<?> call) throws Exception {
        try {
            call.call();
        } catch (RestException e) {
            return e;
        }
        fail("the call did not fail");
        // Never reached after fail, but the method needs a return to compile.
        return null;
    }

    @Test
    public void noTokenIsUnauthorizedAndOtherCodesUnknownWithTheCode() throws Exception {
        final Proxy_ proxy = Proxy_.getInstance_(app);
        assertEquals(UnauthorizedException.class, failure(() -> proxy.getMe()).getClass());
        RestException missing = failure(() -> proxy.getMovieDetail(999));
        assertEquals(UnknownException.class, missing.getClass());
        // statusCode is read by reflection to confirm that the 404 was kept.
        Field status = RestException.class.getDeclaredField("statusCode");
        status.setAccessible(true);
        assertEquals(404, status.get(missing));
    }

    @Test
    public void aFailingServerIsGenericAndAStoppedOneANetworkError() throws Exception {
        // Port 0 lets the system choose a free port. The stub answers every path with 500 and,
        // through length -1, no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // api.url is set before getInstance_ so that the proxy obtained next sends to the stub.
        System.setProperty("api.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/api/");
        final Proxy_ proxy = Proxy_.getInstance_(app);
        assertEquals(GenericException.class, failure(() -> proxy.getMe()).getClass());
        // Once the stub stops, its port no longer answers, so the same call fails to connect.
        failing.stop(0);
        assertEquals(NetworkException.class, failure(() -> proxy.getMe()).getClass());
    }
}
