package com.qualaro.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The app's one image loader (Picasso), made on first use.
 */
public final class ImageLoader {
    private static Picasso picasso;

    private ImageLoader() {
    }

    public static synchronized Picasso with(Context context) {
        if (picasso == null) {
            // The loader is built on the application context, so this shared instance holds no
            // activity.
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }
}
