// Stand-in for ExoPlayer 2.10 (not served here): a plain player that plays nothing but keeps its state.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * A player of one media source: it keeps whether it should play, its volume and its position.
 */
public class SimpleExoPlayer {
    private MediaSource source;
    private boolean playWhenReady;
    private float volume = 1f;
    private long position;

    public void prepare(MediaSource source) {
        this.source = source;
        position = 0;
    }

    public MediaSource getMediaSource() {
        return source;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** Lets go of the source; a released player plays nothing more. */
    public void release() {
        source = null;
        playWhenReady = false;
    }
}
