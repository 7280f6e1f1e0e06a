package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.config.AppConfig;
import app.config.AutoLoginResult;
import app.config.CalendarSettings;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.MessageDialog;
import com.thefringedpineapple.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;

/**
 * Small text and number helpers shared by the screens and parsers.
 */
public final class StringUtils {
    private static final Random RANDOM = new Random();

    private StringUtils() {
    }

    /**
     * A random whole number from min to max, both included.
     */
    public static int randomInRange(int min, int max) {
        // max must be at least min. nextInt throws when max - min + 1 is not positive, as it also
        // is when the range is wider than int can count.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * Turns HTML entities and tags into plain text, for example "Tom &amp; Jerry" into "Tom & Jerry".
     */
    public static String decodeHtml(String text) {
        if (text == null) {
            return "";
        }
        // The result is trimmed because block tags such as <p> leave line breaks at the ends.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * The plain id at the end of a Storefront global id, "gid://shopify/Customer/42" giving "42";
     * any other id as it is.
     */
    public static String idToString(String id) {
        // An id without "/" comes back whole, since lastIndexOf gives -1. A trailing "/" gives "".
        return id == null ? "" : id.substring(id.lastIndexOf('/') + 1);
    }

    /**
     * The signed-in customer's name, or "" when nobody is signed in.
     */
    public static String getDisplayName() {
        return AutoLoginResult.getCurrentUser() == null ? "" : AutoLoginResult.getCurrentUser().name;
    }

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The id usable as a live data key, whose keys can't hold . # $ [ ] or /: each becomes "_".
     */
    public static String toFirebaseKey(String id) {
        // id must not be null. For example, "a.b/c" gives "a_b_c".
        return id.replaceAll("[.#$\\[\\]/]", "_");
    }

    /**
     * The text encoded for a URL's query, "a b&c" giving "a+b%26c".
     */
    public static String encode(String text) {
        // A null text is encoded as an empty one. Spaces become "+", not "%20".
        return URLEncoder.encode(nullToEmpty(text), StandardCharsets.UTF_8);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Hears the retry of a flow that needed the network, named by from.
     */
    public interface LoginRequiredListener {
        void onLoginRequired(String from);
    }

    public static boolean isNetworkAvailable(Context context) {
        return MyApplicationKt.application.isInternetAvailable();
    }

    public static boolean isValidEmail(String email) {
        // A null email is invalid rather than throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows the message in a dialog with an OK button.
     */
    public static void showMessage(Activity activity, String message) {
        // With an empty title, only the message shows. The dialog is skipped when the activity is
        // finishing.
        new MessageDialog().show(activity, "", message);
    }

    /**
     * Says that there is no connection; Retry hands the flow back to the listener.
     */
    public static void showRetryDialog(Activity activity, LoginRequiredListener listener, String from) {
        // Cancel only closes the dialog; the listener hears nothing, so the flow stays stopped.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(R.string.retry_text, (dialog, which) -> listener.onLoginRequired(from))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void setActionBarTitle(Activity activity, String title) {
        activity.setTitle(title);
    }

    /**
     * Hides a password field's text, keeping the store's font (a password field otherwise falls
     * back to a monospace one).
     */
    public static void configureEditText(FontEditText editText, Activity activity) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setTypeface(AppConfig.TYPEFACE_DEFAULT);
    }

    /**
     * True when the store's toolbar colour is dark, so that light text reads on it.
     */
    public static boolean isDarkTheme() {
        // TOOLBAR_COLOR must be a colour string such as "#RRGGBB", or parseColor throws. Luminance
        // runs from 0 to 1.
        return ColorUtils.calculateLuminance(Color.parseColor(AppConfig.TOOLBAR_COLOR)) < 0.5;
    }

    /**
     * dp to whole pixels at the display's density, rounded: 10 dp at density 1.5 give 15 px.
     */
    public static int toPixels(double dp) {
        // The system resources give the density without a context. Adding 0.5 before the cast
        // rounds positive values to the nearest pixel.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /**
     * What an image shows while it loads.
     */
    public static int getImagePlaceholder() {
        return R.drawable.image_placeholder;
    }

    /**
     * The template with "{{0}}", "{{1}}"... replaced by the overlay's texts in order.
     */
    public static String applyOverlayTemplate(JSONArray overlay, String template) {
        String html = template;
        for (int i = 0; i < overlay.length(); i++) {
            // Every occurrence of each placeholder is replaced, and missing entries give "". An
            // inserted text that holds a later "{{n}}" is filled in too.
            html = html.replace("{{" + i + "}}", overlay.optString(i));
        }
        return html;
    }

    public static boolean isLightTheme() {
        return !isDarkTheme();
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * The placeholder image for an image still loading; the store has one, light or not.
     */
    public static Drawable getPlaceholderDrawable(Context context, boolean light) {
        return ContextCompat.getDrawable(context, getImagePlaceholder());
    }

    /**
     * Makes a list inside scrolling content as tall as all its rows, so none is cut off.
     */
    public static void fitListViewHeight(ListView list) {
        // The list needs an adapter. Before layout its width is 0, so rows measure with no room.
        ListAdapter adapter = list.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, with no recycled view, on every call.
            View row = adapter.getView(i, null, list);
            row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 40 px with 2 px dividers give 124 px.
        params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        list.setLayoutParams(params);
    }

    /**
     * Limits the date picker to the calendar's days: from its first to its last date (yyyy/MM/dd;
     * today and 60 days on when not given), less the dates and week days that it disables, or
     * only those that it enables.
     */
    public static void applyCalendarSettings(DatePickerDialog picker, CalendarSettings settings) {
        if (picker == null || settings == null) {
            return;
        }
        // The US locale makes "EEEE" give English day names, which are lower-cased below to match
        // getDays.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        SimpleDateFormat weekDay = new SimpleDateFormat("EEEE", Locale.US);
        Calendar first = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, 60);
        try {
            // A date that fails to parse is logged and stops the rest. A bad min keeps both
            // defaults; a bad max keeps the parsed min.
            if (settings.getMinDate() != null) first.setTime(format.parse(settings.getMinDate()));
            if (settings.getMaxDate() != null) last.setTime(format.parse(settings.getMaxDate()));
        } catch (ParseException e) {
            MyApplicationKt.logException(e, false);
        }
        picker.setMinDate(first);
        picker.setMaxDate(last);
        // Any other type, in any case, counts as enabling.
        boolean disabling = "disabled".equalsIgnoreCase(settings.getType());
        List<Calendar> listed = new ArrayList<>();
        // The walk covers first to last inclusive. Clones keep each listed day apart from the
        // moving cursor.
        for (Calendar day = (Calendar) first.clone(); !day.after(last); day.add(Calendar.DAY_OF_MONTH, 1)) {
            if (settings.getDates().contains(format.format(day.getTime()))
                    || settings.getDays().contains(weekDay.format(day.getTime()).toLowerCase(Locale.US))) {
                listed.add((Calendar) day.clone());
            }
        }
        if (disabling) {
            picker.setDisabledDays(listed.toArray(new Calendar[0]));
        } else if (!listed.isEmpty()) {
            picker.setSelectableDays(listed.toArray(new Calendar[0]));
        }
    }
}
