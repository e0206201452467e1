/*
 * Checks the food lists reached from the drawer. The first test reads the header count, a row's
 * text, the group filter dialog, search and the back-to-top footer on Five Carb Foods. The search
 * test walks the query rules on Fifteen Carb Foods: plurals, several words, short words skipped
 * and the toast on no result. The last test flips the heart and cart of one Zero Carb row and
 * reads the stores after each tap.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bitapp.high.protein.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

public class FoodListTest extends AppTestBase {

    private Fragment openList(int navId) {
        startMain();
        return open(navId);
    }

    private static void search(Fragment fragment, String query) {
        ((SearchView) fragment.getView().findViewById(R.id.search_view)).setQuery(query, true);
    }

    @Test
    public void listShowsCountFiltersByGroupAndSearches() {
        Fragment fragment = openList(R.id.nav_five_carb);
        ListView list = listOf(fragment);
        View header = list.getAdapter().getView(0, null, list);
        TextView total = header.findViewById(R.id.total_foods);
        // Five Carb Foods holds nine foods.
        assertEquals("Total foods: 9", total.getText().toString());
        Spanned spanned = (Spanned) total.getText();
        StyleSpan bold = spanned.getSpans(0, spanned.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // Only the number is bold, not the label before it.
        assertEquals("9", spanned.subSequence(spanned.getSpanStart(bold), spanned.getSpanEnd(bold)).toString());

        View row = row(list, 0);
        assertEquals("Eggs, whole, boiled", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Carbs: 1.1 g | Calories: 155 kcal", ((TextView) row.findViewById(R.id.protein_calories)).getText().toString());
        assertEquals("Fats: 10.6 g | Fiber: 0.0 g", ((TextView) row.findViewById(R.id.fats_fiber)).getText().toString());

        header.findViewById(R.id.all_food_group).performClick();
        // Entry 2 of the group dialog picks vegetables and leaves five foods.
        pickInDialog(2);
        TextView group = header.findViewById(R.id.all_food_group);
        assertEquals("Vegetables and Vegetable Products", group.getText().toString());
        assertEquals(Arrays.asList("Spinach, raw", "Cauliflower, raw", "Zucchini, raw", "Tomatoes, red, raw",
                "Mushrooms, white, raw"), names(list));
        header.findViewById(R.id.all_food_group).performClick();
        // Entry 0 brings back all groups and the nine foods.
        pickInDialog(0);
        assertEquals(9, adapterOf(list).getCount());

        search(fragment, "egg");
        assertEquals(Arrays.asList("Eggs, whole, boiled"), names(list));
        search(fragment, "");
        assertEquals(9, adapterOf(list).getCount());

        // The list does not fit, so it keeps its back-to-top footer.
        assertEquals(1, list.getFooterViewsCount());
        // Scrolls to the last food so the list no longer starts at the top.
        list.setSelection(9);
        ShadowLooper.idleMainLooper();
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Position 10 is the footer: one header plus nine foods.
        list.getAdapter().getView(10, null, list).findViewById(R.id.back_to_top).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void searchRules() {
        Fragment fragment = openList(R.id.nav_fifteen_carb);
        ListView list = listOf(fragment);
        // One word also finds its plural.
        search(fragment, "pecan");
        // "pecan" alone still finds "Pecans".
        assertEquals(Arrays.asList("Pecans"), names(list));
        // Several words find any word of three or more letters; the whole query comes first.
        search(fragment, "bell peppers, raw");
        assertEquals("Red bell peppers, raw", names(list).get(0));
        assertEquals(new HashSet<>(Arrays.asList("Red bell peppers, raw", "Strawberries", "Avocados, raw",
                "Broccoli, raw", "Green beans, raw")), new HashSet<>(names(list)));
        // "an" has only two letters and is skipped, so only "nut" matches.
        search(fragment, "an nut");
        assertEquals(Arrays.asList("Walnuts, English", "Macadamia nuts"), names(list));
        search(fragment, "to be");
        // Both words are under three letters, so nothing is searched and nothing is found.
        assertEquals(0, adapterOf(list).getCount());
        assertEquals("No item found", ShadowToast.getTextOfLatestToast());
        // Cleared so the next toast check cannot pass on the earlier toast.
        ShadowToast.reset();
        search(fragment, "pizza");
        assertEquals(0, adapterOf(list).getCount());
        assertEquals("No item found", ShadowToast.getTextOfLatestToast());
        search(fragment, "");
        // An empty query restores the nine foods.
        assertEquals(9, adapterOf(list).getCount());
    }

    @Test
    public void heartAndCartToggleTheStores() {
        ListView list = listOf(openList(R.id.nav_zero_carb));
        // Row 1 is the chicken wings food, stored under key 05103.
        View row = row(list, 1);
        ImageView heart = row.findViewById(R.id.favorite);
        ImageView cart = row.findViewById(R.id.cart);
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals(R.drawable.heart_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // The favourite store holds the food under its id, with the food's name in the stored
        // value.
        assertTrue(AppUtils.getFromPrefs(PrefKeys.FAVORITE_PREFS_KEY, "05103", "").contains("Chicken wings"));
        // Marking a favourite leaves the grocery store untouched.
        assertNull(AppUtils.getFromPrefs(PrefKeys.GROCERY_PREFS_KEY, "05103", null));
        cart.performClick();
        assertEquals(R.drawable.cart_red, shadowOf(cart.getDrawable()).getCreatedFromResId());
        assertTrue(AppUtils.getAllFromPrefs(PrefKeys.GROCERY_PREFS_KEY).containsKey("05103"));

        heart.performClick();
        cart.performClick();
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cart, shadowOf(cart.getDrawable()).getCreatedFromResId());
        // Both taps undone, so the favourites store is empty again.
        assertTrue(AppUtils.getAllFromPrefs(PrefKeys.FAVORITE_PREFS_KEY).isEmpty());
        assertFalse(AppUtils.getAllFromPrefs(PrefKeys.GROCERY_PREFS_KEY).containsKey("05103"));
        // A row bound again (after scrolling) shows the stored state.
        heart.performClick();
        // row builds a new view from the adapter, so the red heart comes from stored data and not
        // from the old view.
        ImageView rebound = row(list, 1).findViewById(R.id.favorite);
        assertEquals(R.drawable.heart_red, shadowOf(rebound.getDrawable()).getCreatedFromResId());
    }
}
