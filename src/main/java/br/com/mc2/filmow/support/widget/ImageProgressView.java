/*
 * A LinearLayout that shows either a progress view or an image, and loads the image from a URL
 * with Picasso. Setting the URL starts the load right away through getImage. When the load
 * finishes, the image view is shown whether it worked or failed. The optional callback is called
 * only when the load succeeds. The view fields are filled in by the subclass ImageProgressView_
 * before any of these methods can use them.
 */
package br.com.mc2.filmow.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.mc2.filmow.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_image_progress)
public class ImageProgressView extends LinearLayout {

    @ViewById(R.id.view_image_progress_layout)
    public View layout;

    @ViewById(R.id.view_image_progress_image)
    public ImageView image;

    @ViewById(R.id.view_image_progress_progress)
    public View progress;

    private String imgUrl;

    private OnImageLoadCallback onImageLoadCallback;

    public ImageProgressView(Context context) {
        super(context);
    }

    public ImageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The load starts as soon as the URL is set. The callback field is read only when a load
     * succeeds, so the callback can be set after this call as long as it is set before the load
     * completes.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        getImage();
    }

    public void setOnImageLoadCallback(OnImageLoadCallback onImageLoadCallback) {
        this.onImageLoadCallback = onImageLoadCallback;
    }

    @UiThread
    public void showProgress() {
        image.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
    }

    @UiThread
    public void showImage() {
        image.setVisibility(VISIBLE);
        progress.setVisibility(GONE);
    }

    @UiThread
    public void getImage() {
        // With a null or empty URL nothing is loaded, and the image view is shown with whatever it
        // already holds.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            Picasso.with(getContext()).load(imgUrl).into(image, new Callback() {
                @Override
                public void onSuccess() {
                    showImage();
                    if (onImageLoadCallback != null) {
                        onImageLoadCallback.onImageLoad(image);
                    }
                }

                @Override
                public void onError() {
                    // On failure the image view is still shown so the progress view is not left on
                    // screen, but the callback is not called.
                    showImage();
                }
            });
        } else {
            showImage();
        }
    }

    public interface OnImageLoadCallback {
        void onImageLoad(ImageView imageView);
    }
}
