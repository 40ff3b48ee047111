/*
 * Shows the static lost-password layout under an action bar whose title comes from a string
 * resource, with no other behaviour.
 */
package br.com.mc2.filmow.ui.activity.login;

import android.os.Bundle;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.activity.BaseActionBarActivity;

public class LostPasswordActivity extends BaseActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_password);
        setActionBarTitle(R.string.lost_your_password);
    }
}
