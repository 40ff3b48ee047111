/*
 * Shows one image from the URL passed as the IMAGE_URL argument and, once the image has loaded,
 * adds PhotoView's pinch-zoom and pan handling to it.
 */
package br.com.mc2.filmow.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.support.widget.ImageProgressView;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoViewAttacher;

@EFragment(R.layout.fragment_photo)
public class PhotoFragment extends BaseFragment implements ImageProgressView.OnImageLoadCallback {

    @ViewById(R.id.fragment_photo_detail_image)
    public ImageProgressView imageProgressView;

    @FragmentArg("IMAGE_URL")
    public String imgUrl;

    public static PhotoFragment newInstance(String imgUrl) {
        Bundle args = new Bundle();

        args.putString("IMAGE_URL", imgUrl);

        PhotoFragment_ fragment = new PhotoFragment_();

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public String screenName() {
        return getString(R.string.fragment_photo_screen_name);
    }

    @Override
    public void updateUI() {
        // Passes the URL to the view and registers this fragment to be told when the image has
        // loaded.
        imageProgressView.setImgUrl(imgUrl);
        imageProgressView.setOnImageLoadCallback(this);
    }

    @Override
    public void onServerRequest() {

    }

    @Override
    public void onImageLoad(ImageView imageView) {
        // With parent interception allowed, once the picture is panned to its border a further
        // drag goes to an enclosing scrolling container such as a pager.
        new PhotoViewAttacher(imageView).setAllowParentInterceptOnEdge(true);
    }
}
