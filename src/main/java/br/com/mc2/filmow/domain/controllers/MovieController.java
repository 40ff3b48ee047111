/*
 * Handles movie-screen requests through the proxy: fetching details, changing the user's status on
 * a movie and rating it. Each method catches any Exception, reports it through onRequestError and
 * then returns null. getMovieDetail and rateMovie cast context to BaseActivity to show the
 * progress indicator, and they dismiss it on both the success and the failure path.
 * changeMovieStatus does not touch the progress indicator.
 */
package br.com.mc2.filmow.domain.controllers;

import br.com.mc2.filmow.domain.controllers.base.BaseController;
import br.com.mc2.filmow.domain.enums.MovieStatusSee;
import br.com.mc2.filmow.domain.models.serializable.MovieDetail;
import br.com.mc2.filmow.domain.models.serializable.UserToggle;
import br.com.mc2.filmow.domain.models.serializable.UserToggleRate;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;

import org.androidannotations.annotations.EBean;

@EBean
public class MovieController extends BaseController {

    public MovieDetail getMovieDetail(int movieId) {
        ((BaseActivity) context).showProgress();
        // Stays null when the proxy throws, so a null return means either a failed request,
        // already reported through onRequestError, or a null from the proxy.
        MovieDetail movie = null;

        try {
            movie = proxy.getMovieDetail(movieId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return movie;
    }

    public UserToggle changeMovieStatus(MovieStatusSee movieStatusSee, int add, int movieId) {
        UserToggle userToggle = null;

        try {
            // movieStatusSee and add are forwarded unchanged; how add is read is up to the proxy.
            userToggle = proxy.changeMovieStatus(movieStatusSee, add, movieId);
        } catch (Exception e) {
            onRequestError(e);
        }

        return userToggle;
    }

    public UserToggleRate rateMovie(int rate, int movieId) {
        ((BaseActivity) context).showProgress();

        UserToggleRate userToggleRate = null;

        try {
            // dismissProgress comes after the proxy call, so the indicator stays up for the whole
            // request.
            userToggleRate = proxy.rateMovie(rate, movieId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return userToggleRate;
    }

}
