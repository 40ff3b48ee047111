/*
 * Builds one SelectorItem per Gender value and tracks the chosen gender, using the default
 * EventBus as the only channel. Items and setSelectedGender post a Gender, and this view and every
 * attached item receive it in onEvent. Selection state therefore changes only while the view is
 * registered, between attaching to and detaching from the window. populateSelector runs once the
 * root layout is bound and marks INITIAL_GENDER as chosen.
 */
package br.com.mc2.filmow.ui.view.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.Gender;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_selector)
public class Selector extends LinearLayout {
    private static final Gender INITIAL_GENDER = Gender.MALE;

    @ViewById(R.id.view_selector_layout)
    public LinearLayout rootView;

    private Gender selectedGender;

    public Selector(Context context) {
        super(context);
    }

    public Selector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Selector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Falls back to INITIAL_GENDER before populateSelector has set a value.
     */
    public Gender getSelectedGender() {
        return selectedGender == null ? INITIAL_GENDER : selectedGender;
    }

    public void setSelectedGender(Gender gender) {
        // Does not store the gender itself: selectedGender changes only when the posted event
        // returns through onEvent, so a call made while detached has no effect here.
        if(selectedGender == null || !selectedGender.equals(gender)){
            EventBus.getDefault().post(gender);
        }
    }

    @AfterViews
    public void populateSelector() {
        for(Gender gender : Gender.values()){
            addSelectorItemOnSelector(gender);
        }

        selectedGender = INITIAL_GENDER;
    }

    @UiThread
    public void addSelectorItemOnSelector(Gender gender) {
        // A weight of 1.0 on every item makes the items share the layout's space equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        SelectorItem selectorItem = SelectorItem_.build(getContext());

        selectorItem.setLayoutParams(layoutParams);
        selectorItem.setGender(gender);

        // Only the INITIAL_GENDER item starts selected, which matches the selectedGender value
        // that populateSelector sets.
        selectorItem.setSelected(gender == INITIAL_GENDER);

        rootView.addView(selectorItem);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window lifecycle, so a detached selector stops receiving Gender
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(Gender gender){
        if(selectedGender == null || !selectedGender.equals(gender)){
            selectedGender = gender;
        }
    }
}
