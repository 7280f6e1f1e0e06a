/*
 * Builds a contact page from the "contact-page" object of AppConfig.DEFAULT_PAGES_JSON. onCreate
 * binds the views, reads the page fields into the String fields, shows or hides rows by length
 * checks, lets localized values override titles, loads the images, and turns "dynamiclists" into
 * Sections, of which only the first two are drawn by populateSection. setupToolbar runs after
 * parsing, so it sees the final pageTitle and darkText. The click listeners read the fields only
 * when tapped, so they use whatever the parse filled in before any exception. The intent helpers
 * hand dialing, mail, SMS and links to other apps, and onBackPressed branches on the launching
 * intent's "source" extra.
 */
package com.qualaro.robin.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.core.analytics.Analytics;
import app.config.AppConfig;
import app.config.DynamicObject;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.thefringedpineapple.R;
import com.qualaro.utils.ImageLoader;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactActivity extends LocalizationActivity {


    /**
     * One parsed entry of "dynamiclists": a title (localized when possible), a text size in sp
     * applied to every row, and the items in JSON order.
     */
    class Section{
        List<DynamicObject> items;
        Integer textSize;
        String title;
    }

    LinearLayout contactLayout, extraCallLayout,dynamicLayout;
    FontTextView contactLayoutTextView;
    FontTextView dynamicLayoutTextView;

    FontTextView storeAddressView, phoneNumberView, extraPhoneNumberView, emailIdView, quirkyTitleView, appNameView,quirkyDescriptionView;
    ImageView storeLogoView,bgImageView;
    /**
     * These start as "" rather than null, so the length checks and click listeners still work when
     * parsing stops early; for example, an untouched phoneNumber makes dialPhone build the URI
     * "tel:".
     */
    String supportMail = "", phoneNumber = "", extraPhone = "", mapsUrl = "", mailSubject = "", pageTitle = "";
    /**
     * Kept as a field because setupToolbar reads it again after onCreate has parsed the config.
     */
    Boolean darkText= false;
    /**
     * Defaults to "" so the equalsIgnoreCase call in onBackPressed has a string to compare when
     * the intent carries no "source" extra.
     */
    String source = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before any layout is inflated.
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        quirkyDescriptionView = findViewById(R.id.quirky_description_textview);
        quirkyTitleView = findViewById(R.id.quirky_description_title);
        appNameView = findViewById(R.id.app_name_textview);
        storeAddressView = findViewById(R.id.store_address);
        phoneNumberView = findViewById(R.id.phone_number);
        extraPhoneNumberView = findViewById(R.id.extra_phone_number);
        emailIdView = findViewById(R.id.email_id);
        dynamicLayoutTextView = findViewById(R.id.dynamic_layout_textview);
        contactLayoutTextView = findViewById(R.id.contact_layout_textview);
        bgImageView = findViewById(R.id.bg_imageview);
        storeLogoView = findViewById(R.id.store_logo);
        contactLayout = findViewById(R.id.contact_layout);
        dynamicLayout = findViewById(R.id.dynamic_layout);
        extraCallLayout = findViewById(R.id.extra_call_layout);

        Intent intent = getIntent();
        if(intent.hasExtra("source"))
            source = intent.getStringExtra("source");

        LinearLayout mailLayout = findViewById(R.id.mail_layout);
        LinearLayout callLayout = findViewById(R.id.call_layout);
        LinearLayout mapLayout = findViewById(R.id.map_layout);


        try {
            // getString throws JSONException on a missing key, so if any of these five keys is
            // absent, the rest of the parsing is skipped; the views then keep their layout
            // defaults, and only setupToolbar and the listeners still run.
            JSONObject response = AppConfig.DEFAULT_PAGES_JSON.getJSONObject("contact-page");
            supportMail = response.getString("supportmail");
            phoneNumber = response.getString("phonenumber");
            pageTitle = response.getString("pagetitle");
            mailSubject = response.getString("mailsubject");
            mapsUrl = response.getString("mapsurl");

            // "darkText" is optional; without it the light text and icon colors from the layout
            // stay.
            if(response.has("darkText"))
                darkText = response.getBoolean("darkText");

            if(darkText){
                appNameView.setTextColor(getResources().getColor(R.color.primary_text_color));
                emailIdView.setTextColor(getResources().getColor(R.color.primary_text_color));
                phoneNumberView.setTextColor(getResources().getColor(R.color.primary_text_color));
                storeAddressView.setTextColor(getResources().getColor(R.color.primary_text_color));
                extraPhoneNumberView.setTextColor(getResources().getColor(R.color.primary_text_color));
                ImageView call = findViewById(R.id.phone_imageview);
                ImageView location = findViewById(R.id.location_imageview);
                ImageView mail = findViewById(R.id.mail_imageview);

                // If tinting fails, the code falls back to swapping in black drawables, but only
                // on API 21 and up, where Context.getDrawable(int) exists.
                try {
                    call.setColorFilter(ContextCompat.getColor(this, R.color.primary_text_color));
                    location.setColorFilter(ContextCompat.getColor(this, R.color.primary_text_color));
                    mail.setColorFilter(ContextCompat.getColor(this, R.color.primary_text_color));
                }catch (Exception e){
                    e.printStackTrace();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        call.setImageDrawable(getDrawable(R.drawable.ic_phone_black));
                        location.setImageDrawable(getDrawable(R.drawable.ic_location_black));
                        mail.setImageDrawable(getDrawable(R.drawable.ic_mail_black));
                    }
                }
            }

            emailIdView.setText(supportMail);
            // The row needs more than one character, so an address such as "-" hides the map row,
            // while appname below needs only one.
            if (response.getString("address").length() > 1) {
                storeAddressView.setText(response.getString("address"));
                mapLayout.setVisibility(View.VISIBLE);
            } else {
                mapLayout.setVisibility(View.GONE);
            }
            if (phoneNumber.length() > 1) {
                phoneNumberView.setText(phoneNumber);
                callLayout.setVisibility(View.VISIBLE);
            } else {
                callLayout.setVisibility(View.GONE);
            }

            // The extra phone row is touched only when the key exists; otherwise it keeps its
            // layout visibility and extraPhone stays "", which is what its listener would dial.
            if(response.has("extra_phonenumber")) {
                extraPhone  = response.getString("extra_phonenumber");
                if (extraPhone .length() > 1) {
                    extraPhoneNumberView.setText(extraPhone);
                    extraCallLayout.setVisibility(View.VISIBLE);
                } else {
                    extraCallLayout.setVisibility(View.GONE);
                }
            }

            if (response.getString("appname").length() > 0) {
                appNameView.setText(response.getString("appname"));
                appNameView.setVisibility(View.VISIBLE);
            } else {
                appNameView.setVisibility(View.GONE);
            }

            // The description is read only when the title is non-empty, and both views hide
            // together when it is empty.
            if (response.getString("quirkytitle").length() > 0) {
                quirkyTitleView.setText(response.getString("quirkytitle"));
                quirkyDescriptionView.setText(response.getString("quirkydescription"));

            } else {
                quirkyTitleView.setVisibility(View.GONE);
                quirkyDescriptionView.setVisibility(View.GONE);
            }

            // Localized strings are applied after the JSON values, so they win and can show the
            // quirky views again after they were hidden above; the page title override is picked
            // up later by setupToolbar.
            try{
                String quirkytitle = Localization.getValue("static_key_quirky_title");
                if(quirkytitle.length()>0){
                    quirkyTitleView.setText(quirkytitle);
                    quirkyTitleView.setVisibility(View.VISIBLE);

                }
                String quirkyDescription = Localization.getValue("static_key_quirky_description");
                if(quirkyDescription.length()>0){
                    quirkyDescriptionView.setText(quirkyDescription);
                    quirkyDescriptionView.setVisibility(View.VISIBLE);

                }
                String pagetitle = Localization.getValue("static_key_contact_page_title");
                if(pagetitle.length()>0){
                    pageTitle = pagetitle;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // This catch handles only JSONException, so a missing image key skips just the image
            // loading and the dynamic lists are still built.
            try{
                Boolean hideBg = false;
                String bgColor ="";
                // When "hideBgImage" is present, "bgColor" is required too; without it getString
                // throws and the logo load below is skipped as well.
                if(response.has("hideBgImage")){
                    hideBg = response.getBoolean("hideBgImage");
                    bgColor = response.getString("bgColor");
                }
                // If hideBg is true but bgColor is "", no image loads and the view keeps its
                // layout background.
                if(hideBg){
                    if (bgColor.length()>0){
                        // Color.parseColor throws IllegalArgumentException for a bad string; this
                        // inner catch doesn't take it, so the outer catch ends the parsing.
                        bgImageView.setBackgroundColor(Color.parseColor(bgColor));
                    }
                }else{
                    ImageLoader.with(this).load(response.getString("bgimageurl")).into(bgImageView);
                }
                // The logo loads with a circle crop whether or not the background image is hidden.
                Glide.with(this).load(response.getString("imageurl")).apply(RequestOptions.circleCropTransform()).into(storeLogoView);
            }catch (JSONException e){
                e.printStackTrace();
            }

            // Every list is parsed in full, but only indexes 0 and 1 are drawn; a JSONException in
            // any list, even a later one, ends the loop.
            for (int i = 0; i<response.getJSONArray("dynamiclists").length();i++){
                JSONObject obj = response.getJSONArray("dynamiclists").getJSONObject(i);
                Section section = new Section();
                section.title = obj.getString("title");
                try{
                    // The title is copied under "name" because getLocalizedName is also given item
                    // objects that carry "name"; only a non-empty result replaces the title.
                    obj.put("name", section.title);
                    String localizedName = Localization.getLocalizedName(obj);
                    if(localizedName.length()>0)
                        section.title = localizedName;
                }catch (Exception e){
                    e.printStackTrace();
                }
                // "textsize" must be an int; populateSection applies it in sp, so 14 gives 14sp
                // rows.
                section.textSize = obj.getInt("textsize");

                section.items = new ArrayList<>();
                for(int j = 0; j< obj.getJSONArray("data").length();j++){
                    JSONObject socialObject = obj.getJSONArray("data").getJSONObject(j);
                    DynamicObject newObject = new DynamicObject();

                    // The localized name is used when it is non-empty; otherwise the raw "name"
                    // key is used, and it must exist.
                    String name = Localization.getLocalizedName(socialObject);
                    if(name.length()>0)
                        newObject.setName(name);
                    else
                        newObject.setName(socialObject.getString("name"));

                    newObject.setType(socialObject.getString("type"));
                    newObject.setValue(socialObject.getString("value"));
                    // The key spelling is chosen per list, not per item: if the list object has
                    // "imageUrl", every item reads "imageUrl", otherwise every item reads
                    // "imageurl", and an item lacking the chosen key throws.
                    if(obj.has("imageUrl")){
                        newObject.setImageUrl(socialObject.getString("imageUrl"));
                    }else{
                        newObject.setImageUrl(socialObject.getString("imageurl"));
                    }
                    section.items.add(newObject);
                }
                // only the first two lists have a place on the page
                if(i < 2 )
                    populateSection(section,i);
            }

        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Runs after the try block, so the toolbar and the four listeners are set even when
        // parsing failed partway.
        setupToolbar();
        extraCallLayout.setOnClickListener(v -> dialPhone(extraPhone));
        callLayout.setOnClickListener(v -> dialPhone(phoneNumber));
        mailLayout.setOnClickListener(v -> sendMail(supportMail, mailSubject));
        // The map row opens a link only when mapsUrl has more than one character; otherwise a tap
        // does nothing.
        mapLayout.setOnClickListener(v -> {
            if (mapsUrl.length() > 1) {
                openLink(mapsUrl);
            }
        });
    }




    /**
     * Styles the toolbar from pageTitle and darkText, so it must run after the config has been
     * parsed.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.text_view_toolbar_title);

        try {
            setSupportActionBar(toolbar);
            if(pageTitle.length()>0)
                toolbarTitle.setText(pageTitle);
            // This white is the default; the darkText block below sets the final color.
            toolbarTitle.setTextColor(Color.WHITE);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Context.getDrawable(int) needs API 21, so older devices load the icon through Resources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            toolbar.setNavigationIcon(getDrawable(R.mipmap.ic_back_button_white));
        } else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_back_button_white));
        }

        try {
            if (darkText) {
                toolbarTitle.setTextColor(getResources().getColor(R.color.primary_text_color));
                // requireNonNull throws if the toolbar has no navigation icon; the catch logs it
                // and skips the rest of the tint.
                Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            } else {
                toolbarTitle.setTextColor(Color.WHITE);
                Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The status bar color follows the app theme from StringUtils, not darkText.
        if (StringUtils.isLightTheme()) {
            StringUtils.setStatusBarColor(ContactActivity.this, getResources().getColor(R.color.almost_white_color));
        } else {
            StringUtils.setStatusBarColor(ContactActivity.this, getResources().getColor(R.color.black));
        }
    }

    /**
     * ACTION_VIEW with a tel: URI opens the dialer with the number filled in. It needs no call
     * permission. Without an app that handles it, nothing opens.
     */
    private void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:"+number));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void openLink(String url){
        try {
            if (url.contains("facebook")) {
                Analytics.logEvent("facebook_page_visit");
            } else if (url.contains("instagram")) {
                Analytics.logEvent("instagram_follow");
            } else if (url.contains("twitter")) {
                Analytics.logEvent("twitter_follow");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intentWeb = new Intent(Intent.ACTION_VIEW);
        intentWeb.setData(Uri.parse(url));
        try {
            startActivity(intentWeb);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * EXTRA_EMAIL takes an array, so the single address is wrapped; the chooser call isn't wrapped
     * in a try.
     */
    private void sendMail(String mail, String mailSubject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The chooser lists the apps that accept plain text.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
        intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, "Send mail..."));

    }

    /**
     * Without a try, an ActivityNotFoundException here reaches the caller; from a list row, the
     * click listener's catch logs it.
     */
    private void sendSms(String number){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("sms:" + number));
        startActivity(intent);
    }

    /**
     * Inflates one row per item and appends it to contactLayout for pos 0 or dynamicLayout for pos
     * 1; the header is set inside the loop, so an empty section leaves it as the layout has it.
     */
    private void populateSection(Section section,int pos){
        try {
            for (DynamicObject obj : section.items) {
                View socialView = View.inflate(this, R.layout.template_contact_list, null);

                FontTextView nameTextView = socialView.findViewById(R.id.item_textview);
                ImageView itemImageView = socialView.findViewById(R.id.item_imageview);
                LinearLayout cutLayout = socialView.findViewById(R.id.divider_layout);
                LinearLayout mainLayout = socialView.findViewById(R.id.contact_item_layout);

                if (obj.getImageUrl().length() > 0) {
                    ImageLoader.with(this).load(obj.getImageUrl()).into(itemImageView);
                    itemImageView.setVisibility(View.VISIBLE);
                } else {
                    itemImageView.setVisibility(View.GONE);
                }
                nameTextView.setText(obj.getName());
                // Text size comes from the section, the same for every row in it.
                nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, section.textSize.intValue());
                // Identity comparison on the last element hides the divider under the final row
                // only; each item is a separate DynamicObject, so exactly one row matches.
                if (obj == section.items.get(section.items.size() - 1)) {
                    cutLayout.setVisibility(View.GONE);
                }

                // Rows built for any other pos are inflated but never added to a layout.
                if(pos == 0){
                    contactLayoutTextView.setText(section.title);
                    contactLayout.addView(socialView);
                }else if(pos == 1){
                    dynamicLayoutTextView.setText(section.title);
                    dynamicLayout.addView(socialView);

                }
                // Dispatches on the exact, case-sensitive type: "url" opens BrowserActivity with
                // "screenName" and "url" extras; "eUrl" goes through openLink; "mail" falls back
                // to supportMail when the value is empty; "phone" and "sms" ignore the item value
                // and use the page phoneNumber; any other type does nothing.
                mainLayout.setOnClickListener(v -> {
                    try {
                        if (obj.getType().equals("url")) {
                            Intent intent = new Intent(this, BrowserActivity.class);
                            intent.putExtra("screenName", obj.getName());
                            intent.putExtra("url", obj.getValue());
                            startActivity(intent);
                        } else if (obj.getType().equals("eUrl")) {
                            openLink(obj.getValue());
                        } else if (obj.getType().equals("mail")) {
                            if (obj.getValue().length() > 0) {
                                sendMail(obj.getValue(), mailSubject);
                            } else {
                                sendMail(supportMail, mailSubject);
                            }
                        }else if(obj.getType().equals("phone")){
                            dialPhone(phoneNumber);
                        } else if (obj.getType().equals("sms")) {
                            sendSms(phoneNumber);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The comparison ignores case, so "notification" matches. When opened from a notification,
        // back starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this page, so the
        // user lands on the home screen rather than leaving the app.
        if(source.equalsIgnoreCase("Notification")){
            Intent home = new Intent(this, HomeActivity.class);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        }else{
            super.onBackPressed();
        }
    }
}
