/*
 * Favorites a movie or an artist through the inherited proxy, returning the resulting Favorite, or
 * null after handing any exception to onRequestError.
 */
package br.com.mc2.filmow.domain.controllers;

import br.com.mc2.filmow.domain.controllers.base.BaseController;
import br.com.mc2.filmow.domain.models.serializable.Favorite;

import org.androidannotations.annotations.EBean;

/**
 * Controller para favoritar filmes e artistas. Aqui serão feitas as chamadas de API de favoritos.
 */
@EBean
public class FavoriteController extends BaseController {

    /**
     * No progress indicator is shown here, so unlike the other controllers these methods never
     * cast the context to BaseActivity.
     */
    public Favorite favoriteMovie(int movieId) {
        Favorite favorite = null;

        try {
            favorite = proxy.favoriteMovie(movieId);
        } catch (Exception e) {
            onRequestError(e);
        }

        return favorite;
    }
    public Favorite favoriteArtist(int artistId) {
        Favorite favorite = null;

        try {
            favorite = proxy.favoriteArtist(artistId);
        } catch (Exception e) {
            onRequestError(e);
        }

        return favorite;
    }

}
