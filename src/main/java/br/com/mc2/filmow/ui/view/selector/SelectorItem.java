/*
 * One option of the selector, labelled with its Gender. A tap posts that gender on the default
 * EventBus. Every attached item, including this one, receives it in onEvent and marks itself
 * selected and enabled only if the gender matches its own. setGender must be called after the
 * views are bound, because it writes to textView.
 */
package br.com.mc2.filmow.ui.view.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.Gender;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_selector_item)
public class SelectorItem extends LinearLayout {
    @ViewById(R.id.view_selector_item_layout)
    public LinearLayout rootView;

    @ViewById(R.id.view_selector_item_text)
    public TextView textView;

    private Gender gender;

    public SelectorItem(Context context) {
        super(context);
    }

    public SelectorItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SelectorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        // Null is rejected because both the label text and the matching in onEvent depend on the
        // gender.
        if(gender == null){
            throw new IllegalArgumentException("Gender Cannot Be Null");
        }

        this.gender = gender;
        textView.setText(this.gender.getName(getContext()));
    }

    @Override
    public void setSelected(boolean selected) {
        // Copies the state onto the root layout and the label, so both reflect the selection and
        // not just this outer view.
        super.setSelected(selected);
        rootView.setSelected(selected);
        textView.setSelected(selected);
    }

    @Click(R.id.view_selector_item_layout)
    public void onSelectorItemClick() {
        EventBus.getDefault().post(gender);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(Gender gender){
        // For example, on an event for MALE, the MALE item becomes selected and enabled, while
        // every other item becomes unselected and disabled.
        setSelected(this.gender == gender);
        setEnabled(this.gender == gender);
    }
}
