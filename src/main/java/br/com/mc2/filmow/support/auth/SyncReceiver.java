/*
 * Reacts to a broadcast by running LoginController's account-manager step on a background thread,
 * so onReceive returns without blocking the main thread.
 */
package br.com.mc2.filmow.support.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import br.com.mc2.filmow.domain.controllers.LoginController;

public class SyncReceiver extends BroadcastReceiver {

    private static final String TAG = SyncReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Each broadcast starts a new task with a fresh LoginController that captures the
        // receiver's context; the task produces no result, and completion is only logged.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                Log.d(TAG, "AsyncTask.doInBackground");
                LoginController loginController = new LoginController();
                loginController.performAccountManager(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d(TAG, "AsyncTask.onPostExecute");
            }
        };
        asyncTask.execute();
    }
}
