/*
 * Shows a title and a block of text received as the TITLE and CONTENT intent extras. The title
 * goes in the toolbar, which also gets an up button, and the text goes in a single label.
 */
package br.com.mc2.filmow.ui.activity;

import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_see_more_text)
public class SeeMoreTextActivity extends BaseActivity {


    @ViewById(R.id.activity_see_more_text_label)
    public TextView contentTextView;

    @Extra("TITLE")
    public String title;

    @Extra("CONTENT")
    public String content;

    @Override
    public String screenName() {
        return getString(R.string.activity_see_more_text_screen_name);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A missing TITLE extra gives an empty toolbar title.
            getSupportActionBar().setTitle(title == null ? "" : title);
        }
    }

    @AfterViews
    @UiThread
    public void updateUI() {
        // Runs once the views are bound. A missing CONTENT extra shows an empty label.
        contentTextView.setText(content == null ? "" : content);
    }
}
