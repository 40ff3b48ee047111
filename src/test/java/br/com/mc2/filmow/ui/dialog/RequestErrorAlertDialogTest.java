/*
 * Checks that a request error sent through EventEmitter starts RequestErrorAlertDialog showing its
 * message, and that OK finishes the dialog. Before emitting, startEventsAfresh clears the static
 * register and EventBus's default instance by reflection and runs app.onCreate again, so the
 * subscriber that answers the event belongs to this test's application.
 */
package br.com.mc2.filmow.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.things.to.delete.after.refactoring.event.EventEmitter;
import br.com.mc2.filmow.things.to.delete.after.refactoring.event.EventRegister;
import br.com.mc2.filmow.things.to.delete.after.refactoring.event.RequestErrorMessage;

import de.greenrobot.event.EventBus;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestErrorAlertDialogTest extends AppUnderTest {

    /**
     * The register and the bus outlive the application of an earlier test in this process: start
     * them afresh and let this test's application register its events, as on a device.
     */
    private void startEventsAfresh() throws Exception {
        // Both are static fields; setting them to null drops the instances left over from earlier
        // tests, and EventBus builds a new default bus when asked for one again.
        for (Field field : new Field[]{EventRegister.class.getDeclaredField("eventRegister"),
                EventBus.class.getDeclaredField("defaultInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        app.onCreate();
    }

    @Test
    public void anEmittedRequestErrorShowsItsMessageUntilOk() throws Exception {
        startEventsAfresh();
        EventEmitter.getInstance().emit(new RequestErrorMessage("Servidor indisponível"));

        // The dialog is started from the application, not from an activity, so its intent is read
        // from the app's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestErrorAlertDialog.class.getName(), started.getComponent().getClassName());
        // The dialog activity is launched by hand from the captured intent, which lets the test
        // read its views.
        Activity dialog = launch(RequestErrorAlertDialog.class, started);
        assertEquals("Servidor indisponível",
                ((TextView) dialog.findViewById(R.id.dialog_request_error_message)).getText().toString());

        dialog.findViewById(R.id.dialog_request_error_ok).performClick();
        assertTrue(dialog.isFinishing());
    }
}
