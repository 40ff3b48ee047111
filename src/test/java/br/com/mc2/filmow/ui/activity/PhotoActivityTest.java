package br.com.mc2.filmow.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.domain.models.serializable.Image;
import br.com.mc2.filmow.domain.proxies.Proxy_;
import br.com.mc2.filmow.ui.fragment.PhotoFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** A page of the photos (job 19) can be zoomed once its picture has loaded. */
public class PhotoActivityTest extends AppUnderTest {

    @Test
    public void theTappedPictureIsZoomableOnceLoaded() throws Exception {
        // As ImageRecyclerAdapter opens the photos: the larger URL of each of the title's pictures
        signIn("demo_user", "PASSWORD_PLACEHOLDER");
        ArrayList<String> images = new ArrayList<>();
        for (Image image : Proxy_.getInstance_(app).getMovieDetail(1).getImages()) images.add(image.getImage().getLargerUrl());
        Intent intent = new Intent(app, PhotoActivity_.class);
        intent.putStringArrayListExtra("IMAGES", images);
        intent.putExtra("INDEX", 1);
        PhotoActivity_ photos = launch(PhotoActivity_.class, intent);

        await("the tapped picture to zoom", () -> {
            // Picasso hands over finished pictures in batches 200 ms apart, on the host's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Object fragment : photos.getSupportFragmentManager().getFragments()) {
                PhotoFragment page = (PhotoFragment) fragment;
                if (page.imgUrl.equals(images.get(1))) {
                    return page.imageProgressView.image.getScaleType() == ImageView.ScaleType.MATRIX;
                }
            }
            return false;
        });
    }
}
