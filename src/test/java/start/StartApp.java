/*
 * Drives the launched app from commands read one per line. run points AppConfig at a freshly
 * started StoreBackend and opens the launcher activity. After each command, settle lets the main
 * looper run and print shows the screen. A deque of activity controllers acts as the back stack:
 * open pushes a screen and pauses the one below, settle pushes the activities the app starts and
 * pops the ones it finishes, and top is always the head. find, tap, print and shot all work from
 * root, and collect lists visible views parent-first, an order that onTop treats as drawing order.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.AppConfig;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StoreBackend;

/**
 * The app's start (see README): Robolectric is its Android host, with the backend stand-in. It opens
 * the launcher and acts as the device's screen and finger for the commands read on standard input:
 * screen, tap TEXT-OR-ID, type ID TEXT, scroll ID up|down, swipe ID left|right|up|down, back, shot FILE.png,
 * quit; and, as the other
 * side of a live sale (its host or the store's server), tree PATH JSON sets a value in the live data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * The head is the screen on show; every controller below it has been paused by open and is
     * resumed only when the one above is popped.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** Screens outside the app that it has asked for (dial, mail, map, share) since the last print. */
    private final List<String> outside = new ArrayList<>();
    /**
     * How many toasts ShadowToast had counted at the last print; if two toasts appear between
     * prints, only the latest is reported.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // The backend starts before any activity exists, so the first screen's requests already go
        // to its base URL, and the checkouts URL is built from that same URL.
        AppConfig.BASE_API_URL = StoreBackend.start().baseUrl();
        AppConfig.STOREPICKUP_CHECKOUTS_URL = AppConfig.BASE_API_URL + "/v1/checkouts";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that answers a MAIN/LAUNCHER intent in this package; get(0) throws if
        // the manifest declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        open(new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name));
        // The first print shows the screen right after setup, before any posted work runs; the
        // second shows it after settle, for example once a first screen has moved on to the next.
        print();
        settle();
        print();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 3 keeps the last word whole, so "type note a b" gives ["type", "note",
            // "a b"]; an empty line gives [""] and falls through to the command list.
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "screen": break;
                    // Everything after "tap" is used, so a label with spaces is matched whole
                    // rather than only its first word.
                    case "tap": tap(line.trim().substring(4).trim()); break;
                    // With no text the field is cleared; a view that is not an EditText throws
                    // ClassCastException, which is printed below.
                    case "type": ((EditText) find(words[1], true)).setText(words.length > 2 ? words[2] : ""); break;
                    // A fixed 100000-pixel offset, negative for up; a missing direction word
                    // throws and is printed.
                    case "scroll": find(words[1], true).scrollBy(0, words[2].equals("up") ? -100000 : 100000); break;
                    case "swipe": swipe(find(words[1], true), words[2]); break;
                    // Gson turns the JSON into maps, lists, strings, booleans and doubles, and
                    // setValue writes that at PATH.
                    case "tree": FirebaseDatabase.getInstance().getReference(words[1]).setValue(new Gson().fromJson(words[2], Object.class)); break;
                    case "back": top().onBackPressed(); break;
                    case "shot": shot(words[1]); break;
                    case "quit": return;
                    default: System.out.println("commands: screen | tap TEXT-OR-ID | type ID TEXT | scroll ID up|down | swipe ID left|right|up|down | tree PATH JSON | back | shot FILE.png | quit");
                }
            } catch (Exception e) {
                // Any failure, such as an unknown id, a wrong view type or a missing word, is
                // printed, and the loop still settles and prints the screen.
                System.out.println("! " + e);
            }
            settle();
            print();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // The class comes from the intent's component name, so only explicit intents can be opened
        // here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Pausing the old head first leaves only the new screen resumed, as on a device.
        if (!screens.isEmpty()) screens.peek().pause();
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return screens.peek().get();
    }

    /** Lets the app work: runs the main looper (its clock moving on 100 ms a turn), opens what it starts and drops what it finishes. */
    private void settle() throws Exception {
        // The loop stops after 600 ms of wall time with no screen opened or closed, or after 8 s
        // in all. Each turn costs at least 20 ms, so a quiet stretch runs at most about 30 turns,
        // which is about 3 s of the app's clock.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 8000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the intent, so each started screen is handled once,
            // at one per turn.
            Intent next = screens.isEmpty() ? null : shadowOf(top()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                quietSince = System.currentTimeMillis();
            } else if (next != null) {
                // A chooser (share, mail) is named by the intent that it offers.
                Intent shown = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                // Recorded as the action plus any data URI; these do not reset quietSince, because
                // no screen changed.
                outside.add(shown.getAction() + (shown.getData() != null ? " " + shown.getData() : ""));
            } else if (!screens.isEmpty() && top().isFinishing()) {
                // The finishing head goes through the rest of its lifecycle, and the screen
                // beneath is resumed.
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) screens.peek().resume();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        // An empty stack means the last screen finished. The process exits here, since print needs
        // a top screen.
        if (screens.isEmpty()) {
            System.out.println("(the app has closed)");
            System.exit(0);
        }
    }

    private View root() {
        // A showing dialog takes the place of the activity; its decor is returned without the
        // measure and layout done below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        View decor = top().getWindow().getDecorView();
        // The decor is measured exactly at the display's pixel size and laid out at the origin, so
        // the sizes and window positions that onTop and shot read are current.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        return decor;
    }

    private void print() {
        System.out.println("== " + top().getClass().getSimpleName() + ": " + top().getTitle());
        for (String screen : outside) System.out.println("  [leaves the app] " + screen);
        outside.clear();
        // Only the count is compared, so just the latest toast's text is printed.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + toastText());
        }
        List<View> views = new ArrayList<>();
        collect(root(), views);
        for (View view : views) {
            // Only ids that name a resource give a "#name" suffix; generated ids print nothing.
            String id = hasResourceId(view) ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
            if (view instanceof WebView) {
                // getLastLoadedUrl is null when a page was posted rather than loaded.
                String page = shadowOf((WebView) view).getLastLoadedUrl();
                // A form posted to a page (postUrl) leaves no loaded url; the screen's own url tells it.
                System.out.println("  [web page] " + (page != null ? page : "posted to " + top().getIntent().getStringExtra("url")));
            } else if (view instanceof SurfaceView) {
                // The surface is named by its parent's resource id; the surface's own id is
                // ignored.
                View parent = (View) view.getParent();
                System.out.println("  [video]" + (hasResourceId(parent) ? " #" + view.getResources().getResourceEntryName(parent.getId()) : ""));
            } else if (view instanceof ImageView && view.hasOnClickListeners() && view.getContentDescription() != null && !id.isEmpty()) {
                // A button drawn as an image: its description, and whether it is on.
                System.out.println("  [" + view.getContentDescription() + (view.isActivated() ? ", on" : "") + "]" + id);
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText() + id);
            }
            // Printed in addition to the text line, for any TextView that carries an error, an
            // EditText among them.
            if (view instanceof TextView && ((TextView) view).getError() != null) {
                System.out.println("  [error] " + ((TextView) view).getError() + id);
            }
        }
        System.out.flush();
    }

    /**
     * A toast's text, or what the view that it is drawn from shows: its texts, and the kind of each
     * other view, as [LottieAnimationView].
     */
    private static String toastText() {
        // A toast with no view of its own gives its plain text.
        View drawn = ShadowToast.getLatestToast().getView();
        if (drawn == null) return ShadowToast.getTextOfLatestToast();
        List<View> views = new ArrayList<>();
        collect(drawn, views);
        List<String> shown = new ArrayList<>();
        for (View view : views) {
            // Text views with text give their text, empty ones give nothing, and groups give only
            // what their children give; every other view gives its simple class name.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) shown.add(((TextView) view).getText().toString());
            else if (!(view instanceof ViewGroup || view instanceof TextView)) shown.add("[" + view.getClass().getSimpleName() + "]");
        }
        return String.join(" ", shown);
    }

    private static void collect(View view, List<View> into) {
        // A view that is not VISIBLE is dropped along with all its children; the rest are listed
        // parent first, children in index order.
        if (view.getVisibility() != View.VISIBLE) return;
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The view with that text or id: the first that no other view lies over, else the first. */
    private View find(String textOrId, boolean byIdOnly) {
        List<View> views = new ArrayList<>();
        collect(root(), views);
        List<View> matches = new ArrayList<>();
        for (View view : views) {
            // An id matches on the resource entry name; text matches only when byIdOnly is false
            // and the whole text is equal.
            boolean idMatches = hasResourceId(view) && textOrId.equals(view.getResources().getResourceEntryName(view.getId()));
            boolean textMatches = !byIdOnly && view instanceof TextView && textOrId.contentEquals(((TextView) view).getText());
            if (idMatches || textMatches) matches.add(view);
        }
        // run catches this and prints it as a "!" line.
        if (matches.isEmpty()) throw new IllegalArgumentException("nothing on screen is " + textOrId);
        // A match that a finger reaches wins; otherwise the first match in tree order is returned,
        // even if it is covered or off screen.
        for (View match : matches) {
            if (onTop(match, views)) return match;
        }
        return matches.get(0);
    }

    /**
     * Whether a finger on the middle of the view reaches it: the middle is on the screen (the first
     * of the views), and the last view drawn there is the view or inside it.
     */
    private static boolean onTop(View view, List<View> views) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle in window coordinates: a view at (20, 100) that is 200 by 50 gives (120,
        // 125). views.get(0) is the root, so its size bounds the screen.
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        if (x < 0 || y < 0 || x >= views.get(0).getWidth() || y >= views.get(0).getHeight()) return false;
        View top = null;
        for (View other : views) {
            other.getLocationInWindow(at);
            // Each view containing the point replaces top, so the last one in collect order wins,
            // whatever its clickability or transparency.
            if (x >= at[0] && x < at[0] + other.getWidth() && y >= at[1] && y < at[1] + other.getHeight()) top = other;
        }
        // Walks up from that view, so a label inside the wanted button still counts as reaching
        // the button.
        for (View inside = top; inside != null; inside = inside.getParent() instanceof View ? (View) inside.getParent() : null) {
            if (inside == view) return true;
        }
        return false;
    }

    /** Views made in code may carry generated ids, which name no resource. */
    private static boolean hasResourceId(View view) {
        if (view.getId() == View.NO_ID) return false;
        try {
            // This throws NotFoundException for an id that has no resource entry, such as one made
            // by View.generateViewId.
            view.getResources().getResourceEntryName(view.getId());
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /** A finger drawn across the view, through its middle, in the direction given. */
    private static void swipe(View view, String direction) {
        // Any other direction word gives no movement; the finger travels 0.4 of the view's size
        // each way from the middle.
        float dx = direction.equals("left") ? -0.4f : direction.equals("right") ? 0.4f : 0;
        float dy = direction.equals("up") ? -0.4f : direction.equals("down") ? 0.4f : 0;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int step = -1; step <= 1; step++) {
            int action = step < 0 ? MotionEvent.ACTION_DOWN : step == 0 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Down, move and up are sent 10 ms apart in view coordinates. For "left" on a view
            // 1000 px wide, with its middle at 500, x goes 900, 500, 100.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * (step + 1), action, x + step * dx * view.getWidth(), y + step * dy * view.getHeight(), 0));
        }
    }

    /** A list's entry that is scrolled out of sight is tapped as if scrolled to. */
    private void tap(String textOrId) {
        List<View> views = new ArrayList<>();
        collect(root(), views);
        for (View shown : views) {
            if (shown instanceof AdapterView && ((AdapterView<?>) shown).getAdapter() != null) {
                AdapterView<?> list = (AdapterView<?>) shown;
                // Only entries past the last visible one are searched, since visible rows go
                // through find. An entry matches when String.valueOf(item) equals the text, and
                // the click is sent with a null row view.
                for (int position = list.getLastVisiblePosition() + 1; position < list.getAdapter().getCount(); position++) {
                    if (textOrId.equals(String.valueOf(list.getAdapter().getItem(position)))) {
                        list.performItemClick(null, position, list.getItemIdAtPosition(position));
                        return;
                    }
                }
            }
        }
        View view = find(textOrId, false);
        // From the match upward, the first view with a click listener, or the first
        // CompoundButton, is clicked. The walk stops below the root, whose parent is not a View.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.hasOnClickListeners() || row instanceof CompoundButton) {
                row.performClick();
                return;
            }
            // A match inside the spinner's shown entry opens the spinner.
            if (row.getParent() instanceof Spinner) {
                ((Spinner) row.getParent()).performClick();
                return;
            }
            // A row that sits directly in a list gets an item click at its own position.
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private void shot(String file) throws Exception {
        View decor = root();
        // The bitmap takes the root's laid-out size. PNG is lossless, so the quality value of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
