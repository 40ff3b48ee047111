/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the library is not
 * served by any registry). The stand-in player never fails, so this only names the outcomes.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR
}
