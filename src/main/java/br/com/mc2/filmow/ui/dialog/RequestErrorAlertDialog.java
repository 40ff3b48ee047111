package br.com.mc2.filmow.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.mc2.filmow.R;

/**
 * An activity shown as a dialog, so it can be opened from the application context that
 * RequestErrorEvent holds. It shows the "message" extra; OK closes it.
 */
public class RequestErrorAlertDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request_error);

        ((TextView) findViewById(R.id.dialog_request_error_message)).setText(getIntent().getStringExtra("message"));

        findViewById(R.id.dialog_request_error_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
