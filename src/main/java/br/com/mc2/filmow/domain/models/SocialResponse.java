package br.com.mc2.filmow.domain.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token pair given by a sign-in. The password sign-in answers form-encoded text, read by
 * fromString; facebook/connect answers JSON, read by Gson. error is set, and the tokens are not,
 * when the Facebook account is unknown.
 */
public class SocialResponse {

    @SerializedName(value = "token", alternate = "oauth_token")
    private String oauthToken;

    @SerializedName(value = "token_secret", alternate = "oauth_token_secret")
    private String oauthTokenSecret;

    private String error;

    /**
     * Reads "oauth_token=T&oauth_token_secret=S"; other pairs are ignored and a missing one stays
     * null.
     */
    public static SocialResponse fromString(Context context, String response) {
        SocialResponse socialResponse = new SocialResponse();
        for (String pair : response.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length < 2) continue;
            if ("oauth_token".equals(keyValue[0])) socialResponse.oauthToken = keyValue[1];
            else if ("oauth_token_secret".equals(keyValue[0])) socialResponse.oauthTokenSecret = keyValue[1];
        }
        return socialResponse;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public String getOauthTokenSecret() {
        return oauthTokenSecret;
    }

    public String getError() {
        return error;
    }
}
