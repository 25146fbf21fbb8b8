/*
 * Declares loadVideo, which takes the id of the video to request.
 */
package com.dravotia.org.featuresmalltown.presentation.main;

public interface VideoDetailLoader {
    void loadVideo(String videoId);
}
