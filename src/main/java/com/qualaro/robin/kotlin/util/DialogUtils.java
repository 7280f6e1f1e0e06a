/*
 * Static helpers, reached through the companion instance, that show the app's dialogs, set
 * activity transition animations, load images with Glide, and check for stored login credentials.
 * Each Material dialog is built non-cancelable, and each of its buttons is wired to a small
 * listener class that runs the caller's callback. The no-internet dialog instead inflates a custom
 * layout. It gives that layout's retry row a listener that runs the callback and then dismisses
 * the dialog. The credential check reads string values from PreferenceStore.
 */
package com.qualaro.robin.kotlin.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import app.resources.ResourceIds;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.thefringedpineapple.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogUtils {
    /**
     * The single companion instance, built with a null marker; callers reach every helper as
     * DialogUtils.companion.method(...).
     */
    public static final DialogUtils.DialogUtilsCompanion companion = new DialogUtils.DialogUtilsCompanion(null);

    public static final class DialogUtilsCompanion {
        /**
         * The dialog is non-cancelable, so back presses and outside taps do not close it; it stays
         * open until one of the two buttons runs its callback.
         */
        public final void showConfirmDialog(Activity activity, String message, String positiveBtnText, String negativeBtnText, Function0<Unit> onPositiveButton, Function0<Unit> onNegativeButton) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(positiveBtnText, "positiveBtnText");
            Intrinsics.checkNotNullParameter(negativeBtnText, "negativeBtnText");
            Intrinsics.checkNotNullParameter(onPositiveButton, "onPositiveButton");
            Intrinsics.checkNotNullParameter(onNegativeButton, "onNegativeButton");
            (new MaterialAlertDialogBuilder(activity, R.style.MaterialThemeOverlay_MaterialComponents_MaterialAlertDialog)).setCancelable(false).setMessage(message).setPositiveButton(positiveBtnText, new ConfirmClickListener(onPositiveButton)).setNegativeButton(negativeBtnText, new CancelClickListener(onNegativeButton)).show();
        }

        public final void showNoInternetDialog(Activity activity, Function0<Unit> onRetryInternetConnection) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(onRetryInternetConnection, "onRetryInternetConnection");
            LayoutInflater inflater = LayoutInflater.from(activity);
            int layoutId = R.layout.activity_no_internet_connection;
            // With a null root the view has no parent yet, so layout_ attributes on the layout's
            // root element are not applied.
            View mDialogView = inflater.inflate(layoutId, null);
            // show() returns the dialog already on screen, and it is made non-cancelable right
            // after that.
            AlertDialog mAlertDialog = (new AlertDialog.Builder(activity)).setView(mDialogView).show();
            mAlertDialog.setCancelable(false);
            Intrinsics.checkNotNullExpressionValue(mDialogView, "mDialogView");
            // The retry row must exist and be a LinearLayout; a null result or another view type
            // throws when the listener is attached.
            View retryView = mDialogView.findViewById(ResourceIds.llRetry);
            ((LinearLayout)retryView).setOnClickListener(new RetryClickListener(onRetryInternetConnection, mAlertDialog));
        }

        /**
         * The user's saved email and password are checked first; only when that email is empty are
         * both values read from the customer's keys, replacing the saved password too.
         */
        public final boolean hasSavedCredentials() {
            String email = PreferenceStore.getValue("USER EMAIL", "").toString();
            String password = PreferenceStore.getValue("USER PASSWORD", "").toString();
            if (email.length() == 0) {
                email = PreferenceStore.getValue("CustomerEmailPrefs", "").toString();
                password = PreferenceStore.getValue("CustomerPassword", "").toString();
            }

            // Both values must be non-empty, from whichever key pair was chosen. For example, an
            // empty saved email with customer email "a" and an empty customer password gives
            // false.
            return email.length() > 0 && password.length() > 0;
        }

        public final void applySlideInLeft(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // overridePendingTransition only takes effect when called right after startActivity or
            // finish.
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        public final void applySlideInRight(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        public final void loadImage(AppCompatImageView imageView, String imgUrl, Context context) {
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
            Intrinsics.checkNotNullParameter(context, "context");
            // The circle crop transform makes the loaded image round, sized to the view.
            Glide.with(context).load(imgUrl).apply(RequestOptions.circleCropTransform()).into(imageView);
        }

        public final void loadRoundedImage(AppCompatImageView imageView, String imgUrl, Context context) {
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
            Intrinsics.checkNotNullParameter(context, "context");
            // The image is center-cropped, faded in, and given corners rounded with a radius of 20
            // pixels.
            Glide.with(context).load(imgUrl).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(imageView);
        }

        public final void loadPlainImage(ImageView imageView, String imgUrl, Context context) {
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
            Intrinsics.checkNotNullParameter(context, "context");
            // The image is loaded with no transform or transition options, so Glide's defaults for
            // the view apply.
            Glide.with(context).load(imgUrl).into(imageView);
        }

        /**
         * A single-button dialog with an empty title; it can only be closed through that button.
         */
        public final void showMessageDialog(Activity activity, String message, String positiveBtnText, Function0<Unit> onPositiveButton) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(positiveBtnText, "positiveBtnText");
            Intrinsics.checkNotNullParameter(onPositiveButton, "onPositiveButton");
            (new MaterialAlertDialogBuilder(activity, R.style.MaterialThemeOverlay_MaterialComponents_MaterialAlertDialog)).setTitle("").setCancelable(false).setMessage(message).setPositiveButton(positiveBtnText, new PositiveOnlyClickListener(onPositiveButton)).show();
        }

        /**
         * Like showMessageDialog, but it shows the caller's title above the message.
         */
        public final void showTitledDialog(Activity activity, String title, String message, String positiveBtnText, Function0<Unit> onPositiveButton) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(positiveBtnText, "positiveBtnText");
            Intrinsics.checkNotNullParameter(onPositiveButton, "onPositiveButton");
            (new MaterialAlertDialogBuilder(activity, R.style.MaterialThemeOverlay_MaterialComponents_MaterialAlertDialog)).setTitle(title).setCancelable(false).setMessage(message).setPositiveButton(positiveBtnText, new PositiveTitledClickListener(onPositiveButton)).show();
        }

        private DialogUtilsCompanion() {
        }

        /**
         * Called by the static field initializer; the marker argument is ignored.
         */
        public DialogUtilsCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
