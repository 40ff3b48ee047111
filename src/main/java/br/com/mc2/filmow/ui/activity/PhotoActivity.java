/*
 * Full-screen photo viewer. The activity receives a list of image urls and a start position as
 * extras. It hands the list to a FragmentStatePagerAdapter, which creates one PhotoFragment per
 * url when the pager asks for it. Once the views exist, it moves the pager to the start position.
 * The toolbar shows an up button and a fixed title.
 */
package br.com.mc2.filmow.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.fragment.PhotoFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Pages through the IMAGES urls, one PhotoFragment each, starting at INDEX.
 */
@EActivity(R.layout.activity_photo)
public class PhotoActivity extends BaseActivity {

    @ViewById(R.id.activity_photo_view_pager)
    public ViewPager viewPager;

    @Extra("IMAGES")
    public ArrayList<String> images;

    @Extra("INDEX")
    public int index;

    @Override
    public String screenName() {
        return getString(R.string.activity_photo_screen_name);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.activity_photo_title));
        }
    }

    @AfterViews
    public void updateUI() {
        // The adapter reads images each time the pager asks for the count or a page, so images
        // must be injected before updateUI runs.
        viewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager(), images));
        // Must come after setAdapter, because the pager ignores the call while it has no adapter.
        viewPager.setCurrentItem(index);
    }

    /**
     * Builds the page for a position on demand from its url.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * This is the same list object the activity passed in, not a copy.
         */
        private ArrayList<String> urls;

        public PhotoPagerAdapter(FragmentManager fragmentManager, ArrayList<String> urls) {
            super(fragmentManager);
            this.urls = urls;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on each call; FragmentStatePagerAdapter calls this again for
            // a page whose fragment it has destroyed.
            return PhotoFragment.newInstance(urls.get(position));
        }

        @Override
        public int getCount() {
            // With 3 urls the pages are 0 to 2, and ViewPager clamps a larger start index to 2.
            return urls.size();
        }
    }
}
