/*
 * Shows a YouTube player for the id in the "videoId" extra: onCreate starts player initialization
 * with the API key and this activity as listener, success loads the video unless the player was
 * restored, and failure shows a toast and closes the screen.
 */
package br.com.mc2.filmow.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.support.utils.Constants;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the trailer whose YouTube id arrives in the "videoId" extra.
 */
public class YoutubeTrailerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_trailer);

        // Null when the launching intent carries no "videoId" extra; loadVideo then receives null.
        videoId = getIntent().getStringExtra("videoId");

        YouTubePlayerView playerView = findViewById(R.id.activity_youtube_trailer_player);
        playerView.initialize(Constants.YOUTUBE_API_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps playing where it was, so the video is loaded only the first
        // time.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, R.string.activity_youtube_trailer_error, Toast.LENGTH_SHORT).show();
        // Closing the activity avoids leaving an empty player on screen.
        finish();
    }
}
