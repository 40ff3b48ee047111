/*
 * Collects the fields of a Facebook registration through setters only, with no getters. Gson reads
 * the private fields directly, so each field's Java name is its JSON key, except the access token,
 * which is renamed.
 */
package br.com.mc2.filmow.domain.bodies;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of a Facebook registration (POST facebook/connect.json), written by Gson from the
 * fields.
 */
public class RegisterWithFacebookBody {

    /**
     * The snake-case key is given here; the four fields below go out under their own names.
     */
    @SerializedName("facebook_access_token")
    private String facebookAccessToken;

    private String username;
    private String email;
    /**
     * The two passwords are stored as given; nothing in this class compares them.
     */
    private String password1;
    private String password2;

    public void setFacebookAccessToken(String facebookAccessToken) {
        this.facebookAccessToken = facebookAccessToken;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword1(String password1) {
        this.password1 = password1;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }
}
