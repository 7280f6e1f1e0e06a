/*
 * A Runnable that fits the splash background to the activity's screen. It reads the default
 * display's pixel size and asks the image loader to resize the drawable to that width and height
 * before setting it on the view.
 */
package com.qualaro.robin.kotlin.auth;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.thefringedpineapple.R;
import com.qualaro.utils.ImageLoader;

final class BackgroundImageLoader implements Runnable {
	final Activity activity;
	final ImageView imageView;

	@Override
	public final void run() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager windowManager = activity.getWindowManager();
		windowManager.getDefaultDisplay().getMetrics(displaymetrics);
		// For example, a 1080 by 2340 display leads to resize(1080, 2340), with width first.
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		// Scale the splash background down to the screen size.
		ImageLoader.with(activity).load(R.drawable.bg_splash).resize(width, height).onlyScaleDown().into(imageView);
	}

	BackgroundImageLoader(Activity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
}
