package br.com.mc2.filmow.domain.controllers;

import br.com.mc2.filmow.domain.controllers.base.BaseController;
import br.com.mc2.filmow.domain.models.serializable.ArtistDetail;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;

import org.androidannotations.annotations.EBean;

/**
 * Controller para as paginas de artistas. Aqui serão feitas as chamadas de API para dados dos artistas.
 */
@EBean
public class ArtistController extends BaseController {

    public ArtistDetail getArtistDetail(int artistId) {
        ArtistDetail artistDetail = null;
        ((BaseActivity) context).showProgress();

        try {
            artistDetail = proxy.getArtistDetail(artistId);
            ((BaseActivity) context).dismissProgress();
        } catch (Exception e) {
            ((BaseActivity) context).dismissProgress();
            onRequestError(e);
        }

        return artistDetail;
    }

}
