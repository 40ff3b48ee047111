/*
 * Checks that TrailerUtil takes the video id from YouTube and Dailymotion links and builds each
 * site's thumbnail URL from that id.
 */
package br.com.mc2.filmow.support.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TrailerUtilTest {

    @Test
    public void youtubeHashAndPreviewComeFromBothUrlForms() {
        assertEquals("dQw4w9WgXcQ", TrailerUtil.extractYoutubeHash("https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        // The short youtu.be form has no v parameter, yet yields the same id as the watch form.
        assertEquals("dQw4w9WgXcQ", TrailerUtil.extractYoutubeHash("https://youtu.be/dQw4w9WgXcQ"));
        // A null link gives an empty id rather than an exception.
        assertEquals("", TrailerUtil.extractYoutubeHash(null));
        assertEquals("http://img.youtube.com/vi/dQw4w9WgXcQ/0.jpg",
                TrailerUtil.getYoutubePreviewUrl("https://youtu.be/dQw4w9WgXcQ"));
    }

    @Test
    public void aYoutubeUrlWithoutVGivesAnEmptyId() {
        // The embed path holds the id but has no v parameter, and the expected id is empty.
        assertEquals("", TrailerUtil.extractYoutubeHash("https://www.youtube.com/embed/dQw4w9WgXcQ"));
    }

    @Test
    public void dailymotionHashIsTheLastSegmentAfterVideo() {
        assertEquals("x2jvvep", TrailerUtil.extractDalymotionHash("http://www.dailymotion.com/video/x2jvvep"));
        // A bare id with no video segment comes back unchanged.
        assertEquals("x2jvvep", TrailerUtil.extractDalymotionHash("x2jvvep"));
        assertEquals("http://www.dailymotion.com/thumbnail/video/x2jvvep",
                TrailerUtil.getDalymotionPreviewUrl("http://www.dailymotion.com/video/x2jvvep"));
    }
}
