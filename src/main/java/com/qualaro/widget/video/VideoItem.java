/*
 * Pairs one video URL with the player that VideoAdapter creates for it, plus a playWhenReady flag
 * that decides autoplay when the row binds. Keeping the player here lets playOnly reach every
 * row's player by index.
 */
package com.qualaro.widget.video;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class VideoItem {
    Boolean playWhenReady = false;
    SimpleExoPlayer player;
    private String url;

    public VideoItem(String url, Context context) {
        this.url = url;
    }

    public Boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public String getUrl() {
        return url;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }
}
