/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the library is not served by
 * any registry). The real one hosts YouTubePlayerView; this one is a plain Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
