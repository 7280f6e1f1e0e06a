/*
 * Builds a header from an add-on's config by inflating one template and choosing between two
 * modes. When native checkout is enabled both in AppConfig and by the caller, it shows an account
 * area with a profile picture, login or user-name text, and a click that opens the account screen.
 * Otherwise it shows a plain header with a background image or colour, a title and a logo image.
 * Exceptions during setup are logged and swallowed; if one happens, the inflated view is never
 * added. refreshUserInfo repeats the user-text logic later and relies on fields that only the
 * account mode assigns.
 */
package com.qualaro.widget.header;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AddOnSection;
import app.config.AppConfig;
import app.config.AutoLoginResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.thefringedpineapple.R;
import com.qualaro.robin.activity.HomeActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.ActivityNavigator;
import com.qualaro.utils.ImageLoader;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.ResizableImageView;

public class AddOnHeaderView extends FrameLayout {

    public Context context;
    /**
     * Assigned only in the account branch of the constructor. In the plain header mode they stay
     * null, so the calls refreshUserInfo makes on them end in its catch block.
     */
    public FontTextView titleTextView, alternateTitleTextView, subtitleTextView;
    public ImageView profileImageView;

    /**
     * activity is passed to ActivityNavigator on clicks, and context drives inflation and image
     * loading. Account mode needs isNativeCheckout and AppConfig.nativeCheckoutEnabled to both be
     * true.
     */
    public AddOnHeaderView(final Activity activity, Context context, AddOnSection addOn, boolean isNativeCheckout) {
        super(context);
        // Full parent width, with the height wrapping whatever the inflated template needs.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        this.setLayoutParams(layoutParams);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        try {

            // Inflated without a parent, so it gets default frame params when addView runs at the
            // end.
            View headerView = inflater.inflate(R.layout.template_addon_header, null);
            final RelativeLayout headerLayout = (RelativeLayout) headerView.findViewById(R.id.app_header_layout);
            final RelativeLayout accountLayout = (RelativeLayout) headerView.findViewById(R.id.my_account_layout);
            final RelativeLayout myAccountLayout = (RelativeLayout) headerView.findViewById(R.id.my_header_layout);
            final ImageView drawerBgImage = (ImageView) headerView.findViewById(R.id.drawer_bg_image);

            if (AppConfig.nativeCheckoutEnabled && isNativeCheckout) {
                headerLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                // An explicit "loginBgColor" wins for both account layouts. Without it, a dark
                // theme uses the toolbar colour and a light theme uses the system bar colour.
                if (addOn.getAddOnConfig().has("loginBgColor")) {
                    accountLayout.setBackgroundColor(Color.parseColor(addOn.getAddOnConfig().getString("loginBgColor")));
                    myAccountLayout.setBackgroundColor(Color.parseColor(addOn.getAddOnConfig().getString("loginBgColor")));
                } else {
                    if (StringUtils.isDarkTheme()) {
                        accountLayout.setBackgroundColor(Color.parseColor(AppConfig.TOOLBAR_COLOR));
                        myAccountLayout.setBackgroundColor(Color.parseColor(AppConfig.TOOLBAR_COLOR));
                    } else {
                        accountLayout.setBackgroundColor(Color.parseColor(AppConfig.SYSTEM_BAR_COLOR));
                        myAccountLayout.setBackgroundColor(Color.parseColor(AppConfig.SYSTEM_BAR_COLOR));
                    }
                }

                titleTextView = (FontTextView) headerView.findViewById(R.id.acc_title_textview);
                alternateTitleTextView = (FontTextView) headerView.findViewById(R.id.alternate_acc_title_textview);
                subtitleTextView = (FontTextView) headerView.findViewById(R.id.acc_subtitle_textview);
                profileImageView = (ImageView) headerView.findViewById(R.id.acc_profile_img);
                // All three texts use the toolbar content colour whichever background was picked
                // above.
                titleTextView.setTextColor(Color.parseColor(AppConfig.TOOLBAR_CONTENT_COLOR));
                alternateTitleTextView.setTextColor(Color.parseColor(AppConfig.TOOLBAR_CONTENT_COLOR));
                subtitleTextView.setTextColor(Color.parseColor(AppConfig.TOOLBAR_CONTENT_COLOR));

                // Its own try, so a failed config picture load does not abort the rest of the
                // header.
                try {
                    String profilePicUrl = "";
                    if (addOn.getAddOnConfig().has("profile_pic_url")) {
                        profilePicUrl = addOn.getAddOnConfig().getString("profile_pic_url");
                    }

                    // The empty default means a missing key falls back to the bundled my_account
                    // image. Both paths crop to a circle, and the background image is made visible
                    // only when a URL exists.
                    if (profilePicUrl.length() > 0) {
                        drawerBgImage.setVisibility(View.VISIBLE);
                        Glide.with(this.context).load(profilePicUrl).apply(RequestOptions.circleCropTransform()).into(profileImageView);
                    } else {
                        Glide.with(this.context).load(getResources().getDrawable(R.mipmap.my_account)).apply(RequestOptions.circleCropTransform()).into(profileImageView);
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
                // With no current user, both titles show the login prompt and the subtitle is
                // hidden. With a user, both titles show the name and the subtitle reads "my
                // account | my orders" from string resources.
                if (AutoLoginResult.getCurrentUser() == null) {
                    titleTextView.setText(getResources().getString(R.string.header_login_text));
                    alternateTitleTextView.setText(getResources().getString(R.string.header_login_text));
                    subtitleTextView.setVisibility(View.GONE);
                } else {
                    titleTextView.setTypeface(AppConfig.TYPEFACE_DEFAULT);
                    titleTextView.setText(AutoLoginResult.getCurrentUser().name);
                    subtitleTextView.setVisibility(View.VISIBLE);
                    String subtitle = getResources().getString(R.string.title_activity_my_account) + " | " + getResources().getString(R.string.my_orders_title_text);
                    subtitleTextView.setText(subtitle);
                    alternateTitleTextView.setText(AutoLoginResult.getCurrentUser().name);

                    // Sends a second load into the same profileImageView, with my_account as
                    // placeholder and error image and a centre crop instead of the circle crop.
                    if (AutoLoginResult.getCurrentUser().imageUrl.length() > 0) {

                        ImageLoader.with(context).load(AutoLoginResult.getCurrentUser().imageUrl).placeholder(R.mipmap.my_account).error(R.mipmap.my_account).fit().centerCrop().into(profileImageView);
                    }
                }

                // The test is longer than one character, so empty or one-character values load
                // nothing.
                if (addOn.getAddOnConfig().getString("bgImageUrl").length() > 1) {

                    // fit() is used only when "bgScaleTypeFit" is present and true. When it is
                    // absent or false, the image loads without fit().
                    if (addOn.getAddOnConfig().has("bgScaleTypeFit")) {
                        if (addOn.getAddOnConfig().getBoolean("bgScaleTypeFit")) {

                            ImageLoader.with(context).load(addOn.getAddOnConfig().getString("bgImageUrl")).fit().into(drawerBgImage);

                        } else {

                            ImageLoader.with(context).load(addOn.getAddOnConfig().getString("bgImageUrl")).into(drawerBgImage);
                        }
                    } else {
                        ImageLoader.with(context).load(addOn.getAddOnConfig().getString("bgImageUrl")).into(drawerBgImage);

                    }
                }

                // A "design" value longer than one character swaps to my_header_layout. Anything
                // else keeps accountLayout, and this overrides the visibility set on entering the
                // branch.
                if (addOn.getAddOnConfig().has("design")) {
                    if (addOn.getAddOnConfig().getString("design").length() > 1) {
                        myAccountLayout.setVisibility(View.VISIBLE);
                        accountLayout.setVisibility(View.GONE);
                    } else {
                        myAccountLayout.setVisibility(View.GONE);
                        accountLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    myAccountLayout.setVisibility(View.GONE);
                    accountLayout.setVisibility(View.VISIBLE);
                }
                // Both account layouts open the same account screen, so whichever one "design"
                // selected behaves the same.
                accountLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActivityNavigator.openAccount(activity, context);

                    }
                });

                myAccountLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActivityNavigator.openAccount(activity, context);

                    }
                });

            } else {
                // Plain header mode: both account layouts are hidden.
                headerLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                myAccountLayout.setVisibility(View.GONE);
                ImageView headerIcon = (ResizableImageView) headerView.findViewById(R.id.header_img);
                TextView headerTitle = (FontTextView) headerView.findViewById(R.id.header_title);
                LinearLayout logoLayout = (LinearLayout) headerView.findViewById(R.id.img_container);

                // Here the background image view is made visible only when a URL is given.
                // Otherwise "bgColor", if longer than one character, colours headerLayout.
                if (addOn.getAddOnConfig().getString("bgImageUrl").length() > 1) {

                    drawerBgImage.setVisibility(View.VISIBLE);
                    if (addOn.getAddOnConfig().has("bgScaleTypeFit")) {
                        if (addOn.getAddOnConfig().getBoolean("bgScaleTypeFit")) {

                            ImageLoader.with(context).load(addOn.getAddOnConfig().getString("bgImageUrl")).fit().into(drawerBgImage);

                        } else {
                            ImageLoader.with(context).load(addOn.getAddOnConfig().getString("bgImageUrl")).into(drawerBgImage);
                        }
                    } else {
                        ImageLoader.with(context).load(addOn.getAddOnConfig().getString("bgImageUrl")).into(drawerBgImage);
                    }

                } else {

                    if (addOn.getAddOnConfig().getString("bgColor").length() > 1) {
                        headerLayout.setBackgroundColor(Color.parseColor(addOn.getAddOnConfig().getString("bgColor")));
                    }
                }

                // The title is hidden rather than left blank when the configured text is empty.
                if (addOn.getAddOnConfig().getString("title").length() > 0) {
                    headerTitle.setText(addOn.getAddOnConfig().getString("title"));
                    headerTitle.setVisibility(View.VISIBLE);
                } else
                    headerTitle.setVisibility(View.GONE);

                if (addOn.getAddOnConfig().has("titleColor"))
                    headerTitle.setTextColor(Color.parseColor(addOn.getAddOnConfig().getString("titleColor")));

                // "fontType" is consulted only when "fontSize" is present. Only the exact value
                // "bold" selects the bold typeface.
                if (addOn.getAddOnConfig().has("fontSize")) {
                    headerTitle.setTextSize(addOn.getAddOnConfig().getInt("fontSize"));

                    if (addOn.getAddOnConfig().getString("fontType").equals("bold")) {
                        headerTitle.setTypeface(AppConfig.TYPEFACE_BOLD);
                    } else {
                        headerTitle.setTypeface(AppConfig.TYPEFACE_DEFAULT);
                    }
                }

                // Width is configured in dp. For example, 40 at density 2.0 becomes 80 px;
                // requestLayout is needed because the params object is changed in place.
                if (addOn.getAddOnConfig().has("imageWidth")) {
                    int width = addOn.getAddOnConfig().getInt("imageWidth");
                    headerIcon.getLayoutParams().width = dpToPx(width);
                    headerIcon.requestLayout();
                }


                // Same more-than-one-character rule as the background URL.
                if (addOn.getAddOnConfig().getString("imageUrl").length() > 1) {
                    ImageLoader.with(context).load(addOn.getAddOnConfig().getString("imageUrl")).into(headerIcon);
                }


            }
            // Reached only if every step above finished without throwing.
            this.addView(headerView);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Uses the system display density rather than this view's context and rounds to the nearest
     * pixel. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Re-applies the constructor's signed-in or signed-out text and picture. Call it after the
     * current user changes; exceptions are logged and swallowed.
     */
    public void refreshUserInfo() {
        try {
            // Stores this instance in HomeActivity's static addOnHeaderView field on every call.
            HomeActivity.addOnHeaderView = this;
            if (AutoLoginResult.getCurrentUser() == null) {
                titleTextView.setText(getResources().getString(R.string.header_login_text));
                alternateTitleTextView.setText(getResources().getString(R.string.header_login_text));
                subtitleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setTypeface(AppConfig.TYPEFACE_DEFAULT);
                titleTextView.setText(AutoLoginResult.getCurrentUser().name);
                subtitleTextView.setVisibility(View.VISIBLE);
                String subtitle = getResources().getString(R.string.title_activity_my_account) + " | " + getResources().getString(R.string.my_orders_title_text);
                subtitleTextView.setText(subtitle);
                alternateTitleTextView.setText(AutoLoginResult.getCurrentUser().name);

                if (AutoLoginResult.getCurrentUser().imageUrl.length() > 0) {

                    ImageLoader.with(context).load(AutoLoginResult.getCurrentUser().imageUrl).placeholder(R.mipmap.my_account).error(R.mipmap.my_account).fit().centerCrop().into(profileImageView);

                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

}
