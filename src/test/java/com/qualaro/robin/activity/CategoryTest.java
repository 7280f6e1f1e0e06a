/*
 * Checks that the category tree shows two top-level categories, that tapping the first opens its
 * sub-categories, and that tapping a sub-category starts the collection screen with that
 * collection's id.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

/** The category tree (D8): a category opens to its sub-categories, which open their collections. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * Walks the view tree depth first and collects every shown TextView with the text_title id.
     * Rows hidden in a collapsed branch fail isShown, so the count changes as categories open.
     */
    private static List<TextView> titles(View view, List<TextView> into) {
        if (view instanceof TextView && view.getId() == R.id.text_title && view.isShown()) into.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) titles(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Taps the row as a finger does: the first view that takes clicks, from the title up. */
    private static void tap(View title) {
        // Climbs from the title through its parents to the first clickable view, which is the one
        // a finger's tap would reach.
        View view = title;
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void aCategoryOpensAndASubCategoryOpensItsCollection() throws Exception {
        Backend.launch();
        CategoryActivity tree = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        View root = tree.findViewById(R.id.category_tree);
        // Waits until the two top-level titles are shown; the second one, gifts, has its drawer
        // image gone.
        Backend.runUntil(() -> titles(root, new ArrayList<>()).size() == 2);
        List<TextView> shown = titles(root, new ArrayList<>());
        View gifts = (View) shown.get(1).getParent();
        assertEquals(View.GONE, gifts.findViewById(R.id.drawer_item_img).getVisibility());

        // Opening the first category inserts its sub-category right after it, so the sub-category
        // becomes title 1.
        tap(shown.get(0));
        shown = titles(root, new ArrayList<>());
        assertEquals("Tropical fruit", shown.get(1).getText().toString());
        tap(shown.get(1));
        // The sub-category tap starts the collection screen with collection_id 301 in the intent.
        Intent list = shadowOf(tree).getNextStartedActivity();
        assertEquals("301", list.getStringExtra("collection_id"));
    }
}
