package br.com.mc2.filmow.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain base for screens that are not generated, with a title helper for their action bar.
 */
public class BaseActionBarActivity extends AppCompatActivity {

    /**
     * The title reaches the action bar when the screen has one.
     */
    public void setActionBarTitle(int titleRes) {
        setTitle(titleRes);
    }
}
