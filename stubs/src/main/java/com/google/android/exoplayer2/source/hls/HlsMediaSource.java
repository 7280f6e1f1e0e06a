// Stand-in for ExoPlayer 2.10 (not served here): a plain player that plays nothing but keeps its state.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class HlsMediaSource extends MediaSource {
    private HlsMediaSource(Uri uri) {
        super(uri);
    }

    public static class Factory {
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        /**
         * Ignored here, unlike in ExoPlayer.
         */
        public Factory setAllowChunklessPreparation(boolean allow) {
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
