/*
 * Takes the Gson out of Proxy_'s Retrofit and checks its adapters for Date, Boolean,
 * CommentContentType and MovieStatusSee in both directions. Dates accept several text formats and
 * write as date T hour:minute. Content types read in any case and write in lower case, and watch
 * statuses keep their exact names.
 */
package br.com.mc2.filmow.support.serializers;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;
import br.com.mc2.filmow.domain.proxies.Proxy_;
import br.com.mc2.filmow.domain.proxies.base.BaseProxy;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The serializers as the app's REST calls use them: through the Gson BaseProxy builds into Proxy_'s Retrofit. */
public class SerializersTest extends AppUnderTest {
    private Gson gson;

    private static Object field(Class<?> cls, String name, Object of) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    @Before
    public void reachTheProxysGson() throws Exception {
        // BaseProxy's service is a java.lang.reflect.Proxy whose invocation handler keeps its
        // enclosing Retrofit in this$0. Among that Retrofit's converter factories, the
        // GsonConverterFactory holds the Gson.
        Object service = field(BaseProxy.class, "service", Proxy_.getInstance_(app));
        Object handler = Proxy.getInvocationHandler(service);
        Retrofit retrofit = (Retrofit) field(handler.getClass(), "this$0", handler);
        for (Converter.Factory factory : retrofit.converterFactories()) {
            // The last GsonConverterFactory found supplies gson.
            if (factory instanceof GsonConverterFactory) gson = (Gson) field(GsonConverterFactory.class, "gson", factory);
        }
    }

    /**
     * Prints the parsed date as local yyyy-MM-dd HH:mm:ss, so a time part dropped in parsing shows
     * as 00:00:00.
     */
    private String date(String json) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(gson.fromJson(json, Date.class));
    }

    @Test
    public void datesParseInTheListedFormatsTheFirstMatchingPrefixWinning() throws Exception {
        assertEquals("1990-05-12 10:30:00", date("\"May 12, 1990 10:30:00\""));
        assertEquals("1990-05-12 00:00:00", date("\"May 12, 1990\""));
        assertEquals("2016-05-14 21:10:00", date("\"2016-05-14 21:10:00\""));
        assertEquals("2016-05-14 00:00:00", date("\"2016-05-14\""));
        // The plain yyyy-MM-dd format matches first as a prefix, so the 21:10 after the T is
        // dropped.
        assertEquals("2016-05-14 00:00:00", date("\"2016-05-14T21:10:00\""));
        // The two slash forms read differently. With a T time, 12/05/1990 is day first (12 May);
        // without one it is month first (5 December).
        assertEquals("1990-05-12 10:30:00", date("\"12/05/1990T10:30:00\""));
        assertEquals("1990-12-05 00:00:00", date("\"12/05/1990\""));
        // Text matching no format yields null rather than an exception.
        assertNull(gson.fromJson("\"ontem\"", Date.class));
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2016-05-14 09:05");
        // Output keeps hour and minute only, on a 24-hour clock: 09:05 keeps its leading zero, and
        // 21:05 stays 21:05.
        assertEquals("\"2016-05-14T09:05\"", gson.toJson(date));
        assertEquals("\"2016-05-14T21:05\"", gson.toJson(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2016-05-14 21:05")));
    }

    @Test
    public void booleansAreWrittenAsText() {
        assertEquals("\"true\"", gson.toJson(Boolean.TRUE));
        assertEquals("\"false\"", gson.toJson(Boolean.FALSE));
    }

    @Test
    public void contentTypesReadInAnyCaseAndWriteInLowerCase() {
        assertEquals(CommentContentType.MOVIE, gson.fromJson("\"movie\"", CommentContentType.class));
        assertEquals(CommentContentType.NOVELA, gson.fromJson("\"Novela\"", CommentContentType.class));
        // An empty string reads as null for both enum adapters rather than failing.
        assertNull(gson.fromJson("\"\"", CommentContentType.class));
        assertEquals("\"serie\"", gson.toJson(CommentContentType.SERIE));
    }

    @Test
    public void watchStatusesReadAndWriteTheirExactNames() {
        assertEquals(MovieStatusSee.WISHTOSEE, gson.fromJson("\"WISHTOSEE\"", MovieStatusSee.class));
        assertNull(gson.fromJson("\"\"", MovieStatusSee.class));
        assertEquals("\"DONTWANTTOSEE\"", gson.toJson(MovieStatusSee.DONTWANTTOSEE));
    }
}
