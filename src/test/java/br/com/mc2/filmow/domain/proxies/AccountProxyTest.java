/*
 * Covers the maria, bia and carlos accounts against the server the base class exposes. Success
 * returns a SocialResponse holding the OAuth token pair. Failures arrive as RestException
 * subclasses, and only the wrong-password case carries a server message. Registration and Facebook
 * linking change server state, so later sign-ins in the same test see the new account.
 */
package br.com.mc2.filmow.domain.proxies;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.domain.bodies.RegisterWithFacebookBody;
import br.com.mc2.filmow.domain.bodies.RegisterWithFilmowBody;
import br.com.mc2.filmow.domain.exception.RestException;
import br.com.mc2.filmow.domain.exception.UnknownException;
import br.com.mc2.filmow.domain.models.SocialResponse;

import org.junit.Test;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** Sign-in, registration and Facebook connect through Proxy_, as LoginController and RegisterController call them. */
public class AccountProxyTest extends AppUnderTest {

    @Test
    public void passwordLoginGivesTheUsersTokensAndAWrongPasswordTheServersMessage() throws Exception {
        SocialResponse tokens = Proxy_.getInstance_(app).loginWithFilmow(app, "maria", "maria123");
        assertEquals("tok-maria", tokens.getOauthToken());
        assertEquals("sec-maria", tokens.getOauthTokenSecret());
        try {
            Proxy_.getInstance_(app).loginWithFilmow(app, "maria", "wrong");
            fail("signed in with a wrong password");
        } catch (RestException e) {
            assertEquals("Usuário ou senha inválidos.", e.getMessage());
        }
    }

    @Test
    public void theAccessTokenCallKeepsTheCredentialsOutOfItsUrl() throws Exception {
        // A bare Retrofit with only the scalars converter calls Endpoints directly. That lets the
        // raw form-encoded reply be read as a String and the request inspected before sending.
        Endpoints endpoints = new Retrofit.Builder().baseUrl(server.getApiUrl())
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(Endpoints.class);
        // The endpoint takes the password first and the login second, the reverse of the proxy's
        // loginWithFilmow.
        Call<String> call = endpoints.loginWithFilmow("maria123", "maria");
        // call.request() builds the request without sending it, and the password must not appear
        // anywhere in its URL.
        assertFalse(call.request().url().toString().contains("maria123"));
        assertEquals("oauth_token=tok-maria&oauth_token_secret=sec-maria", call.execute().body());
    }

    @Test
    public void aRegisteredUserSignsInAndATakenLoginIsRefused() throws Exception {
        RegisterWithFilmowBody body = new RegisterWithFilmowBody();
        body.setLogin("bia");
        body.setPassword("bia123");
        body.setEmail("bia@example.com");
        body.setName("Bia Costa");
        body.setGender("f");
        // Day, month and year go as separate strings. Day 1, month 2 and year 2000 come back from
        // getMe as 2000-02-01.
        body.setBirthday("1");
        body.setBirthmonth("2");
        body.setBirthyear("2000");
        body.setCountry("Brasil");
        Proxy_.getInstance_(app).registerWithFilmow(body);
        signIn("bia", "bia123");
        assertEquals("Bia Costa", Proxy_.getInstance_(app).getMe().getName());
        assertEquals("2000-02-01", new SimpleDateFormat("yyyy-MM-dd").format(Proxy_.getInstance_(app).getMe().getBirthday()));
        // Only the email changes, so the second attempt clashes on the login alone. It fails as
        // UnknownException, with no server text like the wrong password's.
        body.setEmail("other@example.com");
        try {
            Proxy_.getInstance_(app).registerWithFilmow(body);
            fail("registered a taken login");
        } catch (UnknownException expected) {
        }
    }

    @Test
    public void facebookConnectFindsTheLinkedUserAndRegistrationLinksANewOne() throws Exception {
        Proxy_ proxy = Proxy_.getInstance_(app);
        assertEquals("tok-maria", proxy.loginWithFacebook("FB-TOKEN-MARIA").getOauthToken());
        // An unlinked Facebook token raises no exception; the reply carries error text and no
        // token.
        SocialResponse unknown = proxy.loginWithFacebook("FB-NEW");
        assertEquals("Conta do Facebook não cadastrada.", unknown.getError());
        assertNull(unknown.getOauthToken());

        RegisterWithFacebookBody body = new RegisterWithFacebookBody();
        body.setFacebookAccessToken("FB-NEW");
        body.setUsername("carlos");
        body.setEmail("carlos@example.com");
        body.setPassword1("carlos1");
        body.setPassword2("carlos1");
        SocialResponse registered = proxy.registerWithFacebook(body);
        // The new account works both ways, by Facebook token and by login with password1, and both
        // give the same OAuth token.
        assertEquals(registered.getOauthToken(), proxy.loginWithFacebook("FB-NEW").getOauthToken());
        assertEquals(registered.getOauthToken(), proxy.loginWithFilmow(app, "carlos", "carlos1").getOauthToken());
    }
}
