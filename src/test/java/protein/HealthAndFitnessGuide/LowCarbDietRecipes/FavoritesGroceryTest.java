/*
 * Checks the favourites and grocery screens through the same steps, so both share one helper that
 * differs only in row icon, drawer id, empty text and icon. Foods are marked from Zero Carb Foods,
 * and the saved screen then lists them, filters them, drops each one at a second tap and shows its
 * empty text. The empty notice sent by broadcast must reach only its own list. The last test marks
 * a food, changes it from the details screen and feeds the result back to see the list reload.
 */
package protein.HealthAndFitnessGuide.LowCarbDietRecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bitapp.high.protein.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;

import protein.HealthAndFitnessGuide.LowCarbDietRecipes.fragments.abstracts.AbstractFavGroceryFragment;
import protein.HealthAndFitnessGuide.LowCarbDietRecipes.ui.FoodDetailActivity;

public class FavoritesGroceryTest extends AppTestBase {

    /** Marks the first two Zero Carb Foods with the row icon, then opens the saved list. */
    private Fragment markTwoAndOpen(int iconId, int navId) {
        // The first two Zero Carb rows are the two chicken foods that later asserts expect.
        startMain();
        ListView foods = listOf(open(R.id.nav_zero_carb));
        row(foods, 0).findViewById(iconId).performClick();
        row(foods, 1).findViewById(iconId).performClick();
        return open(navId);
    }

    private void listTwoRemoveBothThenEmpty(int iconId, int navId, int emptyText, int emptyIcon) {
        Fragment fragment = markTwoAndOpen(iconId, navId);
        ListView list = listOf(fragment);
        // Compared as sets because the order of the saved list is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Chicken breast, roasted", "Chicken wings, roasted")),
                new HashSet<>(names(list)));
        // Two rows still leave the back-to-top footer in place.
        assertEquals(1, list.getFooterViewsCount());
        ((SearchView) fragment.getView().findViewById(R.id.search_view)).setQuery("wing", true);
        assertEquals(Arrays.asList("Chicken wings, roasted"), names(list));
        ((SearchView) fragment.getView().findViewById(R.id.search_view)).setQuery("", false);

        TextView empty = fragment.getView().findViewById(R.id.empty_view);
        // The other list's empty notice leaves this one as it is.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(navId == R.id.nav_grocery
                ? AbstractFavGroceryFragment.EMPTY_FAV_LIST_ACTION : AbstractFavGroceryFragment.EMPTY_GRO_LIST_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, empty.getVisibility());
        // A tap on the icon inside the saved list removes the row at once, leaving one.
        row(list, 0).findViewById(iconId).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, adapterOf(list).getCount());
        assertEquals(View.GONE, empty.getVisibility());
        // One row fits on the screen, so the back-to-top footer is taken away.
        assertEquals(0, list.getFooterViewsCount());
        row(list, 0).findViewById(iconId).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, adapterOf(list).getCount());
        // Both gone, so the list's empty view appears.
        assertEmptyText(empty, emptyText, emptyIcon);
    }

    private static void assertEmptyText(TextView empty, int emptyText, int emptyIcon) {
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The image span covers characters of the string without replacing them, so toString still
        // equals the resource text.
        assertEquals(empty.getContext().getString(emptyText), empty.getText().toString());
        Spanned text = (Spanned) empty.getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        // Exactly one image, and it must be built from the given drawable resource.
        assertEquals(1, images.length);
        assertEquals(emptyIcon, shadowOf(images[0].getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favouritesListsMarkedFoodsAndTheHeartTakesThemOff() {
        listTwoRemoveBothThenEmpty(R.id.favorite, R.id.nav_favourites, R.string.empty_favorite, R.drawable.heart);
    }

    @Test
    public void groceryListListsMarkedFoodsAndTheCartTakesThemOff() {
        listTwoRemoveBothThenEmpty(R.id.cart, R.id.nav_grocery, R.string.empty_grocery, R.drawable.cart);
    }

    @Test
    public void emptyListShowsItsTextAtOnce() {
        // Nothing is marked in this test, so both stores start empty and each screen shows its
        // notice on opening.
        startMain();
        assertEmptyText(open(R.id.nav_grocery).getView().findViewById(R.id.empty_view), R.string.empty_grocery,
                R.drawable.cart);
        assertEmptyText(open(R.id.nav_favourites).getView().findViewById(R.id.empty_view), R.string.empty_favorite,
                R.drawable.heart);
    }

    @Test
    public void changeInDetailsReloadsTheList() throws Exception {
        // Needed because tapping a saved food opens the details screen, which calls the server.
        startServer();
        Fragment fragment = markTwoAndOpen(R.id.favorite, R.id.nav_favourites);
        ListView list = listOf(fragment);
        String tapped = names(list).get(0);
        // Position 1 is the first saved food, since position 0 is the header.
        list.performItemClick(row(list, 0), 1, 0);
        // Taken from the for-result list because the saved screen reloads only when a result comes
        // back.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        FoodDetailActivity detail = start(FoodDetailActivity.class, request);
        // The menu is used only after the nutrients arrive, as in the app.
        waitUntil(() -> ((ListView) detail.findViewById(R.id.list_view)).getAdapter() != null);
        // Toggles the heart off, taking the tapped food out of favourites.
        detail.onOptionsItemSelected(((Toolbar) detail.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.menu_heart));
        detail.onBackPressed();
        // Delivers the details screen's result to MainActivity, which passes it on to the saved
        // list.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // One food left, and it is not the one changed on the details screen.
        assertEquals(1, adapterOf(list).getCount());
        assertFalse(names(list).contains(tapped));
        // A search cleared afterwards brings back only what is still saved.
        SearchView search = fragment.getView().findViewById(R.id.search_view);
        search.setQuery("chicken", true);
        search.setQuery("", false);
        assertEquals(1, adapterOf(list).getCount());
    }
}
