/*
 * Image button that toggles whether a movie or an artist, identified by itemId, is a favorite.
 * Callers set the id, the starting state and the mode through setMovieId or setArtistId, and each
 * of these redraws the icon. A click flips the state at once and redraws, then asks
 * FavoriteController to favorite the item for the current mode. If the reply carries a status, it
 * is published on the EventBus. The final state is taken from the reply, the optional callback
 * runs, and the icon is redrawn again.
 */
package br.com.mc2.filmow.ui.view.favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.controllers.FavoriteController;
import br.com.mc2.filmow.domain.models.serializable.Favorite;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.UiThread;

@EView
public class FavoriteButton extends ImageView implements View.OnClickListener {
    @Bean
    public FavoriteController controller;
    /**
     * Chooses the icon in updateFavorite; callers set it, and onClick flips it and then overwrites
     * it with the reply.
     */
    private boolean isFavorited;

    private OnclickCallback onClickCallback;
    public int itemId;
    /**
     * Defaults to MOVIE, so if neither setter has run, a click calls favoriteMovie with itemId 0.
     */
    public FavoriteMode mode = FavoriteMode.MOVIE;

    private Favorite favorite;

    public FavoriteButton(Context context) {
        super(context);
    }

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieId(int movieID, boolean isFavorited) {
        this.itemId = movieID;
        this.isFavorited = isFavorited;
        this.mode = FavoriteMode.MOVIE;
        updateFavorite();
    }

    public void setArtistId(int artistId, boolean isFavorited){
        this.itemId = artistId;
        this.isFavorited = isFavorited;
        this.mode = FavoriteMode.ARTIST;
        updateFavorite();
    }

    public void setOnClickCallBack(OnclickCallback callBack) {
        this.onClickCallback = callBack;
    }

    /**
     * Runs once the views are bound, making the button its own click listener.
     */
    @AfterViews
    public void setFavoriteClick() {
        setOnClickListener(this);
    }

    @Override
    @Background
    public synchronized void onClick(View view) {
        hide();
        // The flip shows the new icon before the controller replies.
        isFavorited = !isFavorited;

        updateFavorite();

        switch (mode) {
            case MOVIE:
                favorite = controller.favoriteMovie(itemId);
                break;
            case ARTIST:
                favorite = controller.favoriteArtist(itemId);
                break;
        }

        // The status is marked as created and given the movie before it is posted, so subscribers
        // to its type receive it filled in.
        if (favorite != null && favorite.getStatus() != null) {
            favorite.getStatus().setMovie(favorite.getMovie());
            favorite.getStatus().setHasBeenCreated(true);
            EventBus.getDefault().post(favorite.getStatus());
        }

        // The reply decides the state: a null reply, or one not marked created, shows the off icon
        // even if the flip above turned it on.
        isFavorited = (favorite != null && favorite.isHasBeenCreated());

        if(onClickCallback != null)
            onClickCallback.onClick();

        updateFavorite();
    }

    private void hide() {
    }

    private void show() {
    }

    @UiThread
    public void updateFavorite() {
        setImageResource(isFavorited ? R.drawable.favoritos_on
                : R.drawable.favoritos_off);
        show();
    }

    public interface OnclickCallback {
        void onClick();
    }

    public enum FavoriteMode { ARTIST, MOVIE }
}
