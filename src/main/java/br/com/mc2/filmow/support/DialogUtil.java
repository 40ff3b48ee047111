package br.com.mc2.filmow.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Simple message dialogs with a single OK button. The Context must be an Activity that is on
 * screen, and the calls must run on the UI thread.
 */
public class DialogUtil {

    private static final String GENERIC_ERROR_MESSAGE = "Ocorreu um erro. Tente novamente.";

    public static void showGenericErrorMessage(Context context) {
        showMessage(GENERIC_ERROR_MESSAGE, context);
    }

    public static void showMessage(int msgId, Context context) {
        showMessage(context.getString(msgId), context);
    }

    public static void showMessage(String message, Context context) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
