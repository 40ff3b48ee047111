/*
 * Shows a user's idols list by hosting an ArtistFragment_ built with the IDOLS request type and
 * the USER_ID extra, added once under a fixed tag. updateUI runs after the views are bound and on
 * each server request. Any result this screen receives from an activity it started is passed on as
 * its own result to whoever opened it.
 */
package br.com.mc2.filmow.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.fragment.ArtistFragment_;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.custom_listview_content)
public class UserIdolsActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Fragment tag used to find an already added idols fragment.
     */
    private static final String TAG = "activity_user_idols_fragment";

    @ViewById(R.id.custom_listview_fragment_container)
    public View container;

    @Extra("USER_ID")
    public Integer userId;

    @Override
    public String screenName() {
        return getString(R.string.fragment_menu_item_idols);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are never consumed.
        return false;
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.fragment_menu_item_idols));
        }
    }

    @Override
    public void onServerRequest() {
        // This override only makes sure the fragment is present. It does not call the superclass
        // handler.
        updateUI();
    }

    @AfterViews
    @UiThread
    public void updateUI() {
        // The tag lookup makes repeat calls, and recreation with restored fragments, reuse the
        // existing fragment instead of adding a duplicate.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = ArtistFragment_.builder()
                    .requestType(CustomListView.RequestType.IDOLS.name())
                    .userId(userId)
                    .build();

            getSupportFragmentManager()
                    .beginTransaction().add(container.getId(), fragment, TAG).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies the received result code and data as this activity's result, so the caller sees
        // them when this screen finishes.
        setResult(resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
