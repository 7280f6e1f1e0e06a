// Stand-in for ExoPlayer 2.10 (not served here): a plain player that plays nothing but keeps its state.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    /**
     * The context is ignored here; ExoPlayer keeps it to build renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
