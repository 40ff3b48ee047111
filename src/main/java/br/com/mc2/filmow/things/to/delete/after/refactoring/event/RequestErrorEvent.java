/*
 * Handles RequestErrorMessage by starting RequestErrorAlertDialog as an activity, passing the
 * message text under the key "message".
 */
package br.com.mc2.filmow.things.to.delete.after.refactoring.event;

import android.content.Context;
import android.content.Intent;

import br.com.mc2.filmow.ui.dialog.RequestErrorAlertDialog;

public class RequestErrorEvent extends Event<RequestErrorMessage>{

    public RequestErrorEvent(Context context) {
        super(context);
    }

    @Override
    public void onEvent(RequestErrorMessage message) {
        Intent intent = new Intent(getContext(), RequestErrorAlertDialog.class);
        intent.putExtra("message", message.getMessage());
        // The context held here may not be an Activity, for example the one EventRegister
        // supplies, and starting an activity from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
