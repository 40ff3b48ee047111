/*
 * Handles sign-in with a Filmow username and password or with Facebook. It stores the resulting
 * OAuth token and secret in the device AccountManager and clears them on logout. Filmow login runs
 * in the background, saves the credentials and moves to MainActivity_ once getMe() returns
 * non-null. Facebook login starts on the UI thread, and LoginManager then reports to onSuccess,
 * which calls the server and opens either MainActivity_ or RegisterActivity_. afterViews must run
 * before Facebook login so that the callback is registered.
 */
package br.com.mc2.filmow.domain.controllers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import br.com.mc2.filmow.domain.controllers.base.BaseController;
import br.com.mc2.filmow.domain.models.SocialResponse;
import br.com.mc2.filmow.support.auth.GenericAccountService;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.activity.login.RegisterActivity_;
import br.com.mc2.filmow.ui.activity.main.MainActivity_;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class LoginController extends BaseController implements FacebookCallback<LoginResult> {

    private static final String TAG = LoginController.class.getSimpleName();

    /**
     * Created in afterViews and exposed by getCallbackManager. The Facebook SDK delivers results
     * to this class only through it, so it is null before afterViews runs.
     */
    private CallbackManager callbackManager;

    @Background
    public void loginWithFilmow(String username, String password) {
        // With a null context the call does nothing, because every later step needs the activity.
        if (context != null) {

            ((BaseActivity) context).showProgress();

            try {
                SocialResponse socialResponse = proxy.loginWithFilmow(context, username, password);

                // Credentials are saved with the type "account_type_filmow" before the profile
                // check, so performAccountManager can replay this login even when getMe() returns
                // null.
                updateAccountManager(username, password, socialResponse.getOauthTokenSecret(), socialResponse.getOauthToken(), "account_type_filmow");

                if (getMe() != null) {
                    Intent intent = new Intent(context, MainActivity_.class);
                    context.startActivity(intent);
                    // finishAffinity closes the calling activity and those below it with the same
                    // affinity, so pressing back does not return to login.
                    ActivityCompat.finishAffinity((BaseActivity) context);
                }

                ((BaseActivity) context).dismissProgress();

            } catch (Exception e) {
                Log.e(TAG, "loginWithFilmow", e);
                // The Facebook login state is also cleared, so a failed attempt leaves none
                // behind.
                LoginManager.getInstance().logOut();
                ((BaseActivity) context).dismissProgress();
                onRequestError(e);
            }

        }
    }

    /**
     * Saves the password as the account password and, with the username, token, token secret and
     * account type, as user data on the account from GenericAccountService.getAccount. Facebook
     * login passes null for username and password. Any exception is only logged, so callers cannot
     * tell whether the data was saved.
     */
    public void updateAccountManager(String username, String password, String tokenSecret, String token, String accountType) {
        try {
            Account account = GenericAccountService.getAccount(context);
            final AccountManager accountManager = AccountManager.get(context);

            accountManager.setPassword(account, password);
            accountManager.setUserData(account, "username", username);
            accountManager.setUserData(account, "password", password);
            accountManager.setUserData(account, "token_secret", tokenSecret);
            accountManager.setUserData(account, "token", token);
            accountManager.setUserData(account, "ACCOUNT_TYPE", accountType);
        } catch (Exception e) {
            Log.e("", "", e);
        }
    }

    @UiThread
    public void loginWithFacebook() {
        // Asks only for email and public profile read permissions. The result arrives later
        // through the callback registered in afterViews.
        LoginManager.getInstance().logInWithReadPermissions((BaseActivity) context, Arrays.asList("email", "public_profile"));

    }

    @UiThread
    public void loginWithTwitter() {
    }

    public void logout() {
        try {
            Account account = GenericAccountService.getAccount(context);
            AccountManager accountManager = AccountManager.get(context);

            // Every key written by updateAccountManager is set to null and the session user is
            // dropped, so performAccountManager afterwards finds no ACCOUNT_TYPE and does nothing.
            accountManager.setPassword(account, null);
            accountManager.setUserData(account, "username", null);
            accountManager.setUserData(account, "password", null);
            accountManager.setUserData(account, "token_secret", null);
            accountManager.setUserData(account, "token", null);
            accountManager.setUserData(account, "ACCOUNT_TYPE", null);
            session.setUser(context, null);

        } catch (Exception e) {
            Log.e("", "", e);
        }
    }

    @Background
    public void callLoginFacebook(final LoginResult loginResult) {
        ((BaseActivity) context).showProgress();

        try {
            // A SocialResponse without an error carries the OAuth token and secret, which are
            // stored next.
            SocialResponse socialResponse = proxy.loginWithFacebook(loginResult.getAccessToken().getToken());
            // On an error response the progress indicator stays up until the Graph profile
            // callback in validateFacebookResponse dismisses it.
            if (socialResponse.getError() == null) {
                updateAccountManager(null, null, socialResponse.getOauthTokenSecret(), socialResponse.getOauthToken(), "account_type_facebook");
                getMe();
                ((BaseActivity) context).dismissProgress();
            }

            // Runs for both outcomes; with no error and a null getMe() it does nothing more.
            validateFacebookResponse(loginResult, socialResponse);

        } catch (Exception e) {
            LoginManager.getInstance().logOut();
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }
    }

    /**
     * Restores a stored login. For example, ACCOUNT_TYPE "account_type_filmow" replays
     * loginWithFilmow with the saved username and password, "account_type_facebook" reopens the
     * Facebook dialog, and no stored type, as after logout, does nothing. The AccountManager is
     * read with the given context, while the login calls use the context field.
     */
    public void performAccountManager(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = GenericAccountService.getAccount(context);
        String loginType = accountManager.getUserData(account, "ACCOUNT_TYPE");

        if (loginType != null) {
            try {
                if ("account_type_filmow".equals(loginType)) {
                    String username = accountManager.getUserData(account, "username");
                    String password = accountManager.getUserData(account, "password");

                    // REopen session with filmow server
                    loginWithFilmow(username, password);

                } else if ("account_type_facebook".equals(loginType)) {
                    loginWithFacebook();
                }
            } catch (Exception e) {
                Log.e(TAG, "Error", e);
            }
        }
    }

    @AfterViews
    public void afterViews() {
        callbackManager = CallbackManager.Factory.create();
        // Registering this object as the LoginManager callback routes Facebook results to
        // onSuccess, onCancel and onError.
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The token is saved in the session before the server call, so it is kept even if that
        // call fails.
        session.setFacebookToken(context, loginResult.getAccessToken().getToken());
        callLoginFacebook(loginResult);
    }

    @Override
    public void onCancel() {
        // Cancel and error only clear the Facebook login state; no message is shown.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onError(FacebookException exception) {
        LoginManager.getInstance().logOut();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    private void validateFacebookResponse(final LoginResult loginResult, SocialResponse socialResponse) {
        // An unknown account has no token yet, so me can only be loaded for a known one
        if (socialResponse.getError() != null || getMe() != null) {
            // With no error this branch is reached only when getMe() returned non-null; getMe()
            // runs here a second time after the call in callLoginFacebook.
            if (socialResponse.getError() == null) {
                ((BaseActivity) context).dismissProgress();

                Intent intent = new Intent(context, MainActivity_.class);

                context.startActivity(intent);

                ActivityCompat.finishAffinity((BaseActivity) context);
            } else {
                // Unknown Facebook account: fetch the profile and open registration prefilled
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        ((BaseActivity) context).dismissProgress();

                        // Only the profile fields present become extras. For example, a profile
                        // with id and name but no email or gender yields just facebook_id and
                        // name.
                        Intent intent = new Intent(context, RegisterActivity_.class);
                        // A failed profile request brings no object: registration opens with the token alone
                        if (object == null) object = new JSONObject();
                        try {
                            if (object.has("id")) {
                                intent.putExtra("facebook_id", object.getString("id"));
                            }
                            if (object.has("email")) {
                                intent.putExtra("email", object.getString("email"));
                            }
                            if (object.has("name")) {
                                intent.putExtra("name", object.getString("name"));
                            }
                            if (object.has("gender")) {
                                intent.putExtra("gender", object.getString("gender"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The token is always added, and Facebook is logged out once registration
                        // starts, so the next attempt begins a fresh login.
                        intent.putExtra("facebook_token", loginResult.getAccessToken().getToken());

                        context.startActivity(intent);
                        LoginManager.getInstance().logOut();

                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender");
                request.setParameters(parameters);
                // executeAsync returns at once, and the callback above runs when the profile
                // request completes.
                request.executeAsync();

            }
        }
    }

}
