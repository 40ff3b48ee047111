/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (the library is not served by
 * any registry). No video service is reached: initialize() hands over a player at once, and the
 * view shows the id of the video it was given as text.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                setText(videoId);
            }

            @Override
            public void loadVideo(String videoId) {
                setText(videoId);
            }
        }, false);
    }
}
