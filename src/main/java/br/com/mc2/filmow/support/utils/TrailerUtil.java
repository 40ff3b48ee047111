/*
 * Recognises YouTube and Dailymotion trailer URLs by substring and builds thumbnail image URLs by
 * putting the extracted video id into a fixed template.
 */
package br.com.mc2.filmow.support.utils;

public class TrailerUtil {

    private static String YOUTUBE_PREVIEW_BASE_URL = "http://img.youtube.com/vi/{{VIDEO_ID}}/0.jpg";
    private static String DALYMOTION_PREVIEW_BASE_URL = "http://www.dailymotion.com/thumbnail/video/{{VIDEO_ID}}";

    public static boolean isYoutubeVideo(String videoUrl) {
        // The match is case-sensitive and finds the words anywhere in the URL.
        return videoUrl.contains("youtube") || videoUrl.contains("youtu.be");
    }

    public static boolean isDalymotionVideo(String videoUrl) {
        return videoUrl.contains("dalymotion") || videoUrl.contains("dailymotion");
    }

    /**
     * Returns an empty string for a null or unrecognised URL, which leaves the preview URL with an
     * empty id.
     */
    public static String extractYoutubeHash(String videoUrl){
        String hash = "";
        if(videoUrl != null){
            if(videoUrl.contains("youtube") && videoUrl.contains("v=")) {
                // Takes the text after the first "v=", up to any following parameter.
                String[] split = videoUrl.split("v=");
                hash = split[1].split("&")[0];
            }else if(videoUrl.contains("youtu.be")){
                // Everything after youtu.be/ is kept, including any query string.
                String[] split = videoUrl.split("youtu.be/");
                hash = split[1];
            }
        }
        return hash;
    }

    public static String getYoutubePreviewUrl(String videoUrl){
        String videoHash = extractYoutubeHash(videoUrl);
        return YOUTUBE_PREVIEW_BASE_URL.replace("{{VIDEO_ID}}", videoHash);
    }

    public static String extractDalymotionHash(String videoUrl){
        // Takes the piece after the last "video/", so a path ending in video/x7abc gives x7abc;
        // without that marker, the whole URL is used as the id.
        if(videoUrl.contains("video/")) {
            String[] split = videoUrl.split("video/");
            return split[split.length - 1];
        }

        return videoUrl;
    }

    public static String getDalymotionPreviewUrl(String videoUrl){
        String videoHash = extractDalymotionHash(videoUrl);
        return DALYMOTION_PREVIEW_BASE_URL.replace("{{VIDEO_ID}}", videoHash);
    }
}
