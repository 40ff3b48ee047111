/*
 * Keeps the signed-in user for the whole app as an AndroidAnnotations singleton, caching it in
 * memory and persisting it in a SnappyDB database named USER_BASE under the key USER. Tokens are
 * not stored here: the token, token secret and Facebook token are user data on the account that
 * GenericAccountService returns, read and written through AccountManager. Each database helper
 * opens the database, performs one operation and closes it in finally, printing SnappyDB errors
 * instead of throwing them.
 */
package br.com.mc2.filmow.domain.models;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import br.com.mc2.filmow.domain.models.serializable.Me;
import br.com.mc2.filmow.support.auth.GenericAccountService;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class Session {
    private Me user;

    private Account account;
    private AccountManager accountManager;


    /**
     * Reads from storage only while the cached user is null, so if no user is stored, every call
     * reads the database again.
     */
    public Me getUser(Context context) {
        if (user == null) user = getLocalUser(context);
        return user;
    }

    /**
     * The in-memory copy is replaced before saving, so it stays set even if the write fails;
     * passing null clears both.
     */
    public void setUser(Context context, Me user) {
        this.user = user;
        saveLocalUser(context, user);
    }

    public void setFacebookToken(Context context, String token) {
        account = GenericAccountService.getAccount(context);
        accountManager = AccountManager.get(context);
        accountManager.setUserData(account, "facebook_token", token);
    }

    /**
     * Each token getter looks up the account and AccountManager again and overwrites both fields
     * before reading its key.
     */
    public String getToken(Context context) {
        account = GenericAccountService.getAccount(context);
        accountManager = AccountManager.get(context);
        return accountManager.getUserData(account, "token");
    }

    public String getTokenSecret(Context context) {
        account = GenericAccountService.getAccount(context);
        accountManager = AccountManager.get(context);
        return accountManager.getUserData(account, "token_secret");
    }

    public String getFacebookToken(Context context) {
        account = GenericAccountService.getAccount(context);
        accountManager = AccountManager.get(context);
        return accountManager.getUserData(account, "facebook_token");
    }

    /**
     * Authentication here means only that a user object exists in memory or storage; tokens are
     * not checked.
     */
    public boolean isAuthenticated(Context context) {
        return getUser(context) != null;
    }

    private void saveLocalUser(Context context, Me user) {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(context, "USER_BASE");
            if (user == null) snappydb.del("USER");
            else snappydb.put("USER", user);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            try {
                // The close is guarded so that a failed open, which leaves snappydb null, does not
                // cause a second error.
                if (snappydb != null && snappydb.isOpen()) snappydb.close();
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
    }

    private Me getLocalUser(Context context) {
        DB snappydb = null;
        Me item = null;
        try {
            snappydb = DBFactory.open(context, "USER_BASE");
            item = snappydb.getObject("USER", Me.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            try {
                if (snappydb != null && snappydb.isOpen()) snappydb.close();
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    private void saveLocal(Context context, String tag, String token) {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(context, "USER_BASE");
            if (token == null) snappydb.del(tag);
            else snappydb.put(tag, token);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            try {
                if (snappydb != null && snappydb.isOpen()) snappydb.close();
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any read error leaves item null, which becomes an empty string, so callers cannot tell a
     * missing key from an empty value.
     */
    private String getLocal(Context context, String tag) {
        DB snappydb = null;
        String item = null;
        try {
            snappydb = DBFactory.open(context, "USER_BASE");
            item = snappydb.get(tag);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            try {
                if (snappydb != null && snappydb.isOpen()) snappydb.close();
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
        if (item == null) item = "";
        return item;
    }
}
