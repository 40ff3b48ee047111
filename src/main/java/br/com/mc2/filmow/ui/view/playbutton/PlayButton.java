/*
 * Shows a play control for a list of videos only when one video has a URL containing "youtube".
 * Tapping it opens YoutubeTrailerActivity for that URL. configureView must run before any tap,
 * because the tap handler reads the URL it picked.
 */
package br.com.mc2.filmow.ui.view.playbutton;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.models.serializable.Video;
import br.com.mc2.filmow.support.utils.TrailerUtil;
import br.com.mc2.filmow.ui.activity.YoutubeTrailerActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.view_play_button)
public class PlayButton extends LinearLayout {
    private String videoUrl;
    private ArrayList<Video> videos;

    public PlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configureView(ArrayList<Video> videos){
        if (videos != null && !videos.isEmpty()) {
            setVisibility(VISIBLE);
            this.videos = videos;
            // Cleared so that a URL from an earlier non-empty list is not reused. A null or empty
            // list skips this step and just hides the view.
            videoUrl = null;

            // Takes the first URL containing "youtube". For example, with a null URL followed by a
            // matching one, the null is skipped and the second is used. If no URL matches, the
            // view ends up GONE.
            for(Video video : videos){
                 if (video.getUrl() != null && video.getUrl().contains("youtube")){
                     videoUrl = video.getUrl();
                     break;
                 }
            }

            setVisibility(videoUrl == null || videoUrl.isEmpty() ? GONE : VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Click(R.id.view_play_button_layout)
    public void onPlayButtonClick() {
        Intent intent = new Intent(getContext(), YoutubeTrailerActivity.class);

        // The extra holds what TrailerUtil.extractYoutubeHash returns for the chosen URL, under
        // the key "videoId".
        intent.putExtra("videoId", TrailerUtil.extractYoutubeHash(videoUrl));
        getContext().startActivity(intent);
    }
}
