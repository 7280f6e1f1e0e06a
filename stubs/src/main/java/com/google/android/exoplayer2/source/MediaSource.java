// Stand-in for ExoPlayer 2.10 (not served here): a plain player that plays nothing but keeps its state.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * Media at a URI; a looping source plays the one it wraps again and again.
 */
public class MediaSource {
    private final Uri uri;

    protected MediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
