/*
 * Collects sign-up data, checks it as the user types, and sends it through the injected
 * RegisterController as a plain account or tied to a Facebook token. Extras from the caller can
 * prefill the name and e-mail and lock a gender choice. afterViews seeds the birthdate with today
 * and builds a Saripaar validator that each text field runs on change, up to its own position in
 * the Order chain. The birthdate EditText keeps its Calendar in its tag, written by
 * configureBirthdateEditText and the date picker and read back by register. The validation
 * callbacks enable or disable the register button and mark failing fields.
 */
package br.com.mc2.filmow.ui.activity.login;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.RegisterController;
import br.com.mc2.filmow.domain.enums.Gender;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.view.loginbutton.LoginActionButton;
import br.com.mc2.filmow.ui.view.selector.Selector;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

/**
 * Registration form. When opened with a non-empty facebook_id extra, the account is registered
 * with the Facebook token the session kept instead.
 */
@EActivity(value = R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements Validator.ValidationListener {

    @ViewById(R.id.activity_register_name_edittext)
    @NotEmpty(messageResId = R.string.activity_register_name_validation)
    @Order(1)
    public EditText nameEditText;

    /**
     * Order 2 with no rule annotation fixes this field's place in the chain, but it never fails
     * validation; the real date lives in the view's tag.
     */
    @ViewById(R.id.activity_register_birthdate_edittext)
    @Order(2)
    public EditText birthdateEditText;

    @ViewById(R.id.activity_register_email_edittext)
    @NotEmpty(messageResId = R.string.activity_register_email_first_validation)
    @Email(messageResId = R.string.activity_register_email_second_validation)
    @Order(3)
    public EditText emailEditText;

    @ViewById(R.id.activity_register_user_edittext)
    @NotEmpty(messageResId = R.string.activity_register_user_validation)
    @Order(4)
    public EditText userEditText;

    @ViewById(R.id.activity_register_password_edittext)
    @NotEmpty(messageResId = R.string.activity_register_password_first_validation)
    @Password(min = 6, messageResId = R.string.activity_register_password_second_validation)
    @Order(5)
    public EditText passwordEditText;

    @ViewById(R.id.activity_register_confirm_password_edittext)
    @ConfirmPassword(messageResId = R.string.activity_register_confirm_password_validation)
    @Order(6)
    public EditText confirmPasswordEditText;

    @ViewById(R.id.activity_register_register_button)
    public LoginActionButton registerButton;

    @ViewById(R.id.activity_register_gender_spinner)
    public Selector selector;

    @Bean
    public RegisterController controller;

    /**
     * A non-empty value switches register to the Facebook path. Any non-null value, even an empty
     * one, already makes afterViews prefill the name and e-mail.
     */
    @Extra("facebook_id")
    public String facebookId;

    @Extra("name")
    public String name;

    @Extra("email")
    public String email;

    /**
     * Only the exact string male selects MALE; any other non-empty value, such as female, selects
     * FEMALE.
     */
    @Extra("gender")
    public String gender;

    private Validator validator;

    @Override
    public String screenName() {
        return getString(R.string.activity_register_screen_name);
    }

    @AfterViews
    public void configureAnimation()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.fade);
            getWindow().setEnterTransition(transition);

            Transition sharedTransition = TransitionInflater.from(this).inflateTransition(R.transition.move);
            getWindow().setSharedElementEnterTransition(sharedTransition);
        }
    }

    @AfterViews
    public void afterViews()
    {

        if(this.gender != null && !this.gender.equals(""))
        {
            // The selector hears the gender only once attached, so the choice waits for that.
            this.selector.post(new Runnable() {
                @Override
                public void run() {
                    RegisterActivity.this.selector.setSelectedGender(RegisterActivity.this.gender.equals("male") ? Gender.MALE : Gender.FEMALE);
                }
            });
            // The selector is disabled at once, while the gender itself is applied later by the
            // posted Runnable.
            this.selector.setEnabled(false);
        }

        // Puts today's date into both the text and the tag, which selectDate and register read.
        this.configureBirthdateEditText(Calendar.getInstance());
        //Configure validator
        this.validator = new Validator(this);
        this.validator.setValidationListener(this);
        this.validator.setValidationMode(Validator.Mode.BURST);
        // A Facebook sign-up starts with the name and e-mail of the profile
        if (this.facebookId != null) {
            // This comes after the validator is created, so any text-change handler fired by these
            // setText calls finds it ready.
            this.nameEditText.setText(this.name);
            this.emailEditText.setText(this.email);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void configureBirthdateEditText(Calendar calendar)
    {
        // The text is for display only, as slash-separated two-digit day and month and a
        // four-digit year. The Calendar goes in the tag so the numbers never have to be parsed
        // back.
        this.birthdateEditText.setText(
                new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()));
        this.birthdateEditText.setTag(calendar);
    }

    @TextChange(R.id.activity_register_name_edittext)
    public void checkName()
    {
        this.validator.validateTill(this.nameEditText, true);
    }

    @TextChange(R.id.activity_register_email_edittext)
    public void checkEmail()
    {
        this.validator.validateTill(this.emailEditText, true);
    }

    @TextChange(R.id.activity_register_user_edittext)
    public void checkUser()
    {
        this.validator.validateTill(this.userEditText, true);
    }

    @TextChange(R.id.activity_register_password_edittext)
    public void checkPassword()
    {
        this.validator.validateTill(this.passwordEditText, true);
    }

    @TextChange(R.id.activity_register_confirm_password_edittext)
    public void checkConfirmPassword()
    {
        this.validator.validateTill(this.confirmPasswordEditText, true);
    }

    @SuppressLint("SimpleDateFormat")
    @Click(R.id.activity_register_birthdate_edittext)
    public void selectDate()
    {
        // With no tag the picker would open eighteen years before today; when a Calendar is in the
        // tag, the picker opens on that date instead.
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.add(Calendar.YEAR, -18);
        if (this.birthdateEditText.getTag() != null) {
            newCalendar = (Calendar) this.birthdateEditText.getTag();
        }

        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // getInstance keeps the current time of day, and only year, month and day are
                // replaced. monthOfYear is zero-based like Calendar.MONTH, so it passes through
                // unchanged.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                RegisterActivity.this.birthdateEditText.setText(new SimpleDateFormat(
                        "dd/MM/yyyy").format(newDate.getTime()));
                RegisterActivity.this.birthdateEditText.setTag(newDate);
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));


        // The positive button is rebound with the dialog itself as listener, and the dialog's
        // onClick is what delivers the chosen date to onDateSet.
        fromDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.instabug_str_ok), fromDatePickerDialog);
         fromDatePickerDialog.show();
    }

    @Click(R.id.activity_register_register_button)
    public void register(View view)
    {
        String name = this.nameEditText.getText().toString();
        String user = this.userEditText.getText().toString();
        String password = this.passwordEditText.getText().toString();
        String passwordConfirm = this.confirmPasswordEditText.getText().toString();
        String email = this.emailEditText.getText().toString();
        // Day, month and year all come from the tag Calendar, not from the displayed text.
        String day = (((Calendar) this.birthdateEditText.getTag()).get(Calendar.DAY_OF_MONTH)) + "";
        // Calendar.MONTH is zero-based and the server counts from 1, so March is sent as "3".
        String month = (((Calendar) this.birthdateEditText.getTag()).get(Calendar.MONTH) + 1) + "";
        String year = (((Calendar) this.birthdateEditText.getTag()).get(Calendar.YEAR)) + "";
        String gender = this.selector.getSelectedGender().getValue(this);
        // Every plain registration is sent with this fixed country code; the Facebook path sends
        // none.
        String country = "BR";

        // The Facebook path sends only the session's Facebook token, the user name, the e-mail and
        // both passwords. The name, birthdate and gender read above are used only on the plain
        // path.
        if(this.facebookId != null && !this.facebookId.equals(""))
        {
            this.controller.registerWithFacebook(session.getFacebookToken(this), user, email, password, passwordConfirm);
        }
        else {
            this.controller.registerWithFilmow(user, password, email, name, day, month, year, gender, country);
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Success covers only the fields up to the one just edited, and the button is enabled on
        // that result alone.
        this.registerButton.setEnabled(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> list) {
        // Any failure disables the button before each error is shown on its field with setError,
        // or in a long toast for a non-EditText view.
        this.registerButton.setEnabled(false);
        for (ValidationError error : list) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

}
