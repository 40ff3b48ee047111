/*
 * One selectable option in the movie status row: a label, an optional second label, and a progress
 * indicator that takes the labels' place while a request runs. configureView sets the selection
 * look. showProgress and dismissProgress swap progress and labels on the main thread.
 */
package br.com.mc2.filmow.ui.view.moviestatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_movie_status_item)
public class MovieStatusItemView extends LinearLayout {

    @ViewById(R.id.view_movie_status_item_layout)
    public View layout;
    @ViewById(R.id.view_movie_status_item_label_layout)
    public View labelLayout;
    @ViewById(R.id.view_movie_status_item_progress)
    public View progress;
    @ViewById(R.id.view_movie_status_item_label)
    public TextView label;
    @ViewById(R.id.view_movie_status_item_second_label)
    public TextView secondLabel;

    public MovieStatusItemView(Context context) {
        super(context);
    }

    public MovieStatusItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovieStatusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This view, its inner layout and the main label are selected together. The second label
     * appears only for a selected item with non-empty text and is kept unselected, so a second
     * label passed with selected false is still hidden.
     */
    public void configureView(String label, String secondLabel, boolean selected) {
        setSelected(selected);
        layout.setSelected(selected);
        this.label.setSelected(selected);
        this.label.setText(label);
        if (selected && secondLabel != null && !secondLabel.isEmpty()){
            this.secondLabel.setText(secondLabel);
            this.secondLabel.setSelected(false);
            this.secondLabel.setVisibility(VISIBLE);
        }
        else {
            this.secondLabel.setVisibility(GONE);
        }
    }

    /**
     * These run on the main thread, so the progress swap can be asked for from a background
     * request.
     */
    @UiThread
    public void showProgress(){
        progress.setVisibility(VISIBLE);
        labelLayout.setVisibility(GONE);
    }
    @UiThread
    public void dismissProgress(){
        progress.setVisibility(GONE);
        labelLayout.setVisibility(VISIBLE);
    }
}
