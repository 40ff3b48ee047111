package br.com.mc2.filmow.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import br.com.mc2.filmow.AppUnderTest;
import br.com.mc2.filmow.R;
import br.com.mc2.filmow.ui.fragment.PhotoFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** A page of the photos (job 19) can be zoomed once its picture has loaded. */
public class PhotoActivityTest extends AppUnderTest {

    @Test
    public void theTappedPictureIsZoomableOnceLoaded() throws Exception {
        // As ImageRecyclerAdapter opens the photos; local pictures, as no image host is reachable
        String base = "android.resource://" + app.getPackageName() + "/";
        ArrayList<String> images = new ArrayList<>(Arrays.asList(base + R.mipmap.like_on, base + R.mipmap.ic_launcher));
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
