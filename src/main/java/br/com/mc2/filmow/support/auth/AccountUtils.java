/*
 * Registers the app's sync account with the Android AccountManager and turns on syncing for it.
 * createSyncAccount takes the account from GenericAccountService on its first call and keeps it in
 * the static sAccount. It then tries to add the account explicitly. Only when that add succeeds
 * does it mark the account syncable, enable automatic sync with the package name as authority, and
 * record a setup flag in the default shared preferences.
 */
package br.com.mc2.filmow.support.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.preference.PreferenceManager;

public class AccountUtils {
    /**
     * Shared by all calls and filled only while it is still null, so later calls reuse the same
     * Account object.
     */
    public static Account sAccount;
    private static final String PREF_SETUP_COMPLETE = "setup_complete";
    private static final long SYNC_FREQUENCY = 24 * 60 * 60;  // 1 day (in seconds)
    /**
     * Create a new dummy account for the sync adapter
     *
     * @param activity The calling activity
     */
    public static void createSyncAccount(Activity activity) {

        boolean setupComplete = PreferenceManager
                .getDefaultSharedPreferences(activity).getBoolean(PREF_SETUP_COMPLETE, false);

        if (sAccount == null) {
            sAccount = GenericAccountService.getAccount(activity);
        }

        AccountManager accountManager =
                (AccountManager) activity.getSystemService(Context.ACCOUNT_SERVICE);

        // Returns false when the account already exists or cannot be added; in that case no sync
        // setting or preference is changed.
        boolean accountCreated = accountManager.addAccountExplicitly(sAccount, null, null);

        if (accountCreated) {
            ContentResolver.setIsSyncable(sAccount, activity.getPackageName(), 1);
            ContentResolver.setSyncAutomatically(sAccount, activity.getPackageName(), true);
            if (!setupComplete) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(PREF_SETUP_COMPLETE, true).apply();
            }
        }
    }
}
