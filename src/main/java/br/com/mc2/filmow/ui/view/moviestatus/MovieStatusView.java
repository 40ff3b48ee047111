/*
 * A row of three status options for one movie that shows the user's current choice and a view
 * count, and sends changes through MovieController. The state is movieId, movieStatusSee, created
 * and times. configureView seeds that state. A click runs makeRequest on a background thread. The
 * request's result and UserToggle events from EventBus both go to onEvent, which updates the state
 * and redraws the row through updateView on the main thread.
 */
package br.com.mc2.filmow.ui.view.moviestatus;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.MovieController;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;
import br.com.mc2.filmow.domain.models.serializable.UserToggle;
import br.com.mc2.filmow.support.utils.Constants;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_movie_status)
public class MovieStatusView extends LinearLayout {

    /**
     * The subclass supplies this during construction.
     */
    @Bean
    public MovieController controller;

    @ViewById(R.id.view_movie_status_saw)
    public MovieStatusItemView saw;
    @ViewById(R.id.view_movie_status_wishtosee)
    public MovieStatusItemView wishToSee;
    @ViewById(R.id.view_movie_status_dontwanttosee)
    public MovieStatusItemView dontWantToSee;

    /**
     * The id of the movie this row shows; toggles for any other id are ignored.
     */
    private int movieId;
    private MovieStatusSee movieStatusSee;
    /**
     * An option is shown selected only while this is true.
     */
    private boolean created;
    /**
     * The number of views; 9999 stands for more than five and is shown as infinite.
     */
    private int times;

    public MovieStatusView(Context context) {
        super(context);
    }

    public MovieStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovieStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * This should run before the first click, since makeRequest sends movieId and times as stored
     * here.
     */
    public void configureView(int movieId, MovieStatusSee movieStatusSee, int times) {
        this.movieId = movieId;
        this.movieStatusSee = movieStatusSee;
        this.times = times;
        this.created = true;
        updateView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is registered only while attached, so a detached row receives no UserToggle
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A toggle is applied only for this movie. times takes the event's count when the status is
     * SAW and was created, drops to 0 for a SAW that was not created, and is kept for other
     * statuses. For example, SAW created with 3 sets 3, and WISHTOSEE keeps the old count. A null
     * toggle, as returned by a failed request, changes nothing.
     */
    public void onEvent(UserToggle userToggle) {
        if (!(userToggle == null || userToggle.getMovie() == null)
            && userToggle.getMovie().getId() == movieId){
            created = userToggle.isHasBeenCreated();
            movieStatusSee = userToggle.getStatus();
            times = movieStatusSee.equals(MovieStatusSee.SAW) ? created ? userToggle.getTimes() : 0 : times;
            updateView();
        }
    }

    @Click(R.id.view_movie_status_saw)
    public void onSawClick() {
        makeRequest(saw, MovieStatusSee.SAW);
    }

    @Click(R.id.view_movie_status_wishtosee)
    public void onWishToSeeClick() {
        makeRequest(wishToSee, MovieStatusSee.WISHTOSEE);
    }

    @Click(R.id.view_movie_status_dontwanttosee)
    public void onDontWantToSeeClick() {
        makeRequest(dontWantToSee, MovieStatusSee.DONTWANTTOSEE);
    }

    @Background
    public void makeRequest(MovieStatusItemView view, MovieStatusSee statusSee) {
            // SAW counts one more view before sending; any other status resets times to 0. If the
            // SAW request returns null the count is stepped back, so 2 is sent as 3 and returns to
            // 2 on failure.
            if (statusSee.equals(MovieStatusSee.SAW)) {
                incrementTimes();
            }
            else {
                times = 0;
            }
            // Both progress calls are posted to the main thread by the item's subclass, so they
            // can be made from this background thread.
            view.showProgress();
            UserToggle userToggle = controller.changeMovieStatus(statusSee, times, movieId);
            view.dismissProgress();
            if (userToggle == null && statusSee.equals(MovieStatusSee.SAW)) {
                decrementTimes();
            }
            // A stored change makes the screen that opened the title reload.
            if (userToggle != null) {
                ((Activity) getContext()).setResult(Constants.ACTIVITY_RESULT_NEED_UPDATE_RESULT_CODE);
            }
            // The result goes through the event path so a stored toggle redraws the row; a null
            // result leaves the row as it was.
            onEvent(userToggle);
    }

    // Past five views the count jumps to a value shown as infinite
    private void incrementTimes(){
        // For example, 4 becomes 5, while 5 jumps to 9999.
        if (times < 5){
            times++;
        }
        else {
            times = 9999;
        }
    }

    /**
     * Reverses incrementTimes: 9999 goes back to 5, 3 to 2, 1 to 0, and 0 is left as it is.
     */
    private void decrementTimes(){
        if (times > 0){
            if (times > 5){
                times = 5;
            }
            else {
                times--;
            }
        }
    }

    @UiThread
    public void updateView() {
        // Counts of 10 or more show the infinite label, so 9999 shows it, while 0 to 5 show the
        // number followed by the times label.
        String secondLabel = times >= 10 ?
                getContext().getString(R.string.movie_status_view_infinite_label) :
                (times + getContext().getString(R.string.movie_status_view_times_label));
        // Each option is selected only when it matches the status and that status has been
        // created. A null status selects none. Only the seen option receives the count.
        saw.configureView(getContext().getString(R.string.movie_status_view_saw),
            secondLabel,
            (movieStatusSee == null ? false : movieStatusSee.equals(MovieStatusSee.SAW))
            && created);
        wishToSee.configureView(getContext().getString(R.string.movie_status_view_wishtosee),
            null,
            (movieStatusSee == null ? false : movieStatusSee.equals(MovieStatusSee.WISHTOSEE))
            && created);
        dontWantToSee.configureView(getContext().getString(R.string.movie_status_view_dontwanttosee),
            null,
            (movieStatusSee == null ? false : movieStatusSee.equals(MovieStatusSee.DONTWANTTOSEE))
            && created);
    }
}
