/*
 * Launches the lost-password screen without signing in and checks the title on its action bar.
 */
package br.com.mc2.filmow.ui.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.ui.activity.login.LostPasswordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LostPasswordActivityTest extends AppUnderTest {

    @Test
    public void itOpensUnderItsTitle() {
        AppCompatActivity screen = launch(LostPasswordActivity.class, new Intent(app, LostPasswordActivity.class));
        assertEquals("Esqueceu sua senha?", screen.getSupportActionBar().getTitle().toString());
    }
}
